/*
 * Shows fare groups as cards, each built from the first BeanDetalleTipoServicio of its group:
 * icon, service name and price. When a discount is present, the card shows the discounted price
 * and, beside it, the original price struck through. The selected card, tracked in selected_item,
 * gets the primary color on the icon, texts and card stroke, and the others are dimmed. When
 * ocultar is true, cards past position 3 are hidden. A click stores the position, passes the
 * BeanTarifaGrupo to the listener and rebinds all rows.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenlero.client.R;

import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.renlerel.bean.solicitarServicio.BeanDetalleTipoServicio;
import pe.com.renlerel.bean.tarifav2.BeanTarifaGrupo;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoServicioV2 extends RecyclerView.Adapter {
    private List<BeanTarifaGrupo> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private int selected_item = 0; //Guarda el número del item seleccionado
    private Context context;
    /**
     * When true, onBindViewHolder hides every card past position 3, so only positions 0 to 3 show;
     * when false, visibility is never touched.
     */
    private boolean ocultar;//variable que permite esconder o mostrar servicios


    /**
     * Overwritten on every bind with the bound group's detail list and read only within that same
     * bind, so it holds no state between rows.
     */
    private List<BeanDetalleTipoServicio> beanDetalleTipoServicios;

    public AdapterTipoServicioV2(List<BeanTarifaGrupo> beanList, Context context, boolean ocultarContent) {
        this.beanList = beanList;
        this.setOnItemSelectedListener(onItemSelectedListener);

        this.context = context;
        this.ocultar = ocultarContent;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        BeanTarifaGrupo bean = beanList.get(position);
        // Each group needs at least one detail entry, since index 0 supplies the icon, prices and
        // name below.
        beanDetalleTipoServicios = bean.getListTipoVehServicio();

        rowHolder.itm_tsp_imagen.setImageResource(TipoServicios.subTipoServicioIcon(beanDetalleTipoServicios.get(0).getIdTipoServicio()));

        // Both values are strings; tarifa is always parsed with Double.parseDouble, so a
        // non-numeric tarifa throws NumberFormatException during bind.
        String descuentoString = beanDetalleTipoServicios.get(0).getDescuento();
        String tarifaActualString = beanDetalleTipoServicios.get(0).getTarifa();
        String symbol = context.getResources().getString(R.string.ms_money);
        String fnFormatDecimal = symbol + Utilitario.fnFormatDecimal(Double.parseDouble(tarifaActualString), 2);
        // A discount counts as absent when it is null, empty or exactly "0". For example, tarifa
        // "12.5" with descuento "2" takes the else branch: the main text shows 10.5 and the
        // secondary text shows 12.5, both prefixed with ms_money and given 2 decimals.
        if (descuentoString == null || descuentoString.isEmpty() || descuentoString.equals("0")) {
            rowHolder.itm_tsh_tarifa.setText(fnFormatDecimal);
            rowHolder.itm_tsh_tarifa_descuento.setVisibility(View.GONE);
        } else {
            // The discounted price is tarifa minus descuento, with both parsed again from the
            // first detail.
            Double tarifaDesc = Double.parseDouble(beanDetalleTipoServicios.get(0).getTarifa()) - Double.parseDouble(beanDetalleTipoServicios.get(0).getDescuento());
            String fnFormatDecimalDesc = symbol + Utilitario.fnFormatDecimal(tarifaDesc, 2);
            rowHolder.itm_tsh_tarifa.setText(fnFormatDecimalDesc);
            rowHolder.itm_tsh_tarifa_descuento.setVisibility(View.VISIBLE);
            rowHolder.itm_tsh_tarifa_descuento.setText(fnFormatDecimal);
            // OR-ing adds the strike-through while keeping the view's other paint flags; the
            // branch without a discount hides this view instead of clearing the flag.
            rowHolder.itm_tsh_tarifa_descuento.setPaintFlags(rowHolder.itm_tsh_tarifa_descuento.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Icon, both price texts and the card stroke are all recolored in each branch, because
        // recycled holders keep their previous colors.
        if (position == this.selected_item) {
            rowHolder.itm_tsp_imagen.setTint(R.color.colorPrimary);
            rowHolder.itm_tsp_descripcion.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            rowHolder.itm_tsh_tarifa.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            rowHolder.itm_tsh_tarifa_descuento.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            rowHolder.itm_ts_cv_servs.setStrokeColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            rowHolder.itm_tsp_imagen.setTint(R.color.md_black_1000_50);
            rowHolder.itm_tsp_descripcion.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000_50));
            rowHolder.itm_tsh_tarifa.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000_50));
            rowHolder.itm_tsh_tarifa_descuento.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000_50));
            // Unselected cards get a background_white stroke, which makes the outline blend in
            // rather than disappear.
            rowHolder.itm_ts_cv_servs.setStrokeColor(ContextCompat.getColor(context, R.color.background_white));

        }

        rowHolder.itm_tsp_descripcion.setText(beanDetalleTipoServicios.get(0).getNomServicio());

        // Hidden cards still count in getItemCount and can still hold selected_item if it is set
        // externally.
        if (ocultar) {
            if (position > 3) {
                rowHolder.itm_ts_cv_servs.setVisibility(View.GONE);
            } else {
                rowHolder.itm_ts_cv_servs.setVisibility(View.VISIBLE);
            }
        }

        // Kept on the holder so its click handler, built once in the constructor, passes the group
        // bound most recently.
        rowHolder.bean = bean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tipo_servicio_fichas, parent, false);
        return new RowViewHolder(v);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public SDImageViewCompat itm_tsp_imagen;
        public TextView itm_tsp_descripcion, itm_tsh_tarifa, itm_tsh_tarifa_descuento;
        public MaterialCardView itm_ts_cv_servs;

        public BeanTarifaGrupo bean;

        public RowViewHolder(View itemView) {
            super(itemView);
            this.itm_tsp_imagen = itemView.findViewById(R.id.itm_tsh_imagen);
            this.itm_tsp_descripcion = itemView.findViewById(R.id.itm_tsh_descripcion);
            this.itm_tsh_tarifa = itemView.findViewById(R.id.itm_tsh_tarifa);
            this.itm_ts_cv_servs = itemView.findViewById(R.id.itm_ts_cv_servs);
            this.itm_tsh_tarifa_descuento = itemView.findViewById(R.id.itm_tsh_tarifa_descuento);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before the first click, since it is read here with
                    // no fallback.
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

    public int getSelected_item() {
        return selected_item;
    }
}
