package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

/**
 * Single-choice list of server instances (PRODUCCION, CERTIFICACION, DESARROLLO). The login screen
 * reads the chosen name with getValue when the dialog is accepted.
 */
public class AdapterInstancias extends RecyclerView.Adapter<AdapterInstancias.RowViewHolder> {
    private ArrayList<String> instancias;
    private int selected_item;
    private Context context;

    public AdapterInstancias(ArrayList<String> instancias, int selected_item, Context context) {
        this.instancias = instancias;
        this.selected_item = selected_item;
        this.context = context;
    }

    public String getValue() {
        return instancias.get(selected_item);
    }

    @Override
    public int getItemCount() {
        return instancias.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_seleccion, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.rbtNombre.setText(instancias.get(position));
        holder.rbtNombre.setChecked(position == selected_item);
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbtNombre;

        RowViewHolder(View itemView) {
            super(itemView);
            rbtNombre = itemView.findViewById(R.id.isel_radio);
            rbtNombre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_item = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
