/*
 * Shows each cancellation reason's description as a radio row with none checked at first (-1). The
 * listener goes to the base, so a tap both checks the row and reports its reason.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Single-choice list of cancellation reasons; the listener gets the chosen reason.
 */
public class AdapterMotivoCancel extends AdapterSeleccion<BeanMotivoCancelacion> {

    public AdapterMotivoCancel(ArrayList<BeanMotivoCancelacion> beanList, Context context, OnItemSelectedListener onItemSelectedListener) {
        super(beanList, -1, onItemSelectedListener);
    }

    @Override
    protected String getTexto(BeanMotivoCancelacion bean) {
        return bean.getDescripcion();
    }
}
