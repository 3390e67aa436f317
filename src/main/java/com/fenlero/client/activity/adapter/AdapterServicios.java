package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.sielibsdroid.GlideApp;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The client's trips in progress: driver photo (photo base URL + driver id + ".jpg"), driver,
 * plate and origin. A tap hands the trip to the listener.
 */
public class AdapterServicios extends RecyclerView.Adapter<AdapterServicios.RowViewHolder> {
    private ArrayList<BeanServicioEnCurso> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private String urlFoto;

    public AdapterServicios(ArrayList<BeanServicioEnCurso> beanList, OnItemSelectedListener onItemSelectedListener, String urlFoto) {
        this.beanList = beanList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.urlFoto = urlFoto;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicio_curso, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanServicioEnCurso bean = beanList.get(position);
        holder.txvConductor.setText(bean.getNombreCompleto() + "  " + bean.getPlaca());
        holder.txvOrigen.setText(bean.getDirOrigen());
        GlideApp.with(holder.itemView.getContext())
                .load(urlFoto + bean.getIdConductor() + ".jpg")
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder)
                .into(holder.imvFoto);
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        ImageView imvFoto;
        TextView txvConductor;
        TextView txvOrigen;
        BeanServicioEnCurso bean;

        RowViewHolder(View itemView) {
            super(itemView);
            imvFoto = itemView.findViewById(R.id.isc_foto);
            txvConductor = itemView.findViewById(R.id.isc_conductor);
            txvOrigen = itemView.findViewById(R.id.isc_origen);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }
}
