/*
 * Shows both kinds of item in one list, choosing the text by each item's runtime type, and marks
 * the tapped row as activated. A tap records its index in selected_item, reports the item to the
 * listener and redraws all rows so that only that row stays activated.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;

import java.util.List;

import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.price.BeanClienteEncargo;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Cost centres or client-encargo codes from the local database. selected_item is the index the
 * screen returns on accept; it is -1 until a row is tapped and again after each new search.
 */
public class AdapterPriceData extends AdapterDosLineas<Object> {
    private OnItemSelectedListener onItemSelectedListener;
    public int selected_item = -1;

    public AdapterPriceData(List<?> beanList, Context context, OnItemSelectedListener onItemSelectedListener) {
        super(beanList, 0);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void swap(List<?> beanList) {
        // Reset before the new list arrives, since an old index would point at a different item or
        // past the end.
        selected_item = -1;
        super.swap(beanList);
    }

    @Override
    protected void bind(RowViewHolder holder, Object object, int position) {
        if (object instanceof BeanCentroCosto) {
            holder.txvTitulo.setText(((BeanCentroCosto) object).getDescripcion());
            holder.txvDetalle.setText(((BeanCentroCosto) object).getCodigo());
        } else if (object instanceof BeanClienteEncargo) {
            holder.txvTitulo.setText(((BeanClienteEncargo) object).getCodigo());
            holder.txvDetalle.setText(String.valueOf(((BeanClienteEncargo) object).getCompania()));
        }
        // For example, tapping row 2 and then row 0 leaves selected_item at 0, so the redraw
        // activates row 0 and clears row 2.
        holder.itemView.setActivated(position == selected_item);
    }

    @Override
    protected void onItemClick(Object object, int position) {
        selected_item = position;
        onItemSelectedListener.onItemSelected(object);
        notifyDataSetChanged();
    }
}
