/*
 * Fills the two-line rows with driver name and plate over the origin address. It loads the
 * driver's photo with Glide into the left picture, which this adapter makes visible on every bind.
 * Row taps go to the listener without the position.
 */
package com.fenlero.client.activity.adapter;

import android.view.View;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.sielibsdroid.GlideApp;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The client's trips in progress: driver photo (photo base URL + driver id + ".jpg"), driver,
 * plate and origin. A tap hands the trip to the listener.
 */
public class AdapterServicios extends AdapterDosLineas<BeanServicioEnCurso> {
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Prefix to which the driver id and ".jpg" are appended. For example, id 15 gives urlFoto +
     * "15.jpg".
     */
    private String urlFoto;

    public AdapterServicios(ArrayList<BeanServicioEnCurso> beanList, OnItemSelectedListener onItemSelectedListener, String urlFoto) {
        super(beanList, 0);
        this.onItemSelectedListener = onItemSelectedListener;
        this.urlFoto = urlFoto;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanServicioEnCurso bean, int position) {
        holder.txvTitulo.setText(bean.getNombreCompleto() + "  " + bean.getPlaca());
        holder.txvDetalle.setText(bean.getDirOrigen());
        holder.imvFoto.setVisibility(View.VISIBLE);
        // The same holder drawable shows while loading and when loading fails, so a recycled row
        // does not keep showing the previous driver's picture.
        GlideApp.with(holder.itemView.getContext())
                .load(urlFoto + bean.getIdConductor() + ".jpg")
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder)
                .into(holder.imvFoto);
    }

    @Override
    protected void onItemClick(BeanServicioEnCurso bean, int position) {
        onItemSelectedListener.onItemSelected(bean);
    }
}
