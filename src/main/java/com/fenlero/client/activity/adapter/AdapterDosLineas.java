/*
 * Base RecyclerView adapter for the two-line rows. It inflates item_dos_lineas and wires the row
 * and button taps once per holder. Subclasses fill each row in bind and react through onItemClick
 * and onAccion, whose default bodies do nothing. The list is held by reference and replaced
 * through swap, and every tap handler looks its item up in whatever list is current at the moment
 * of the tap.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

/**
 * List of rows with a title and a detail line, an optional picture on the left and an optional
 * action button on the right (shown when textoAccion is a string id, 0 hides it). Subclasses fill
 * the row in bind and react to a tap on the row or on the button.
 */
public abstract class AdapterDosLineas<T> extends RecyclerView.Adapter<AdapterDosLineas.RowViewHolder> {
    /**
     * Held as given, not copied. getItemCount, onBindViewHolder and both tap handlers read it, so
     * it must never be null.
     */
    protected List<? extends T> beanList;
    private final int textoAccion;

    protected AdapterDosLineas(List<? extends T> beanList, int textoAccion) {
        this.beanList = beanList;
        this.textoAccion = textoAccion;
    }

    public void swap(List<? extends T> beanList) {
        this.beanList = beanList;
        // Redraws every row, because no per-item change is known.
        notifyDataSetChanged();
    }

    protected abstract void bind(RowViewHolder holder, T bean, int position);

    protected void onItemClick(T bean, int position) {
    }

    protected void onAccion(T bean, int position) {
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_lineas, parent, false);
        final RowViewHolder holder = new RowViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at creation, because a holder is reused
                // for different rows. NO_POSITION means the row is being removed or the data
                // changed before the next layout, so the tap is dropped instead of reading a wrong
                // or missing index.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(beanList.get(position), position);
            }
        });
        // When textoAccion is 0, the button keeps whatever visibility the layout gives it and gets
        // no listener, so onAccion is never called.
        if (textoAccion != 0) {
            holder.btnAccion.setVisibility(View.VISIBLE);
            holder.btnAccion.setText(textoAccion);
            holder.btnAccion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onAccion(beanList.get(position), position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        bind(holder, beanList.get(position), position);
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public ImageView imvFoto;
        public TextView txvTitulo;
        public TextView txvDetalle;
        public Button btnAccion;

        RowViewHolder(View itemView) {
            super(itemView);
            imvFoto = itemView.findViewById(R.id.idl_foto);
            txvTitulo = itemView.findViewById(R.id.idl_titulo);
            txvDetalle = itemView.findViewById(R.id.idl_detalle);
            btnAccion = itemView.findViewById(R.id.idl_accion);
        }
    }
}
