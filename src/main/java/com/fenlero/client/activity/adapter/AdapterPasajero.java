package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The company's passengers found by name. A tap hands the passenger to the listener.
 */
public class AdapterPasajero extends RecyclerView.Adapter<AdapterPasajero.RowViewHolder> {
    private List<BeanPasajero> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterPasajero(List<BeanPasajero> beanList, Context context, OnItemSelectedListener onItemSelectedListener) {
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
        View v = LayoutInflater.from(context).inflate(R.layout.item_dos_lineas, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanPasajero bean = beanList.get(position);
        holder.txvTitulo.setText(bean.getNombreCompleto());
        holder.txvDetalle.setText(bean.getCentroCosto() + "  " + bean.getTelefono());
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitulo;
        TextView txvDetalle;
        BeanPasajero bean;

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
