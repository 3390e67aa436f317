package com.fenlero.client.activity.fragments;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.place.AdapterPlacesFavorito;

import pe.com.renlerel.dao.DaoMaestros;

/**
 * Search tab with the saved routes, read from the local database each time the tab (re)loads.
 */
public class TabPlaceRuta extends TabPlace {

    @Override
    public void setControles() {
        emptyText.setText(R.string.sc_place_sin_rutas);
    }

    @Override
    public void initData() {
        if (getView() == null) {
            return;
        }
        super.initData();
        setAdapter(AdapterPlacesFavorito.EnumFavorito.RUTA, new DaoMaestros(getActivity()).fnNewObtenerFavoritosRuta(),
                getOnItemSelectedListener(), getOnItemFavoritoListener());
    }
}
