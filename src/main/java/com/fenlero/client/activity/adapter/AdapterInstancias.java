package com.fenlero.client.activity.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Single-choice list of server instances (PRODUCCION, CERTIFICACION, DESARROLLO). The login screen
 * reads the chosen name with getValue when the dialog is accepted.
 */
public class AdapterInstancias extends AdapterSeleccion<String> {

    public AdapterInstancias(ArrayList<String> instancias, int selected_item, Context context) {
        super(instancias, selected_item, null);
    }

    public String getValue() {
        return beanList.get(selected_item);
    }

    @Override
    protected String getTexto(String instancia) {
        return instancia;
    }
}
