/*
 * Renders service types as a horizontal strip: the selected cell is widened and shown at full
 * size, while the others are shrunk, lowered and dimmed. onBindViewHolder compares each position
 * with selected_item and then calls configMain. configMain either animates the container width
 * from INACT_WIDTH to ACT_WIDTH through updateWidth, or sets it straight to INACT_WIDTH. A click
 * stores the new position, notifies the listener with the bound bean and calls
 * notifyDataSetChanged, so every visible row rebinds and replays its 150 ms scale animations.
 * Unselected colors depend on the service id of that row and of the selected row, with id 9
 * handled apart.
 */
package com.fenlero.client.activity.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoServicioHorizontal extends RecyclerView.Adapter {
    private List<BeanTipoServicio> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private int selected_item = 0; //Guarda el número del item seleccionado


    //Valores para el tamaño de la fila seleccionada, del ancho
    float ACT_WIDTH;//Ancho de la celda seleccionada
    /**
     * Both widths are in pixels, because configMain and updateWidth write them into
     * LayoutParams.width after casting or rounding to int.
     */
    float INACT_WIDTH;//Ancho de la celda

    private SDCompactActivity context;

    public AdapterTipoServicioHorizontal(List<BeanTipoServicio> beanList, Context context, float ACT_WIDTH, float INACT_WIDTH) {
        this.beanList = beanList;
        this.setOnItemSelectedListener(onItemSelectedListener);

        // The cast requires the passed Context to be an SDCompactActivity; any other Context
        // throws ClassCastException at construction.
        this.context = (SDCompactActivity) context;
        this.ACT_WIDTH = ACT_WIDTH;
        this.INACT_WIDTH = INACT_WIDTH;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        BeanTipoServicio bean = beanList.get(position);

        if (position == getSelectedItem()) {
            rowHolder.itm_tsp_imagen.setImageAlpha(255);

            configMain(rowHolder.itm_tsp_main, true);
            // The selected row takes its text and icon color from
            // TipoServicios.subBackgroundTipoServicioTaxiAlo45 for its own service id, so each
            // service type highlights in its own color.
            rowHolder.itm_tsp_descripcion.setTextColor(context.getColor(context, TipoServicios.subBackgroundTipoServicioTaxiAlo45(bean.getIdTipoServicio())));
            rowHolder.itm_tsp_imagen.setColorFilter(context.getColor(context, TipoServicios.subBackgroundTipoServicioTaxiAlo45(bean.getIdTipoServicio())));

            // Scale 1 and translationY 0 undo the 0.9 shrink and 15 px drop applied while the row
            // is unselected.
            rowHolder.itm_tsp_imagen.animate().scaleX(1).scaleY(1).translationY(0).setDuration(150).start();
            rowHolder.itm_tsp_descripcion.animate().scaleX(1).scaleY(1).setDuration(150).start();

        } else {
            rowHolder.itm_tsp_imagen.animate().scaleX((float) 0.9).scaleY((float) 0.9).translationY(15).setDuration(150).start();
            rowHolder.itm_tsp_descripcion.animate().scaleX((float) 0.9).scaleY((float) 0.9).setDuration(150).start();

            rowHolder.itm_tsp_imagen.setImageAlpha(155);

            // A row with id 9 is always gray when unselected; any other unselected row turns white
            // only when the selected row has id 9. For example, selected id 9 and this row id 2
            // give white text and icon. Reading beanList at getSelectedItem() requires
            // selected_item to be a valid index.
            if (bean.getIdTipoServicio() == 9) {
                rowHolder.itm_tsp_descripcion.setTextColor(context.getColor(context, R.color.colorTextGray));
                rowHolder.itm_tsp_imagen.setColorFilter(context.getColor(context, R.color.colorTextGray));
            } else if (beanList.get(getSelectedItem()).getIdTipoServicio() == 9) {
                rowHolder.itm_tsp_descripcion.setTextColor(context.getColor(context, R.color.md_white_1000));
                rowHolder.itm_tsp_imagen.setColorFilter(context.getColor(context, R.color.md_white_1000));
            } else {
                rowHolder.itm_tsp_descripcion.setTextColor(context.getColor(context, R.color.colorTextGray));
                rowHolder.itm_tsp_imagen.setColorFilter(context.getColor(context, R.color.colorTextGray));
            }
            configMain(rowHolder.itm_tsp_main, false);

        }
        rowHolder.itm_tsp_descripcion.setText(bean.getDescripcion());

        // Kept on the holder so its click handler, built once, reports the bean of the latest
        // bind.
        rowHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tipo_servicio_horizontal, parent, false);
        return new RowViewHolder(v);
    }


    private class RowViewHolder extends RecyclerView.ViewHolder {
        public View itm_tsp_main;
        public ImageView itm_tsp_imagen;
        public TextView itm_tsp_descripcion;

        public BeanTipoServicio bean;

        public RowViewHolder(View itemView) {
            super(itemView);

            this.itm_tsp_main = itemView.findViewById(R.id.lytMain);
            this.itm_tsp_imagen = itemView.findViewById(R.id.itm_tsh_imagen);
            this.itm_tsp_descripcion = itemView.findViewById(R.id.itm_tsh_descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips clicks on a holder whose position is not known, so selected_item is
                    // never set to NO_POSITION (-1).
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    setSelectedItem(position);
                    onItemSelectedListener.onItemSelected(bean);

                    notifyDataSetChanged(); //Refresca el RecyclerView
                }
            });
        }
    }

    /**
     * The active branch always starts from INACT_WIDTH, so every rebind of the selected row
     * replays the grow. The inactive branch changes the existing params object in place without
     * calling setLayoutParams.
     */
    private void configMain(final View view, boolean isActive) {
        if (isActive) {
            updateWidth(view, INACT_WIDTH, ACT_WIDTH);
        } else {
            view.getLayoutParams().width = (int) INACT_WIDTH;
        }
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getSelectedItem() {
        return selected_item;
    }

    /**
     * Stores the index without checking it, and onBindViewHolder later uses it as a list index for
     * rows that are not id 9.
     */
    public void setSelectedItem(int selected_item) {
        this.selected_item = selected_item;
    }



    /**
     * On each frame the animated float is rounded and assigned back through setLayoutParams, which
     * requests a new layout. For example, going from 100 to 140 under the default interpolator,
     * the halfway frame sets width 120.
     */
    private void updateWidth(final View view, float fromWidth, float toWidth) {
        ValueAnimator widthValue = ValueAnimator.ofFloat(fromWidth, toWidth);
        widthValue.setDuration(150);
        widthValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = Math.round((Float) animation.getAnimatedValue());
                view.setLayoutParams(params);

            }
        });
        widthValue.start();
    }
}
