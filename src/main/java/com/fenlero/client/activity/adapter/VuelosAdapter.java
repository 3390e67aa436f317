/*
 * Fills a ListView with one flight row per entry, showing code, destination, airline, status,
 * scheduled and estimated times and an icon turned by operation type. getView inflates item_vuelos
 * only when no recycled view exists, looks up each child view on every call and rebinds all text.
 * Row ids are derived from the middle of the flight code.
 */
package com.fenlero.client.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlero.client.R;

import java.util.List;

import pe.com.renlerel.bean.BeanVueloDet;

public class VuelosAdapter extends BaseAdapter {
    protected Activity activity;
    protected List<BeanVueloDet> items;
    /**
     * Kept only for callers through the accessors; nothing here reads it.
     */
    private int positionSelected;

    public VuelosAdapter(Activity activity, List<BeanVueloDet> items) {
        this.activity = activity;
        this.items = items;
    }

    public VuelosAdapter(Activity activity, List<BeanVueloDet> items, int positionSelected) {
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
        // Drops two characters at each end of the flight code and parses the rest as a long: a
        // code "XY1234ZZ" gives 1234. Codes shorter than four characters throw
        // StringIndexOutOfBoundsException, and a middle part that is not a number throws
        // NumberFormatException.
        return Long.valueOf(items.get(position).getCodvuelo().toString().substring(2 , items.get(position).getCodvuelo().toString().length()-2 ));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Views are looked up with findViewById on every call because no holder is kept on the
        // recycled view.
        if (convertView == null) {
            LayoutInflater inf = activity.getLayoutInflater();
            v = inf.inflate(R.layout.item_vuelos, null);
        }

        BeanVueloDet bean = items.get(position);

        ImageView imageView = (ImageView) v.findViewById(R.id.item_vuelo_imv_icon);
        TextView codVuelo = (TextView) v.findViewById(R.id.item_vuelo_txv_vuelo);
        TextView codCiudad = (TextView) v.findViewById(R.id.item_vuelo_txv_ciudad);
        TextView horaProgramada = (TextView) v.findViewById(R.id.item_vuelo_txv_programada);
        TextView aerolinea = (TextView) v.findViewById(R.id.item_vuelo_txv_aerolinea);
        TextView estado = (TextView) v.findViewById(R.id.item_vuelo_txv_estado);
        TextView horaEstimada = (TextView) v.findViewById(R.id.item_vuelo_txv_estimada);
        TextView fechaEstimada = (TextView) v.findViewById(R.id.item_vuelo_txv_fecha);


        fechaEstimada.setText(bean.getFechaprogramada());
        codVuelo.setText(bean.getCodvuelo());
        codCiudad.setText(bean.getDestino());
        horaProgramada.setText(bean.getHoraprogramada());
        aerolinea.setText(bean.getAerolinea());
        estado.setText(bean.getEstado());
        imageView.setImageResource(R.drawable.vector_ic_flight);
        horaEstimada.setText(bean.getHoraestimada());
        // "L" rotates the icon 225 degrees and "S" 45; other values keep the rotation a recycled
        // view had.
        if (bean.getTipope().equals("L")) {
            imageView.setRotation(225);
        } else if (bean.getTipope().equals("S")) {
            imageView.setRotation(45);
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
