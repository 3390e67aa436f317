/*
 * Renders a list of vehicle types as rows where the position held in selected_item is drawn
 * enlarged, opaque and tinted with a per-type color, and every other row is drawn shrunk, faded
 * and gray. A tap on a row stores its position, hands that row's bean to the registered
 * OnItemSelectedListener and rebinds all rows, so onBindViewHolder reapplies the highlighted or
 * dimmed state everywhere. The highlighted row's container width is animated from the inactive to
 * the active width by updateWidth, while dimmed rows are set straight to the inactive width.
 */
package com.fenlero.client.activity.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.renlerel.bean.BeanTipoVehiculo;
import pe.com.renlerel.estados.TipoVehiculo;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoVehiculoHorizontal extends RecyclerView.Adapter {
    /**
     * Container widths for the highlighted and the dimmed row, in layout-param units (pixels);
     * they are rounded or truncated to int when applied.
     */
    float ACT_WIDTH, INACT_WIDTH;
    private List<BeanTipoVehiculo> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selected_item = 0;

    public AdapterTipoVehiculoHorizontal(List<BeanTipoVehiculo> beanList, Context context, float ACT_WIDTH, float INACT_WIDTH) {
        this.beanList = beanList;
        setOnItemSelectedListener(onItemSelectedListener);
        // The cast means the caller must pass an SDCompactActivity; any other Context throws
        // ClassCastException here.
        this.context = (SDCompactActivity) context;
        this.ACT_WIDTH = ACT_WIDTH;
        this.INACT_WIDTH = INACT_WIDTH;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RowViewHolder holder = (RowViewHolder) viewHolder;
        BeanTipoVehiculo bean = beanList.get(position);
        // Both branches set alpha, color, tint, scale and width, because a recycled holder may
        // still carry the other state from its previous position.
        if (position == getSelectedItem()) {
            holder.itm_tvp_imagen.setImageAlpha(255);
            configMain(holder.itm_tvp_main, true);
            holder.itm_tvp_descripcion.setTextColor(context.getColor(context, TipoVehiculo.subTpVhColor(bean.getIdTipoVehiculo())));
            holder.itm_tvp_imagen.setTint(TipoVehiculo.subTpVhColor(bean.getIdTipoVehiculo()));
            // Scale 1.0 and translationY 0 undo the 0.9 scale and 10 pixel drop that the dimmed
            // branch applies, over the same 150 ms.
            holder.itm_tvp_imagen.animate().scaleX(1.0f).scaleY(1.0f).translationY(0).setDuration(150).start();
            holder.itm_tvp_descripcion.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        } else {
            holder.itm_tvp_imagen.animate().scaleX(0.9f).scaleY(0.9f).translationY(10).setDuration(150).start();
            holder.itm_tvp_descripcion.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150).start();

            holder.itm_tvp_imagen.setImageAlpha(155);
            holder.itm_tvp_descripcion.setTextColor(context.getColor(context, R.color.colorTextGray));
            holder.itm_tvp_imagen.setTint(R.color.colorTextGray);
            configMain(holder.itm_tvp_main, false);
        }
        holder.itm_tvp_descripcion.setText(bean.getDescripcion());
        holder.bean = bean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tipo_vehiculo_horizontal, viewGroup, false);
        return new RowViewHolder(view);
    }

    /**
     * Selecting restarts the width animation from INACT_WIDTH each time the row is bound,
     * including after every notifyDataSetChanged, so the highlighted row grows again from the
     * narrow width; deselecting writes the width into the existing layout params without
     * animation.
     */
    private void configMain(View v, boolean b) {
        if (b)
            updateWidth(v, INACT_WIDTH, ACT_WIDTH);
        else
            v.getLayoutParams().width = (int) INACT_WIDTH;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTipoVehiculo bean;
        public SDImageViewCompat itm_tvp_imagen;
        public TextView itm_tvp_descripcion;
        public View itm_tvp_main;

        public RowViewHolder(View wiew) {
            super(wiew);
            itm_tvp_main = wiew.findViewById(R.id.lytMain);
            itm_tvp_imagen = wiew.findViewById(R.id.itm_tvh_imagen);
            itm_tvp_descripcion = wiew.findViewById(R.id.itm_tvh_descripcion);
            // The listener reads bean, which onBindViewHolder stores on the holder, so a click
            // reports the bean last bound to this row.
            wiew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has
                    // no adapter position; then no position matches in onBindViewHolder and no row
                    // is highlighted.
                    setSelectedItem(getAdapterPosition());
                    // onItemSelectedListener must have been set through setOnItemSelectedListener
                    // before rows are clicked, since it is called without a null check.
                    onItemSelectedListener.onItemSelected(bean);
                    // Rebinding every row is what dims the previously selected row and highlights
                    // the new one.
                    notifyDataSetChanged();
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

    public int getSelectedItem() {
        return selected_item;
    }

    public void setSelectedItem(int selected_item) {
        this.selected_item = selected_item;
    }

    /**
     * Animates a view's layout width from fromWidth to ftoWidth over 150 ms; for 80 to 120 the
     * width reaches 100 at half the duration with the default symmetric interpolator.
     */
    private void updateWidth(final View v, float fromWidth, float ftoWidth) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromWidth, ftoWidth);
        //animation duration
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // Rounding the animated float, e.g. 100.6 to 101, and calling setLayoutParams on
                // each frame makes the parent lay the view out again at the new width.
                params.width = Math.round((Float) animation.getAnimatedValue());
                v.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
