/*
 * Fills a ListView with reservation history rows showing origin, destination, a service date
 * rearranged as time then date, and a colored status dot. getView inflates item_reservas only when
 * no recycled view is given and rebinds every field on each call. The status code picks the dot's
 * visibility and tint, and a date that cannot be split as expected is shown unchanged.
 */
package com.fenlero.client.activity.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pe.com.sielibsdroid.util.SDUtil;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;

public class ReservasAdapter extends BaseAdapter {
    protected Activity activity;
    protected List<BeanHistorialCarreraDet> items;
    /**
     * Only stored and returned through the accessors; getView does not read it.
     */
    private int positionSelected;

    public ReservasAdapter(Activity activity, List<BeanHistorialCarreraDet> items) {
        this.activity = activity;
        this.items = items;
    }

    public ReservasAdapter(Activity activity, List<BeanHistorialCarreraDet> items, int positionSelected) {
        this.activity = activity;
        this.items = items;
        setPositionSelected(positionSelected);

    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the bean's service id, so the list's item ids follow services rather
        // than positions.
        return items.get(position).getIdServicio();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflating with a null parent ignores the root layout parameters of item_reservas;
        // recycled views skip inflation and are rebound below.
        if (convertView == null) {
            LayoutInflater inf = activity.getLayoutInflater();
            v = inf.inflate(R.layout.item_reservas, null);
        }

        BeanHistorialCarreraDet bean = items.get(position);
        TextView txviOrigen = (TextView) v.findViewById(R.id.item_reservas_origen);
        txviOrigen.setText(bean.getDirOrigen());
        TextView txvDestino = (TextView) v.findViewById(R.id.item_reservas_destino);
        txvDestino.setText(bean.getDirDestino());
        TextView txvFecha = (TextView) v.findViewById(R.id.item_reservas_fecha);
        CircleImageView cimvEstado = (CircleImageView) v.findViewById(R.id.item_estado_reserva);

        // 0 hides the dot; 1, 2 and 3 show it tinted grey, green and red. Any other code changes
        // nothing, so the dot keeps whatever a recycled view last had.
        switch (bean.getEstadoReserva()) {
            case 0:

                cimvEstado.setVisibility(View.GONE);
                break;
            case 1:
                int colorPendiente = SDUtil.getColor(activity, R.color.md_grey_700);
                cimvEstado.setVisibility(View.VISIBLE);
                cimvEstado.setColorFilter(colorPendiente);

                break;
            case 2:
                int colorAtendido =  SDUtil.getColor(activity, R.color.md_green_700);
                cimvEstado.setVisibility(View.VISIBLE);
                cimvEstado.setColorFilter(colorAtendido);
                break;
            case 3:
                int colorAnulado = SDUtil.getColor(activity, R.color.md_red_700);
                cimvEstado.setVisibility(View.VISIBLE);
                cimvEstado.setColorFilter(colorAnulado);

                break;
        }

        try {
            // Expects the date text as date, space, time: for "D hh:mm:ss" the parts are "D" and
            // "hh:mm:ss", and the shown text becomes "hh:mm D".
            String[] strFecha = String.valueOf(bean.getDtfechaServicio()).split(" ");
            // Throws an index exception when there is no space or the time part has fewer than
            // five characters, which sends control to the catch.
            String strSubStr = strFecha[1].substring(0, 5);
            // Time (first five characters) followed by the date part
            String strFechaFormateada = strSubStr + " " + strFecha[0];
            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + strFechaFormateada);
            txvFecha.setText(strFechaFormateada);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            txvFecha.setText(bean.getDtfechaServicio());
        }

        return v;
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }
}
