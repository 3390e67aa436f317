package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Single-choice list of cancellation reasons. The listener gets the chosen reason and refreshes the
 * list itself, so the checked row follows selected_item.
 */
public class AdapterMotivoCancel extends RecyclerView.Adapter<AdapterMotivoCancel.RowViewHolder> {
    private ArrayList<BeanMotivoCancelacion> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    public int selected_item = -1;

    public AdapterMotivoCancel(ArrayList<BeanMotivoCancelacion> beanList, Context context, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = beanList;
        this.context = context;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_seleccion, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanMotivoCancelacion bean = beanList.get(position);
        holder.rbtNombre.setText(bean.getDescripcion());
        holder.rbtNombre.setChecked(position == selected_item);
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbtNombre;
        BeanMotivoCancelacion bean;

        RowViewHolder(View itemView) {
            super(itemView);
            rbtNombre = itemView.findViewById(R.id.isel_radio);
            rbtNombre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_item = getAdapterPosition();
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }
}
