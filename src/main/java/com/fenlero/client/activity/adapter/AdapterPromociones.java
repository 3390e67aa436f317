/*
 * Puts each promotion's code in the title, hides the detail line, and forwards a row tap to the
 * listener without the position. textoAccion 0 leaves the button without a listener.
 */
package com.fenlero.client.activity.adapter;

import android.view.View;

import java.util.ArrayList;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The client's promotions, shown by code. A tap hands the promotion to the listener.
 */
public class AdapterPromociones extends AdapterDosLineas<BeanPromocion> {
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterPromociones(ArrayList<BeanPromocion> beanList, OnItemSelectedListener onItemSelectedListener) {
        super(beanList, 0);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanPromocion bean, int position) {
        holder.txvTitulo.setText(bean.getCodigo());
        // Hidden on every bind, so no row in this list ever shows a detail line, recycled or not.
        holder.txvDetalle.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick(BeanPromocion bean, int position) {
        onItemSelectedListener.onItemSelected(bean);
    }
}
