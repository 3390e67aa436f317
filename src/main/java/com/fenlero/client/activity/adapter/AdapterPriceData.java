package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteEncargo;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Cost centres or client-encargo codes from the local database. selected_item is the index the
 * screen returns on accept; it is -1 until a row is tapped and again after each new search.
 */
public class AdapterPriceData extends RecyclerView.Adapter<AdapterPriceData.RowViewHolder> {
    private ArrayList<?> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    public int selected_item = -1;

    public AdapterPriceData(ArrayList<?> beanList, Context context, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = beanList;
        this.context = context;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void swap(ArrayList<?> beanList) {
        this.beanList = beanList;
        this.selected_item = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_dos_lineas, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Object object = beanList.get(position);
        if (object instanceof BeanCentroCosto) {
            holder.txvTitulo.setText(((BeanCentroCosto) object).getDescripcion());
            holder.txvDetalle.setText(((BeanCentroCosto) object).getCodigo());
        } else if (object instanceof BeanClienteEncargo) {
            holder.txvTitulo.setText(((BeanClienteEncargo) object).getCodigo());
            holder.txvDetalle.setText(String.valueOf(((BeanClienteEncargo) object).getCompania()));
        }
        holder.itemView.setActivated(position == selected_item);
        holder.bean = object;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitulo;
        TextView txvDetalle;
        Object bean;

        RowViewHolder(View itemView) {
            super(itemView);
            txvTitulo = itemView.findViewById(R.id.idl_titulo);
            txvDetalle = itemView.findViewById(R.id.idl_detalle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_item = getAdapterPosition();
                    onItemSelectedListener.onItemSelected(bean);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
