package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Single-choice list of the predefined emergency messages. selected_item stays -1 until the user
 * picks one; the screen reads it when sending.
 */
public class AdapterMensajePredeterminado extends RecyclerView.Adapter<AdapterMensajePredeterminado.RowViewHolder> {
    private ArrayList<BeanMaestro> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    public int selected_item = -1;

    public AdapterMensajePredeterminado(ArrayList<BeanMaestro> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_seleccion, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BeanMaestro bean = beanList.get(position);
        holder.rbtNombre.setText(bean.getDescription());
        holder.rbtNombre.setChecked(position == selected_item);
        holder.bean = bean;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbtNombre;
        BeanMaestro bean;

        RowViewHolder(View itemView) {
            super(itemView);
            rbtNombre = itemView.findViewById(R.id.isel_radio);
            rbtNombre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_item = getAdapterPosition();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(bean);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
