/*
 * Lists the client's services in progress and lets the user pick one. On start it requests the
 * services for the current client. The reply, on success or on an error without a message, is
 * turned into a list that fills the RecyclerView and switches between the list and empty views.
 * Selecting an item saves it as JSON in the "ServicioCurso" preference and closes the screen, so
 * whoever opens this screen reads the choice from that preference rather than from an activity
 * result.
 */
package com.fenlero.client.activity;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterServicios;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilArray;
import pe.com.renlerel.util.UtilClient;

public class ActServicios extends SDCompactActivity implements OnItemSelectedListener {

    /**
     * Process key sent with the request and compared in subAccDesMensaje to tell the reply apart.
     */
    private int PROCESS_LISTAR_SERVICIOS = 1;

    @SDBindView(R.id.ar_layout_main)
    View viewMain;

    @SDBindView(R.id.ar_layout_loading)
    View viewLoading;

    @SDBindView(R.id.ar_layout_empty)
    View viewEmpty;

    @SDBindView(R.id.ar_listReserva)
    RecyclerView rvListReservas;

    private AdapterServicios adapterReservas;

    private BeanServicioEnCurso item;

    /**
     * Receives the tapped item because this activity is passed to AdapterServicios as its
     * listener.
     */
    @Override
    public void onItemSelected(Object obj)
    {
        item = (BeanServicioEnCurso) obj;
        SDPreference.fnWrite(context, "ServicioCurso", BeanMapper.toJson(item));
        finish();
    }

    @Override
    public void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        ConfiguracionLib.HttpResultado HTTP_RESULTADO = getIdHttpResultado(process);

        switch (HTTP_RESULTADO)
        {
            case OK_NOMSG:
            case OK_MSG:

                if(getHttpConexion(process).getIiProcessKey() == PROCESS_LISTAR_SERVICIOS)
                {
                    subLlenarAdapterReservas(process);
                }

                break;

            case ERROR_NOMSG:

                // An error without a message also runs the fill step, so the screen leaves the
                // loading state and shows either the list or the empty view. ERROR_MSG is not
                // handled here.
                if(getHttpConexion(process).getIiProcessKey() == PROCESS_LISTAR_SERVICIOS)
                {
                    subLlenarAdapterReservas(process);
                }

                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_servicios_en_curso);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ar_toolbar, true);

        rvListReservas.setLayoutManager(new LinearLayoutManager(ActServicios.this));

        subHttpListarReservas();
    }

    /**
     * With loading false, the count picks the view to show: 3 items shows the main list, and 0
     * shows the empty view. Loading is hidden in both cases.
     */
    private void loading(boolean loading, int sizeContactos){

        if(loading){
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        }else{
            viewLoading.setVisibility(View.GONE);

            if(sizeContactos > 0){
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            }else{
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAdapter(ArrayList<BeanServicioEnCurso> listCards)
    {
        String mUrlServer = Util.fnGetUrlServer(this, Enums.ParamProperties.SERVER);
        // The base image URL comes from the server property and the DESCARGARFOTOCONDUCTOR entry,
        // and is handed to the adapter for the item images.
        String mUrlImageProfileClient = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, mUrlServer);

        int sizeContactos = listCards.size();

        // A new adapter is created on each reply, replacing the previous one.
        adapterReservas = new AdapterServicios(listCards, ActServicios.this, mUrlImageProfileClient);
        rvListReservas.setAdapter(adapterReservas);

        loading(false, sizeContactos);
    }

    private void subHttpListarReservas()
    {
        String mIdCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());

        HttpObtenerServicios httpObtenerServicios = new HttpObtenerServicios(context, mIdCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_SERVICIOS);
        httpObtenerServicios.execute();

    }

    private void subLlenarAdapterReservas(long process)
    {
        Object object = getHttpConexion(process).getHttpResponseObject();
        // Converts the untyped response object into a typed list before it is shown.
        ArrayList<BeanServicioEnCurso> listaServicios = UtilArray.objectToArrayList(object, BeanServicioEnCurso.class);

        setAdapter(listaServicios);
    }
}
