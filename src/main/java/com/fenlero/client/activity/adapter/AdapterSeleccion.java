/*
 * Base adapter for radio-button lists, where subclasses supply only each item's label through
 * getTexto. The checked state is derived from selected_item on every bind rather than kept in the
 * views. A tap on the radio button updates selected_item, passes the item to the listener if one
 * is set, and redraws the whole list, so callers can read selected_item afterwards.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Single-choice list of radio rows. selected_item is the checked index (-1: none); a tap checks
 * the row and, when a listener is set, hands it the row's item.
 */
public abstract class AdapterSeleccion<T> extends RecyclerView.Adapter<AdapterSeleccion.RowViewHolder> {
    protected List<T> beanList;
    protected OnItemSelectedListener onItemSelectedListener;
    /**
     * Public so that screens can read it directly. Any index outside the list, such as -1, leaves
     * every row unchecked.
     */
    public int selected_item;

    protected AdapterSeleccion(List<T> beanList, int selected_item, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = beanList;
        this.selected_item = selected_item;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    protected abstract String getTexto(T bean);

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seleccion, parent, false);
        final RowViewHolder holder = new RowViewHolder(v);
        // Only the radio button gets the tap handler; the row view itself has none.
        holder.rbtNombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selected_item = position;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(beanList.get(selected_item));
                }
                // Redrawing every row is what unchecks the previous choice, because radio buttons
                // in separate rows are not grouped. For example, moving from 1 to 3 rebinds row 1
                // with setChecked(false).
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.rbtNombre.setText(getTexto(beanList.get(position)));
        holder.rbtNombre.setChecked(position == selected_item);
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbtNombre;

        RowViewHolder(View itemView) {
            super(itemView);
            rbtNombre = itemView.findViewById(R.id.isel_radio);
        }
    }
}
