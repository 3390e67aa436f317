package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.listener.OnItemSelectedPositionListener;

/**
 * Pending reservations. A tap hands the reservation and its position to the listener, which opens
 * the edit dialog and later replaces the item at that position.
 */
public class AdapterEditarReservas extends RecyclerView.Adapter<AdapterEditarReservas.RowViewHolder> {
    private ArrayList<BeanHistorialCarreraDet> beanList;
    private OnItemSelectedPositionListener onItemSelectedListener;

    public AdapterEditarReservas(ArrayList<BeanHistorialCarreraDet> beanList, OnItemSelectedPositionListener onItemSelectedListener) {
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
        BeanHistorialCarreraDet bean = beanList.get(position);
        holder.txvRuta.setText(bean.getDirOrigen() + " - " + bean.getDirDestino());
        holder.txvFecha.setText(bean.getDtfechaServicio());
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvRuta;
        TextView txvFecha;
        BeanHistorialCarreraDet bean;

        RowViewHolder(View itemView) {
            super(itemView);
            txvRuta = itemView.findViewById(R.id.idl_titulo);
            txvFecha = itemView.findViewById(R.id.idl_detalle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean, getAdapterPosition());
                }
            });
        }
    }
}
