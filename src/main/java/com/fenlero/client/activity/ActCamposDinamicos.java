package com.fenlero.client.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.CampoDinamicoFiltroComboAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;
import pe.com.renlerel.bean.BeanCamposXMLFiltroCombo;
import pe.com.renlerel.bean.BeanCamposXMLFiltroComboItems;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.UtilClient;

/**
 * The company's dynamic fields, asked once after a corporate sign-up (extra "CamposDinamicos").
 * Text fields, combos and filter combos come from TRCampoDinamico; the answers are written back
 * there, sent with wmActualizarCampoXml and, once the server accepts them, the main screen opens.
 */
public class ActCamposDinamicos extends SDCompactActivity {

    private static final int PROCESS_ACTUALIZAR_CAMPOS = 1;
    private static final int MAX_SUGERENCIAS = 10;

    @SDBindView(R.id.acd_contenedor)
    LinearLayout lytContenedor;
    @SDBindView(R.id.acd_btnGuardar)
    Button btnGuardar;

    private ArrayList<BeanCamposXMLTexto> lstTextos;
    private ArrayList<BeanCamposXMLCombo> lstCombos;
    private ArrayList<BeanCamposXMLFiltroCombo> lstFiltros;
    private final List<EditText> edtTextos = new ArrayList<>();
    private final List<Spinner> spnCombos = new ArrayList<>();
    private final List<List<BeanCamposXMLComboItems>> itemsCombos = new ArrayList<>();
    private final List<AutoCompleteTextView> actFiltros = new ArrayList<>();

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_campos_dinamicos);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.acd_toolbar, false);
        setTitle(R.string.sc_campos_titulo);

        DaoMaestros daoMaestros = new DaoMaestros(this);
        lstTextos = daoMaestros.fnAllCamposDinamicosXMLTexto();
        lstCombos = daoMaestros.fnAllCamposDinamicosXMLCombo();
        lstFiltros = daoMaestros.fnAllCamposDinamicosXMLFiltroCombo();

        for (BeanCamposXMLTexto bean : lstTextos) {
            addEtiqueta(bean.getNombre(), bean.isRequerido());
            EditText edt = new EditText(this);
            edt.setText(bean.getValorTexto());
            lytContenedor.addView(edt);
            edtTextos.add(edt);
        }
        for (BeanCamposXMLCombo bean : lstCombos) {
            addEtiqueta(bean.getNombre(), bean.isRequerido());
            List<BeanCamposXMLComboItems> items = daoMaestros.fnAllCamposDinamicosXMLComboItemsfromCombo(bean.getCodigoCombo());
            List<String> nombres = new ArrayList<>();
            nombres.add(getString(R.string.sc_campos_seleccione));
            int seleccion = 0;
            for (BeanCamposXMLComboItems item : items) {
                nombres.add(item.getNombre());
                if (item.getIdCombo() == bean.getItemSelected()) {
                    seleccion = nombres.size() - 1;
                }
            }
            Spinner spn = new Spinner(this);
            spn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, nombres));
            spn.setSelection(seleccion);
            lytContenedor.addView(spn);
            spnCombos.add(spn);
            itemsCombos.add(items);
        }
        for (final BeanCamposXMLFiltroCombo bean : lstFiltros) {
            addEtiqueta(bean.getNombre(), bean.isRequerido());
            final ArrayList<BeanCamposXMLFiltroComboItems> items = daoMaestros.fnAllCamposDinamicosXMLFiltroComboItemsfromCombo(bean.getCodigoCombo());
            final AutoCompleteTextView act = new AutoCompleteTextView(this);
            act.setThreshold(1);
            act.setAdapter(new CampoDinamicoFiltroComboAdapter(this, R.layout.item_campo_filtro, items, MAX_SUGERENCIAS));
            act.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BeanCamposXMLFiltroComboItems item = (BeanCamposXMLFiltroComboItems) parent.getItemAtPosition(position);
                    bean.setItemSelected(item.getIdCombo());
                    bean.setValorCombo(item.getNombre());
                }
            });
            for (BeanCamposXMLFiltroComboItems item : items) {
                if (item.getIdCombo() == bean.getItemSelected()) {
                    act.setText(item.getNombre());
                    bean.setValorCombo(item.getNombre());
                }
            }
            lytContenedor.addView(act);
            actFiltros.add(act);
        }

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGuardar();
            }
        });
    }

    private void addEtiqueta(String nombre, boolean requerido) {
        TextView txv = new TextView(this);
        txv.setText(requerido ? nombre + " *" : nombre);
        lytContenedor.addView(txv);
    }

    /**
     * Reads every answer into its bean. A required field left empty stops the save with a message.
     */
    private void subGuardar() {
        for (int i = 0; i < lstTextos.size(); i++) {
            BeanCamposXMLTexto bean = lstTextos.get(i);
            bean.setValorTexto(edtTextos.get(i).getText().toString().trim());
            if (bean.isRequerido() && bean.getValorTexto().isEmpty()) {
                subFaltaCampo(bean.getNombre());
                return;
            }
        }
        for (int i = 0; i < lstCombos.size(); i++) {
            BeanCamposXMLCombo bean = lstCombos.get(i);
            int pos = spnCombos.get(i).getSelectedItemPosition();
            if (pos > 0) {
                BeanCamposXMLComboItems item = itemsCombos.get(i).get(pos - 1);
                bean.setItemSelected(item.getIdCombo());
                bean.setValorCombo(item.getNombre());
            } else if (bean.isRequerido()) {
                subFaltaCampo(bean.getNombre());
                return;
            } else {
                bean.setItemSelected(0);
                bean.setValorCombo("");
            }
        }
        for (int i = 0; i < lstFiltros.size(); i++) {
            BeanCamposXMLFiltroCombo bean = lstFiltros.get(i);
            // Text typed without picking a suggestion, or changed after picking one, is no answer.
            if (!actFiltros.get(i).getText().toString().equals(bean.getValorCombo())) {
                bean.setItemSelected(0);
                bean.setValorCombo("");
            }
            if (bean.isRequerido() && bean.getItemSelected() == 0) {
                subFaltaCampo(bean.getNombre());
                return;
            }
        }

        DaoMaestros daoMaestros = new DaoMaestros(this);
        for (BeanCamposXMLTexto bean : lstTextos) {
            daoMaestros.fnActualizarCamposDinamicosXMLTexto(bean.getValorTexto(), bean.getCodigoTexto());
        }
        for (BeanCamposXMLCombo bean : lstCombos) {
            daoMaestros.fnActualizarCamposDinamicosXMLCombo(bean.getValorCombo(), bean.getCodigoCombo(), bean.getItemSelected());
        }
        for (BeanCamposXMLFiltroCombo bean : lstFiltros) {
            daoMaestros.fnActualizarCamposDinamicosXMLFiltroCombo(bean.getValorCombo(), bean.getCodigoCombo(), bean.getItemSelected());
        }
        subHttpActualizarCampos();
    }

    private void subFaltaCampo(String nombre) {
        SDToast.showToastCustom(this, getString(R.string.sc_campos_requerido, nombre));
    }

    private void subHttpActualizarCampos() {
        HashMap<String, Object> campos = new HashMap<>();
        campos.put("idCliente", ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        campos.put("listBeanCamposXMLTexto", lstTextos);
        campos.put("listBeanCamposXMLCombo", lstCombos);
        campos.put("listBeanCamposXMLFiltroCombo", lstFiltros);
        try {
            WSServiciosCliente service = new WSServiciosCliente(this, PROCESS_ACTUALIZAR_CAMPOS);
            service.subActualizarCampoXml(BeanMapper.toJson(campos), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(TAG, "ERROR <subHttpActualizarCampos>: " + e.getMessage());
        }
    }

    @Override
    protected void subAccDesMensaje(long process) {
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                if (process == PROCESS_ACTUALIZAR_CAMPOS) {
                    Intent intent = new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
