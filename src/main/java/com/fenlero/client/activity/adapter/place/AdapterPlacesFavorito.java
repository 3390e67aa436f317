package com.fenlero.client.activity.adapter.place;

import android.content.Context;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterDosLineas;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The places of one search tab. A tap on a row picks the place. The star of a favourite or a route
 * removes it (estado false); the star of a recent place saves it as a new favourite. Either way the
 * screen removes the row at that position once the server agrees.
 */
public class AdapterPlacesFavorito extends AdapterDosLineas<BeanFavorito> {

    public enum EnumFavorito {
        FAVORITO, RECIENTE, RUTA
    }

    private EnumFavorito enumFavorito;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemFavoritoListener onItemFavoritoListener;

    public AdapterPlacesFavorito(EnumFavorito enumFavorito, ArrayList<BeanFavorito> beanList, Context context,
                                 OnItemSelectedListener onItemSelectedListener, OnItemFavoritoListener onItemFavoritoListener) {
        super(beanList, R.string.sc_favorito);
        this.enumFavorito = enumFavorito;
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }

    public void removeAt(int position) {
        beanList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected void bind(RowViewHolder holder, BeanFavorito bean, int position) {
        if (enumFavorito == EnumFavorito.RUTA) {
            holder.txvTitulo.setText(bean.getNombreOrigen() + " - " + bean.getNombreDestino());
            holder.txvDetalle.setText(bean.getDescripcionDestino());
        } else {
            holder.txvTitulo.setText(bean.getNombreOrigen());
            holder.txvDetalle.setText(bean.getDescripcionOrigen());
        }
        holder.btnAccion.setBackgroundResource(R.drawable.sc_favorito);
        holder.btnAccion.setActivated(enumFavorito != EnumFavorito.RECIENTE);
    }

    @Override
    protected void onItemClick(BeanFavorito bean, int position) {
        onItemSelectedListener.onItemSelected(bean);
    }

    @Override
    protected void onAccion(BeanFavorito bean, int position) {
        onItemFavoritoListener.onItemFavsUpdate(bean, enumFavorito == EnumFavorito.RECIENTE, position, false);
    }
}
