package com.fenlero.client.activity.adapter.Contactos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.renlerel.bean.BeanFactura;
import pe.com.renlerel.listener.OnItemSelectedMultiListener;

/**
 * The client's invoice RUCs. The listener gets an option and the RUC: 0 from the row's button
 * (here: delete), 1 from a tap on the row (use it in the service request).
 */
public class AdapterMisRuc extends RecyclerView.Adapter<AdapterMisRuc.RowViewHolder> {
    private List<BeanFactura> beanList;
    private OnItemSelectedMultiListener onItemSelectedListener;
    private int textoAccion;

    public AdapterMisRuc(List<BeanFactura> beanList, OnItemSelectedMultiListener onItemSelectedListener) {
        this(beanList, onItemSelectedListener, R.string.sc_eliminar);
    }

    protected AdapterMisRuc(List<BeanFactura> beanList, OnItemSelectedMultiListener onItemSelectedListener, int textoAccion) {
        this.beanList = beanList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.textoAccion = textoAccion;
    }

    public void swap(List<BeanFactura> beanList) {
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
        BeanFactura bean = beanList.get(position);
        holder.txvTitulo.setText(bean.getRuc());
        holder.txvDetalle.setText(bean.getRazonSocial());
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitulo;
        TextView txvDetalle;
        BeanFactura bean;

        RowViewHolder(View itemView) {
            super(itemView);
            txvTitulo = itemView.findViewById(R.id.idla_titulo);
            txvDetalle = itemView.findViewById(R.id.idla_detalle);
            Button btnAccion = itemView.findViewById(R.id.idla_accion);
            btnAccion.setText(textoAccion);
            btnAccion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(0, bean);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(1, bean);
                }
            });
        }
    }
}
