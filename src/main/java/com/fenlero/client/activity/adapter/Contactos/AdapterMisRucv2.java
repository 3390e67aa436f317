package com.fenlero.client.activity.adapter.Contactos;

import com.fenlero.client.R;

import java.util.List;

import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.listener.OnItemSelectedMultiListener;

/**
 * The RUC list of the invoice screen: the row's button (option 0) opens the RUC for editing, a tap
 * on the row (option 1) picks it.
 */
public class AdapterMisRucv2 extends AdapterMisRuc {

    public AdapterMisRucv2(List<BeanFactura> beanList, OnItemSelectedMultiListener onItemSelectedListener) {
        super(beanList, onItemSelectedListener, R.string.sc_editar);
    }
}
