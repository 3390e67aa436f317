/*
 * Shows each contact's name over phone and labels the row's action button with sc_eliminar. Only
 * that button reports to the listener; onItemClick is not overridden, so a tap on the row does
 * nothing.
 */
package com.fenlero.client.activity.adapter.Contactos;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterDosLineas;

import java.util.List;

import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The client's trusted contacts. The delete button hands the contact to the listener, which asks
 * for confirmation and deletes it.
 */
public class AdapterContactosConfianza extends AdapterDosLineas<BeanContacto> {
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterContactosConfianza(List<BeanContacto> beanList, OnItemSelectedListener onItemSelectedListener) {
        // A non-zero string id makes the base show the button and route its taps to onAccion.
        super(beanList, R.string.sc_eliminar);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanContacto bean, int position) {
        holder.txvTitulo.setText(bean.getNombre());
        holder.txvDetalle.setText(bean.getTelefono());
    }

    @Override
    protected void onAccion(BeanContacto bean, int position) {
        onItemSelectedListener.onItemSelected(bean);
    }
}
