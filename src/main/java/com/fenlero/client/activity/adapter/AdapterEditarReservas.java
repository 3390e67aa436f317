package com.fenlero.client.activity.adapter;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.listener.OnItemSelectedPositionListener;

/**
 * Pending reservations. A tap hands the reservation and its position to the listener, which opens
 * the edit dialog and later replaces the item at that position.
 */
public class AdapterEditarReservas extends AdapterDosLineas<BeanHistorialCarreraDet> {
    private OnItemSelectedPositionListener onItemSelectedListener;

    public AdapterEditarReservas(ArrayList<BeanHistorialCarreraDet> beanList, OnItemSelectedPositionListener onItemSelectedListener) {
        super(beanList, 0);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanHistorialCarreraDet bean, int position) {
        holder.txvTitulo.setText(bean.getDirOrigen() + " - " + bean.getDirDestino());
        holder.txvDetalle.setText(bean.getDtfechaServicio());
    }

    @Override
    protected void onItemClick(BeanHistorialCarreraDet bean, int position) {
        onItemSelectedListener.onItemSelected(bean, position);
    }
}
