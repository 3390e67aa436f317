package com.fenlero.client.activity.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The places of one search tab. A tap on a row picks the place. The star of a favourite or a route
 * removes it (estado false); the star of a recent place saves it as a new favourite. Either way the
 * screen removes the row at that position once the server agrees.
 */
public class AdapterPlacesFavorito extends RecyclerView.Adapter<AdapterPlacesFavorito.RowViewHolder> {

    public enum EnumFavorito {
        FAVORITO, RECIENTE, RUTA
    }

    private EnumFavorito enumFavorito;
    private ArrayList<BeanFavorito> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemFavoritoListener onItemFavoritoListener;

    public AdapterPlacesFavorito(EnumFavorito enumFavorito, ArrayList<BeanFavorito> beanList, Context context,
                                 OnItemSelectedListener onItemSelectedListener, OnItemFavoritoListener onItemFavoritoListener) {
        this.enumFavorito = enumFavorito;
        this.beanList = beanList;
        this.context = context;
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }

    public void removeAt(int position) {
        beanList.remove(position);
        notifyItemRemoved(position);
    }

    public void swap(ArrayList<BeanFavorito> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanFavorito bean = beanList.get(position);
        if (enumFavorito == EnumFavorito.RUTA) {
            holder.txvNombre.setText(bean.getNombreOrigen() + " - " + bean.getNombreDestino());
            holder.txvDescripcion.setText(bean.getDescripcionDestino());
        } else {
            holder.txvNombre.setText(bean.getNombreOrigen());
            holder.txvDescripcion.setText(bean.getDescripcionOrigen());
        }
        holder.imvFavorito.setActivated(enumFavorito != EnumFavorito.RECIENTE);
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvNombre;
        TextView txvDescripcion;
        ImageView imvFavorito;
        BeanFavorito bean;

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
                    onItemFavoritoListener.onItemFavsUpdate(bean, enumFavorito == EnumFavorito.RECIENTE,
                            getAdapterPosition(), false);
                }
            });
        }
    }
}
