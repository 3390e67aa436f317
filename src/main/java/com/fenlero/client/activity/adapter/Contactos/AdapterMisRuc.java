package com.fenlero.client.activity.adapter.Contactos;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterDosLineas;

import java.util.List;

import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.listener.OnItemSelectedMultiListener;

/**
 * The client's invoice RUCs. The listener gets an option and the RUC: 0 from the row's button
 * (here: delete), 1 from a tap on the row (use it in the service request).
 */
public class AdapterMisRuc extends AdapterDosLineas<BeanFactura> {
    private OnItemSelectedMultiListener onItemSelectedListener;

    public AdapterMisRuc(List<BeanFactura> beanList, OnItemSelectedMultiListener onItemSelectedListener) {
        this(beanList, onItemSelectedListener, R.string.sc_eliminar);
    }

    protected AdapterMisRuc(List<BeanFactura> beanList, OnItemSelectedMultiListener onItemSelectedListener, int textoAccion) {
        super(beanList, textoAccion);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void bind(RowViewHolder holder, BeanFactura bean, int position) {
        holder.txvTitulo.setText(bean.getRuc());
        holder.txvDetalle.setText(bean.getRazonSocial());
    }

    @Override
    protected void onAccion(BeanFactura bean, int position) {
        onItemSelectedListener.onItemSelected(0, bean);
    }

    @Override
    protected void onItemClick(BeanFactura bean, int position) {
        onItemSelectedListener.onItemSelected(1, bean);
    }
}
