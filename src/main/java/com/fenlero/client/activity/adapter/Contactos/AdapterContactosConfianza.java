package com.fenlero.client.activity.adapter.Contactos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * The client's trusted contacts. The delete button hands the contact to the listener, which asks
 * for confirmation and deletes it.
 */
public class AdapterContactosConfianza extends RecyclerView.Adapter<AdapterContactosConfianza.RowViewHolder> {
    private List<BeanContacto> beanList;
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterContactosConfianza(List<BeanContacto> beanList, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = beanList;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void swap(List<BeanContacto> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_lineas_accion, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanContacto bean = beanList.get(position);
        holder.txvTitulo.setText(bean.getNombre());
        holder.txvDetalle.setText(bean.getTelefono());
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitulo;
        TextView txvDetalle;
        BeanContacto bean;

        RowViewHolder(View itemView) {
            super(itemView);
            txvTitulo = itemView.findViewById(R.id.idla_titulo);
            txvDetalle = itemView.findViewById(R.id.idla_detalle);
            itemView.findViewById(R.id.idla_accion).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }
}
