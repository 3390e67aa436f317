package com.fenlero.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.ReservasAdapter;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.actividad.SDFragment;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.http.servicio.HttpListarHistCarreraV2;

/**
 * The client's past trips (main screen's menu): HttpListarHistCarreraV2's list in a ReservasAdapter. A tap opens
 * ActHistorialServiciosDetalle; when it answers that the trip was rated there, the list is loaded again. No trip: a text says so.
 */
public class ActHistorialServicios extends SDCompactActivity {

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_historial_servicios);
        setCompactToolbar(R.id.ahs_toolbar, true);
        if (getSupportFragmentManager().findFragmentById(R.id.ahs_contenido) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ahs_contenido, new FragHistorial()).commit();
        }
    }

    public static class FragHistorial extends SDFragment implements AdapterView.OnItemClickListener {
        private static final int PROCESS_LISTAR_HISTORIAL = 1, REQUEST_CODE_RECARGAR_HISTORIAL = 1;
        ListView lstHistorial;
        List<BeanHistorialCarreraDet> listHistorial = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            lstHistorial = new ListView(getContext());
            lstHistorial.setOnItemClickListener(this);
            return lstHistorial;
        }

        @Override
        protected void subSetControles() {
            subHttpListarHistorial();
        }

        private void subHttpListarHistorial() {
            new HttpListarHistCarreraV2(this, ApplicationClass.getInstance().getCurrentUsuario().getIdCliente(),
                    ConfiguracionLib.EnumTypeActivity.SD_FRAGMENT, PROCESS_LISTAR_HISTORIAL).execute();
        }

        @Override
        protected void subAccDesMensaje(long processKey) {
            BeanHistorialCarrera historial = (BeanHistorialCarrera) getHttpConexion(processKey).getHttpResponseObject();
            if (historial != null && historial.getListHistorialCarrera() != null) {
                listHistorial = historial.getListHistorialCarrera();
                lstHistorial.setAdapter(new ReservasAdapter(getActivity(), listHistorial));
                lstHistorial.setEmptyView(getActivity().findViewById(R.id.ahs_txv_vacio));
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getContext(), ActHistorialServiciosDetalle.class);
            intent.putExtra("EXTRA_KEY_BEAN_SERVICIO_HISTORIAL", BeanMapper.toJson(listHistorial.get(position)));
            startActivityForResult(intent, REQUEST_CODE_RECARGAR_HISTORIAL);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_RECARGAR_HISTORIAL && data != null
                    && data.getBooleanExtra("EXTRA_KEY_BEAN_SERVICIO_HISTORIAL", false)) {
                subHttpListarHistorial();
            }
        }
    }
}
