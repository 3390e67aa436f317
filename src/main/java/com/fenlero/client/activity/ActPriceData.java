/*
 * Lets the user pick either a cost centre ("Oficina") or a client-order ("Cliente") from local
 * master data queried through DaoMaestros and filtered by a search text. The type and the starting
 * search text come from launch extras. Typing in the focused search box re-runs the query and
 * swaps the adapter's list. Tapping a row copies its text into the box without re-querying.
 * Aceptar returns the row at the adapter's selected index with its id, value and type, or shows a
 * message if nothing is selected.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterPriceData;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.price.BeanClienteEncargo;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActPriceData extends SDCompactActivity implements View.OnClickListener, OnItemSelectedListener {

    private String priceTipo = ""; // "Cliente" (cliente-encargo) u "Oficina" (centro de costo)
    private AdapterPriceData adapterPriceData;
    /**
     * Current results, whose element type depends on priceTipo; onClick reads the adapter's
     * selected_item index against this same list.
     */
    private ArrayList<?> lstResultados;

    @SDBindView(R.id.dcc_edtCentroCosto)
    EditText edtBusqueda;

    @SDBindView(R.id.dcc_rcvCentroCosto)
    RecyclerView rcvResultados;

    @SDBindView(R.id.btnCancelar)
    Button btnCancelar;

    @SDBindView(R.id.btnAceptar)
    Button btnAceptar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemSelected(Object object) {
        // A row tap puts the item's text in the search box (the description for a cost centre, the
        // code for a client-order) through setText, which detaches the watcher so the list is not
        // re-filtered.
        String text = "";
        if (object instanceof BeanCentroCosto) {
            BeanCentroCosto beanCentroCosto = (BeanCentroCosto) object;
            text = beanCentroCosto.getDescripcion();
        } else if (object instanceof BeanClienteEncargo) {
            BeanClienteEncargo beanClienteEncargo = (BeanClienteEncargo) object;
            text = beanClienteEncargo.getCodigo();
        }
        setText(text);
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_centro_costo);
        setCompactToolbar(R.id.ahc_toolbar, !Boolean.TRUE);

        this.rcvResultados.setLayoutManager(new LinearLayoutManager(this));

        // If the extras bundle is missing, the exception leaves priceTipo empty. If the type key
        // is missing, priceTipo becomes null and the switch in cargarCentroCosto throws. Either
        // way the exception is only printed and no adapter is set.
        try {
            this.priceTipo = getIntent().getExtras().getString("EXTRA_KEY_PRICE_TIPO");
            String txtCentroCosto = getIntent().getExtras().getString("EXTRA_KEY_PRICE_BUSQUEDA");
            this.edtBusqueda.setText(txtCentroCosto);
            // Moves the cursor to the end of the prefilled text.
            int pos = edtBusqueda.length();
            android.text.Selection.setSelection(edtBusqueda.getText(), pos);
            this.cargarCentroCosto();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The null check keeps a missing type key from throwing in this switch; the subtitle is
        // then simply left unset.
        if (this.priceTipo != null) {
            switch (this.priceTipo) {
                case "Oficina":
                    setSubtitle("Centro de costo");
                    break;
                case "Cliente":
                    setSubtitle("Cliente-Encargo");
                    break;
            }
        }

        this.btnCancelar.setOnClickListener(this);
        this.btnAceptar.setOnClickListener(this);
        this.edtBusqueda.addTextChangedListener(textWatcher);

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reacts only while the search box has focus, so text changes made while it lacks
            // focus do not start a query.
            if (getCurrentFocus() == edtBusqueda) {
                String busqueda = edtBusqueda.getText().toString();
                switch (priceTipo) {
                    case "Cliente":
                        setSubtitle("Cliente-Encargo");
                        lstResultados = new DaoMaestros(context).fnAllClienteEncargo(busqueda);
                        break;
                    case "Oficina":
                        setSubtitle("Centro de costo");
                        lstResultados = new DaoMaestros(context).fnAllCentroCosto(busqueda);
                        break;
                }
                // With any other priceTipo, lstResultados is not reassigned, so the previous list
                // is swapped back in.
                adapterPriceData.swap(lstResultados);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == this.btnCancelar) {
            finish();
        } else if (v == this.btnAceptar) {
            // selected_item is an index into lstResultados; a negative value means no row is
            // selected.
            int pos = this.adapterPriceData.selected_item;
            if (pos >= 0) {
                String codigo = "";
                String descripcion = "";
                Object object = this.lstResultados.get(pos);
                if (object instanceof BeanCentroCosto) {
                    BeanCentroCosto beanCentroCosto = (BeanCentroCosto) object;
                    // For a cost centre the returned id is its numeric id as text and the value is
                    // its code; for a client-order the id is its compania value and the value is
                    // its code.
                    codigo = String.valueOf(beanCentroCosto.getIdCentroCosto());
                    descripcion = beanCentroCosto.getCodigo();
                } else if (object instanceof BeanClienteEncargo) {
                    BeanClienteEncargo beanClienteEncargo = (BeanClienteEncargo) object;
                    codigo = String.valueOf(beanClienteEncargo.getCompania());
                    descripcion = beanClienteEncargo.getCodigo();
                }
                onFinish(codigo, descripcion);
            } else {
                String txtDato = "";
                switch (this.priceTipo) {
                    case "Oficina":
                        txtDato = "centro de costo";
                        break;
                    case "Cliente":
                        txtDato = "cliente-Encargo";
                        break;
                }
                // With an unrecognised type, txtDato stays empty and the message ends after "un".
                String textoMensaje = "Debe seleccionar un " + txtDato;
                SDDialog.showDialogBottomSheet(context, textoMensaje);
            }
        }
    }

    private void cargarCentroCosto() {
        // The first load uses the prefilled search text; the adapter is created only here, and the
        // watcher later swaps its list.
        String busqueda = this.edtBusqueda.getText().toString();
        switch (this.priceTipo) {
            case "Oficina":
                this.lstResultados = new DaoMaestros(getContext()).fnAllCentroCosto(busqueda);
                break;
            case "Cliente":
                this.lstResultados = new DaoMaestros(getContext()).fnAllClienteEncargo(busqueda);
                break;
        }
        this.adapterPriceData = new AdapterPriceData(lstResultados, this, this);
        this.rcvResultados.setAdapter(this.adapterPriceData);
    }

    private void onFinish(String codigo, String descripcion) {
        Intent returnIntent = new Intent();
        // Returns the id, value and type under fixed keys with RESULT_OK; Cancelar finishes
        // without setting a result.
        returnIntent.putExtra("EXTRA_KEY_DATA_ID", codigo);
        returnIntent.putExtra("EXTRA_KEY_DATA_VALUE", descripcion);
        returnIntent.putExtra("EXTRA_KEY_PRICE_TIPO", this.priceTipo);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void setText(String text) {
        // Detaching the watcher while the text is set keeps a row selection from re-running the
        // query; the cursor is then moved to the end.
        edtBusqueda.removeTextChangedListener(textWatcher);
        edtBusqueda.setText(text);
        edtBusqueda.addTextChangedListener(textWatcher);
        int pos = edtBusqueda.length();
        android.text.Selection.setSelection(edtBusqueda.getText(), pos);
    }


}
