/*
 * Binds flight details to RecyclerView rows and asks for more results as the user scrolls near the
 * end. A null entry in the list is drawn as a loading row with an indeterminate progress bar, any
 * other entry as a flight row. The scroll listener installed by the constructor calls onLoadMore
 * once and then sets loading, which blocks further calls until the owner calls setLoaded. The list
 * is shared with the caller, who adds or removes entries and notifies the adapter; the adapter
 * itself never changes it.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.listener.OnLoadMoreListener;

public class AdapterVuelos extends RecyclerView.Adapter {

    public Context context;
    private ArrayList<BeanVueloDet> lstBean;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder only tests for VIEW_ITEM, so
     * any other value builds a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Written only by the scroll listener on each scroll event.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment onLoadMore is requested until setLoaded, so one scroll to the end
     * produces a single request.
     */
    private boolean loading;
    /**
     * How many positions before the end trigger loading: with 20 items and last visible position
     * 18, 20 <= 18 + 2 holds and loading starts; at position 17 it does not.
     */
    private int visibleThreshold = 2;

    public AdapterVuelos(ArrayList<BeanVueloDet> lstBean, RecyclerView recyclerView) {
        this.lstBean = lstBean;
        // The load-more listener is installed only when the RecyclerView already has a
        // LinearLayoutManager at construction, so the layout manager must be set before creating
        // the adapter or no load-more callback ever fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is registered, so a listener added
                        // later only fires after setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lstBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark loading rows, so a null appended to the list shows a progress bar at
        // that position.
        return lstBean.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RowViewHolder) {
            BeanVueloDet bean = lstBean.get(position);
            RowViewHolder bh = (RowViewHolder) holder;
            bh.fechaEstimada.setText(bean.getFechaprogramada());
            bh.codVuelo.setText(bean.getCodvuelo());
            bh.codCiudad.setText(bean.getDestino());
            bh.horaProgramada.setText(bean.getHoraprogramada());
            bh.aerolinea.setText(bean.getAerolinea());
            bh.estado.setText(bean.getEstado());
            bh.imageView.setImageResource(R.drawable.vector_ic_flight);
            bh.horaEstimada.setText(bean.getHoraestimada());
            // "L" turns the flight icon 225 degrees and "S" 45 degrees; any other value leaves
            // whatever rotation the recycled view already had. getTipope must not be null, since
            // equals is called on it.
            if (bean.getTipope().equals("L")) {
                bh.imageView.setRotation(225);
            } else if (bean.getTipope().equals("S")) {
                bh.imageView.setRotation(45);
            }
            bh.bean = bean;
        } else {
            ProgressViewHolder vh = (ProgressViewHolder) holder;
            vh.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vuelos, viewGroup, false);
            vh = new RowViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vuelos_loading, viewGroup, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    /**
     * Must be called by the owner after each load completes, otherwise onLoadMore is never
     * requested again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {

        public BeanVueloDet bean;
        public ImageView imageView;
        public TextView codVuelo, codCiudad, horaProgramada, aerolinea, estado, horaEstimada,
                fechaEstimada;

        public RowViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.item_vuelo_imv_icon);
            codVuelo = (TextView) view.findViewById(R.id.item_vuelo_txv_vuelo);
            codCiudad = (TextView) view.findViewById(R.id.item_vuelo_txv_ciudad);
            horaProgramada = (TextView) view.findViewById(R.id.item_vuelo_txv_programada);
            aerolinea = (TextView) view.findViewById(R.id.item_vuelo_txv_aerolinea);
            estado = (TextView) view.findViewById(R.id.item_vuelo_txv_estado);
            horaEstimada = (TextView) view.findViewById(R.id.item_vuelo_txv_estimada);
            fechaEstimada = (TextView) view.findViewById(R.id.item_vuelo_txv_fecha);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
