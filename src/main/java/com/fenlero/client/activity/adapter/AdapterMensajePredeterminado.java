package com.fenlero.client.activity.adapter;

import android.content.Context;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Single-choice list of the predefined emergency messages. selected_item stays -1 until the user
 * picks one; the screen reads it when sending.
 */
public class AdapterMensajePredeterminado extends AdapterSeleccion<BeanMaestro> {

    public AdapterMensajePredeterminado(ArrayList<BeanMaestro> beanList, Context context) {
        super(beanList, -1, null);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected String getTexto(BeanMaestro bean) {
        return bean.getDescription();
    }
}
