/*
 * Shows found places in two-line rows. A row tap goes to the selection listener, and the action
 * button toggles a favourite flag for that row. The flags exist only in this adapter and are
 * reported to the favourite listener on each toggle.
 */
package com.fenlero.client.activity.adapter.place;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterDosLineas;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Places found by the search. A tap picks the place; the star saves it as a favourite and a second
 * tap on the same star removes it again.
 */
public class AdapterPlaces extends AdapterDosLineas<BeanPlaces> {
    /**
     * One flag per row, all false at start, sized once from the initial list and indexed by
     * adapter position, so it lines up only while the list keeps that size and order.
     */
    private boolean[] favoritos;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemFavoritoListener onItemFavoritoListener;

    public AdapterPlaces(ArrayList<BeanPlaces> beanList, OnItemSelectedListener onItemSelectedListener,
                         OnItemFavoritoListener onItemFavoritoListener) {
        super(beanList, R.string.sc_favorito);
        this.favoritos = new boolean[beanList.size()];
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanPlaces bean, int position) {
        holder.txvTitulo.setText(bean.getNombre());
        holder.txvDetalle.setText(bean.getDescripcion());
        holder.btnAccion.setBackgroundResource(R.drawable.sc_favorito);
        holder.btnAccion.setActivated(favoritos[position]);
    }

    @Override
    protected void onItemClick(BeanPlaces bean, int position) {
        onItemSelectedListener.onItemSelected(bean);
    }

    @Override
    protected void onAccion(BeanPlaces bean, int position) {
        // Flips the flag and redraws the row so bind shows the star activated or not, then reports
        // the new state: true after a first tap, false again after a second.
        favoritos[position] = !favoritos[position];
        notifyItemChanged(position);
        onItemFavoritoListener.onItemFavsNew(bean, favoritos[position]);
    }
}
