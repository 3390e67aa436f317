/*
 * Lists favorite places in a RecyclerView and switches between three panels: loading, list and
 * empty. onCreateView inflates the layout and binds the panels, onActivityCreated then shows the
 * loading panel, and the host later calls setAdapter with data, which hides loading and shows the
 * list or the empty panel depending on the item count. The adapter built in setAdapter is shared
 * with updateAdapter and onItemFavoritoSelected, so both expect setAdapter to have run first with
 * a non-empty list.
 */
package com.fenlero.client.activity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.place.AdapterPlacesFavorito;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class TabPlace extends Fragment {

    public TextView emptyText;
    public ImageView emptyImage;
    // Para el listado de Cards
    public AdapterPlacesFavorito adapterPlaces;
    /**
     * Taken from the hosting activity in onCreateView and handed to the adapter in setAdapter.
     */
    private Context context;
    private View viewMain;
    private View viewEmpty;
    private View viewLoading;
    private RecyclerView rvListFavoritos;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemFavoritoListener onItemFavoritoListener;


    // Constructor
    public TabPlace() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the panel views that loading touches are
        // already bound.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as adapterPlaces
        // survive while onCreateView inflates fresh views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_search, container, false);

        context = getActivity();

        viewEmpty = mView.findViewById(R.id.layout_empty);
        viewLoading = mView.findViewById(R.id.layout_loading);
        viewMain = mView.findViewById(R.id.layout_main);

        rvListFavoritos = (RecyclerView) mView.findViewById(R.id.afm_listFavoritos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvListFavoritos.setLayoutManager(layoutManager);

        emptyImage = mView.findViewById(R.id.layout_empty_image);
        emptyText = mView.findViewById(R.id.layout_empty_text);
        setControles();

        return mView;
    }

    public void setControles() {

    }

    public OnItemFavoritoListener getOnItemFavoritoListener() {
        return onItemFavoritoListener;
    }

    public void setOnItemFavoritoListener(
            OnItemFavoritoListener onItemFavoritoListener) {
        this.onItemFavoritoListener = onItemFavoritoListener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(
            OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void initData() {
        loading(true, 0);
    }

    /**
     * param_size only counts when param_loading is false: loading(false, 0) shows the empty panel,
     * loading(false, 3) shows the list, and loading(true, n) shows just the loading panel for any
     * n.
     */
    public void loading(boolean param_loading, int param_size) {
        if (param_loading) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (param_size > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onItemFavoritoSelected(int param_position) {
        // Recounting after the removal means deleting the last row, count 1 to 0, switches to the
        // empty panel.
        adapterPlaces.removeAt(param_position);
        loading(false, adapterPlaces.getItemCount());
    }

    public void setAdapter(AdapterPlacesFavorito.EnumFavorito param_enumFavorito, ArrayList<BeanFavorito> param_list,
                           OnItemSelectedListener param_onItemSelected, OnItemFavoritoListener param_onItemFavorito) {
        int sizeItem = param_list.size();

        // An empty list builds no adapter and leaves any earlier one attached; loading(false, 0)
        // then shows the empty panel.
        if (sizeItem > 0) {
            adapterPlaces = new AdapterPlacesFavorito(param_enumFavorito, param_list,
                    context, param_onItemSelected, param_onItemFavorito);
            rvListFavoritos.setAdapter(adapterPlaces);
        }
        loading(false, sizeItem);
    }

    public void updateAdapter(ArrayList<BeanFavorito> param_list) {
        int sizeItem = param_list.size();
        // An empty list is not swapped in, so the current rows stay, and this method never changes
        // panel visibility.
        if (sizeItem > 0) {
            adapterPlaces.swap(param_list);
        }
    }

}
