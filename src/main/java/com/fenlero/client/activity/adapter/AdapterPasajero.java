/*
 * Fills the two-line rows with a passenger's full name over cost centre and phone, and forwards
 * row taps to the listener without the position. No action button is wired because textoAccion is
 * 0.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;

import java.util.List;

import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The company's passengers found by name. A tap hands the passenger to the listener.
 */
public class AdapterPasajero extends AdapterDosLineas<BeanPasajero> {
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterPasajero(List<BeanPasajero> beanList, Context context, OnItemSelectedListener onItemSelectedListener) {
        super(beanList, 0);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanPasajero bean, int position) {
        holder.txvTitulo.setText(bean.getNombreCompleto());
        // Two spaces separate cost centre and phone, as in the trips list.
        holder.txvDetalle.setText(bean.getCentroCosto() + "  " + bean.getTelefono());
    }

    @Override
    protected void onItemClick(BeanPasajero bean, int position) {
        onItemSelectedListener.onItemSelected(bean);
    }
}
