package com.fenlero.client.activity.adapter.place;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Places found by the search. A tap picks the place; the star saves it as a favourite and a second
 * tap on the same star removes it again.
 */
public class AdapterPlaces extends RecyclerView.Adapter<AdapterPlaces.RowViewHolder> {
    private ArrayList<BeanPlaces> beanList;
    private boolean[] favoritos;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemFavoritoListener onItemFavoritoListener;

    public AdapterPlaces(ArrayList<BeanPlaces> beanList, OnItemSelectedListener onItemSelectedListener,
                         OnItemFavoritoListener onItemFavoritoListener) {
        this.beanList = beanList;
        this.favoritos = new boolean[beanList.size()];
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanPlaces bean = beanList.get(position);
        holder.txvNombre.setText(bean.getNombre());
        holder.txvDescripcion.setText(bean.getDescripcion());
        holder.imvFavorito.setActivated(favoritos[position]);
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvNombre;
        TextView txvDescripcion;
        ImageView imvFavorito;
        BeanPlaces bean;

        RowViewHolder(View itemView) {
            super(itemView);
            txvNombre = itemView.findViewById(R.id.ipl_nombre);
            txvDescripcion = itemView.findViewById(R.id.ipl_descripcion);
            imvFavorito = itemView.findViewById(R.id.ipl_favorito);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
            imvFavorito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    favoritos[position] = !favoritos[position];
                    imvFavorito.setActivated(favoritos[position]);
                    onItemFavoritoListener.onItemFavsNew(bean, favoritos[position]);
                }
            });
        }
    }
}
