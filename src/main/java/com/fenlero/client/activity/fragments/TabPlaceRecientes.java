package com.fenlero.client.activity.fragments;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.place.AdapterPlacesFavorito;

import pe.com.renlerel.dao.DaoRecientesIndriver;

/**
 * Search tab with the recently used places, read from the local database each time the tab (re)loads.
 */
public class TabPlaceRecientes extends TabPlace {

    @Override
    public void setControles() {
        emptyText.setText(R.string.sc_place_sin_recientes);
    }

    @Override
    public void initData() {
        if (getView() == null) {
            return;
        }
        super.initData();
        setAdapter(AdapterPlacesFavorito.EnumFavorito.RECIENTE, new DaoRecientesIndriver(getActivity()).fnListAllRecentToFavorite(),
                getOnItemSelectedListener(), getOnItemFavoritoListener());
    }
}
