/*
 * Shows a list of BeanTipoServicio rows, each with an icon and a description, and highlights one
 * row as selected. The selected index lives in selected_item: the row click handler writes it, and
 * onBindViewHolder compares every position with it. After a click the listener receives the
 * clicked bean, and notifyDataSetChanged rebinds all rows so the old and new selection swap
 * colors. The icon for id 3 and the colors of unselected rows depend on Client.isTaxiAlo45 for the
 * hosting activity.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Client;

public class AdapterTipoServicio extends RecyclerView.Adapter {
    private List<BeanTipoServicio> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Defaults to 0, so the first row is highlighted before any click; no bounds check is made,
     * and an index that matches no position leaves every row unhighlighted.
     */
    public int selected_item = 0; //Guarda el número del item seleccionado
    private SDCompactActivity context;

    public AdapterTipoServicio(List<BeanTipoServicio> beanList, SDCompactActivity context) {
        this.beanList = beanList;
        this.setOnItemSelectedListener(onItemSelectedListener);

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        BeanTipoServicio bean = beanList.get(position);


        //En TaxiAlo45 el servicio 3 usa el icono de caja
        if (Client.isTaxiAlo45(this.context) && bean.getIdTipoServicio() == 3) {
            rowHolder.itm_tsp_imagen.setImageResource(R.drawable.vector_ic_box);
        } else {
            rowHolder.itm_tsp_imagen.setImageResource(TipoServicios.subTipoServicioIcon(bean.getIdTipoServicio()));
        }


        // Every branch sets both tint and text color, because recycled holders keep whatever
        // colors their previous bind gave them.
        if (position == this.selected_item) {
            rowHolder.itm_tsp_imagen.setTint(R.color.colorPrimary);
            rowHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.colorPrimary));
        } else {
            // Unselected rows use colorDark under TaxiAlo45 and the half-transparent black
            // otherwise, so the highlight contrast differs per client.
            if (Client.isTaxiAlo45(this.context)){
                rowHolder.itm_tsp_imagen.setTint(R.color.colorDark);
                rowHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.colorDark));
            } else {
                rowHolder.itm_tsp_imagen.setTint(R.color.md_black_1000_50);
                rowHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.md_black_1000_50));
            }
        }
        rowHolder.itm_tsp_descripcion.setText(bean.getDescripcion());

        // Kept on the holder because its click handler is created once in the constructor and must
        // report whichever bean was bound to this recycled view most recently.
        rowHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tipo_servicio_pago, parent, false);
        return new RowViewHolder(v);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public SDImageViewCompat itm_tsp_imagen;
        public TextView itm_tsp_descripcion;

        public BeanTipoServicio bean;

        public RowViewHolder(View itemView) {
            super(itemView);
            this.itm_tsp_imagen = itemView.findViewById(R.id.itm_tsh_imagen);
            this.itm_tsp_descripcion = itemView.findViewById(R.id.itm_tsh_descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_item = getAdapterPosition();
                    // The field is read at click time, so a listener set through
                    // setOnItemSelectedListener after construction still receives the event; it
                    // must be set before the first click.
                    onItemSelectedListener.onItemSelected(bean);


                    notifyDataSetChanged(); //Refresca el RecyclerView
                }
            });
        }
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Only stores the index; visible rows keep their old colors until the caller triggers a rebind
     * such as notifyDataSetChanged.
     */
    public void setSelectedItem(int selected_item) {
        this.selected_item = selected_item;
    }
}
