/*
 * Binds service types into fixed-size cells, reusing the horizontal item layout. Every bind forces
 * the body to the constructor's width and height, picks the icon through
 * TipoServicios.subTipoServicioIconTaxiDirecto, and gives the selected cell the bg_edit_profile
 * background and primary color. The other cells get no background and white. A click stores the
 * position in selected_item, notifies the listener and rebinds all rows, and getObject returns the
 * bean at that stored index.
 */
package com.fenlero.client.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoServicioTaxiDirecto extends RecyclerView.Adapter {
    private List<BeanTipoServicio> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    public int selected_item = 0; //Guarda el número del item seleccionado
    private SDCompactActivity context;
    /**
     * Pixel size applied to every cell body on each bind.
     */
    private int width, height;

    /**
     * The listener is not set here, so setOnItemSelectedListener has to be called before the first
     * row click.
     */
    public AdapterTipoServicioTaxiDirecto(List<BeanTipoServicio> beanList, SDCompactActivity context, int w, int h) {
        this.beanList = beanList;

        this.context = context;
        this.width = w;
        this.height = h;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        BeanTipoServicio bean = beanList.get(position);

        rowHolder.itm_tsp_imagen.setImageResource(TipoServicios.subTipoServicioIconTaxiDirecto(bean.getIdTipoServicio()));
        // A new LayoutParams object is built on each bind, replacing any margins or weight that
        // the inflated XML gave the body.
        rowHolder.itm_tsh_body.setLayoutParams(new LinearLayout.LayoutParams(this.width,this.height));

        if (position == this.selected_item) {
            rowHolder.itm_tsh_body.setBackground(SDUtil.getDrawable(this.context, R.drawable.bg_edit_profile));
            rowHolder.itm_tsp_imagen.setTint(R.color.colorPrimary);
            rowHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.colorPrimary));
        } else {
            // The background is cleared explicitly because a recycled holder may still carry the
            // selected background from an earlier bind.
            rowHolder.itm_tsh_body.setBackground(null);
            rowHolder.itm_tsp_imagen.setTint(R.color.md_white_1000);
            rowHolder.itm_tsp_descripcion.setTextColor(this.context.getColor(this.context, R.color.md_white_1000));
        }
        rowHolder.itm_tsp_descripcion.setText(bean.getDescripcion());

        rowHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tipo_servicio_horizontal, parent, false);
        return new RowViewHolder(v);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public View itm_tsh_body;
        public SDImageViewCompat itm_tsp_imagen;
        public TextView itm_tsp_descripcion;

        public BeanTipoServicio bean;

        public RowViewHolder(View itemView) {
            super(itemView);
            this.itm_tsh_body = itemView.findViewById(R.id.itm_tsh_body);
            this.itm_tsp_imagen = itemView.findViewById(R.id.itm_tsh_imagen);
            this.itm_tsp_descripcion = itemView.findViewById(R.id.itm_tsh_descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same index is later read by getObject, so the caller can fetch the
                    // chosen bean without keeping the listener's argument.
                    selected_item = getAdapterPosition();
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

    public void setSelectedItem(int selected_item) {
        this.selected_item = selected_item;
    }

    /**
     * Reads beanList at selected_item, so it throws IndexOutOfBoundsException when the list is
     * empty (the index defaults to 0) or when the index was set past the end.
     */
    public BeanTipoServicio getObject() {
        BeanTipoServicio beanTipoServicio = beanList.get(selected_item);
        return beanTipoServicio;
    }
}
