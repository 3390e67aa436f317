package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The client's promotions, shown by code. A tap hands the promotion to the listener.
 */
public class AdapterPromociones extends RecyclerView.Adapter<AdapterPromociones.RowViewHolder> {
    private ArrayList<BeanPromocion> beanList;
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterPromociones(ArrayList<BeanPromocion> beanList, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = beanList;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_lineas, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanPromocion bean = beanList.get(position);
        holder.txvTitulo.setText(bean.getCodigo());
        holder.txvDetalle.setVisibility(View.GONE);
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitulo;
        TextView txvDetalle;
        BeanPromocion bean;

        RowViewHolder(View itemView) {
            super(itemView);
            txvTitulo = itemView.findViewById(R.id.idl_titulo);
            txvDetalle = itemView.findViewById(R.id.idl_detalle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }
}
