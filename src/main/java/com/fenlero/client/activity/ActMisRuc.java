/*
 * Shows the current client's saved RUC records (tax number plus business name) and lets the user
 * add and delete them. subSetControles reads the launch extras, starts the list request and wires
 * a floating button that toggles between the list and an add form. Every HTTP request carries a
 * process key, and the result comes back through subAccDesMensaje, which routes it to
 * setAdapterRuc to fill or refresh the RecyclerView and the empty message. When the activity is
 * opened from the service-request flow, tapping a RUC returns it to the caller as JSON through
 * onFinish, together with the mode read at launch.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.Contactos.AdapterMisRuc;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDFloatingActionButton;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.MisRuc.HttpEliminarRuc;
import pe.com.renlerel.http.MisRuc.HttpListarRuc;
import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;
import pe.com.renlerel.listener.OnItemSelectedMultiListener;
import pe.com.renlerel.util.UtilClient;

public class ActMisRuc extends SDCompactActivity {

    // MIS PROCESOS HTTP
    private static final int PROCESS_LISTAR_RUC = 1;
    /**
     * Process keys are passed with each HTTP request and read back in subAccDesMensaje through
     * getIiProcessKey, which is how it tells which request finished.
     */
    private static final int PROCESS_REGISTRAR_RUC = 2;
    private static final int PROCESS_ELIMINAR_RUC = 3;

    private static final int PERMISSION_REQUEST = 100;

    // MIS COMPONENTES
    public EditText edtRazonSocial;

    public EditText edtNumeroRuc;

    private AlertDialog dialogAgregarRuc;

    private final int REQUEST_CONTACTOS = 0x01;

    /**
     * Created by the first response that reaches setAdapterRuc and reused after that; later
     * responses only swap its list.
     */
    private AdapterMisRuc adapterMisRuc;

    // BINDVIEW
    @SDBindView(R.id.amr_btnAñadirRuc)
    SDFloatingActionButton fabContactosAñadir;

    // MIS VIEWS
    @SDBindView(R.id.aco_viewMain)
    View viewMain;

    @SDBindView(R.id.aco_viewMessage)
    View viewMessage;

    @SDBindView(R.id.aco_viewNewContact)
    View viewNewRuc;

    @SDBindView(R.id.amr_txvRazonSocial)
    EditText txvRazonSocial;

    @SDBindView(R.id.amr_txvRuc)
    EditText txvNumeroRuc;

    @SDBindView(R.id.aco_btnRucAñadir)
    View btnRucAñadir;

    @SDBindView(R.id.amr_rcvMisRuc)
    RecyclerView rcvMisRuc;

    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;

    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle;

    @SDBindView(R.id.ve_button)
    Button viewEmptyButton;

    // VAR
    private Boolean isFlujoSoolicitarServicio = Boolean.FALSE;

    /**
     * True while the list (viewMain) is showing and false while the new-RUC form is showing; every
     * floating-button click flips it.
     */
    private boolean listVisible = Boolean.TRUE;

    SDDialogBuilder dialogAñadirRuc;

    /**
     * Mode read from the extra EXTRA_KEY_IS_FACTURA_MODO and returned unchanged in every result
     * intent built by onFinish; it stays empty when the extra is absent.
     */
    private String modo = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes with RESULT_CANCELED and no RUC, but the mode is still
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onFinish(RESULT_CANCELED, null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void subAccDesMensaje(long resultado) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        // Success of any of the three processes reloads the list from the response object, so each
        // of their responses is cast to BeanMisRuc. On error only the list request does this, so a
        // failed register or delete leaves the shown list as it was.
        switch (getIdHttpResultado(resultado)) {
            case OK_NOMSG:
            case OK_MSG:
                switch (getHttpConexion(resultado).getIiProcessKey()) {
                    case PROCESS_LISTAR_RUC: case PROCESS_ELIMINAR_RUC: case PROCESS_REGISTRAR_RUC:
                        setAdapterRuc(resultado);
                        break;
                }
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                switch (getHttpConexion(resultado).getIiProcessKey()) {
                    case PROCESS_LISTAR_RUC:
                        setAdapterRuc(resultado);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_mis_ruc);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.av_toolbar, Boolean.TRUE);

        // Extras are read first so that modo and the service-flow flag are set before any row can
        // be tapped.
        this.readPutExtra();

        // Starts the asynchronous list request, whose result arrives in subAccDesMensaje under
        // PROCESS_LISTAR_RUC.
        this.subHttpListarRuc();

        this.crearDialog();

        this.configInitEmpty();

        this.fabContactosAñadir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the form clears both fields, focuses the RUC field and opens the
                // keyboard; switching back hides the keyboard. The icon changes with the view that
                // is showing.
                if (listVisible) {
                    txvNumeroRuc.setText("");
                    txvRazonSocial.setText("");
                    txvNumeroRuc.requestFocus();
                    keyboardShow(txvNumeroRuc);
                    fabContactosAñadir.setImageResource(R.drawable.vector_ic_file_copy);
                    viewMain.setVisibility(View.GONE);
                    viewNewRuc.setVisibility(View.VISIBLE);
                } else {
                    keyboardHideForce();
                    fabContactosAñadir.setImageResource(R.drawable.vector_ic_note_add);
                    viewNewRuc.setVisibility(View.GONE);
                    viewMain.setVisibility(View.VISIBLE);
                }
                listVisible = !listVisible;
            }
        });

        this.btnRucAñadir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeanFactura beanFactura = new BeanFactura();
                String razonSocial = txvRazonSocial.getText().toString();
                String numeroRuc = txvNumeroRuc.getText().toString();
                // Both fields must be non-empty and the RUC must be exactly 11 characters. The
                // input filter set at the end of this method caps the length at 11, so only
                // shorter input fails the length check; for example, 10 digits shows the second
                // toast.
                if (razonSocial.equals("") || numeroRuc.equals("")) {
                    SDToast.showToastCustom(context, "Debe ingresar todos los datos");
                } else {
                    if (numeroRuc.length() == 11) {
                        beanFactura.setRazonSocial(razonSocial);
                        beanFactura.setRuc(numeroRuc);
                        subHttpGrabarRuc(beanFactura);
                        // Simulated button click: listVisible is false while the form shows, so
                        // this hides the form and returns to the list while the register request
                        // runs.
                        fabContactosAñadir.performClick();
                    } else {
                        SDToast.showToastCustom(context, "El numero de ruc debe tener 11 digitos");
                    }
                }
            }
        });

        // Caps typed input at 11 characters, the same length the add button requires.
        txvNumeroRuc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    private void configInitEmpty() {
        // Sets up the empty-state views with a grey business icon, a fixed message and no button;
        // viewMessage is made visible when a response brings an empty list.
        int colorIcon = ContextCompat.getColor(context, R.color.md_grey_500);
        this.viewEmptyImage.setImageResource(R.drawable.vector_ic_business);
        ImageViewCompat.setImageTintList(this.viewEmptyImage, ColorStateList.valueOf(colorIcon));

        this.viewEmptyTitle.setText("No tiene registros guardados");
        this.viewEmptyButton.setVisibility(View.GONE);
    }

    /**
     * Builds the add-RUC dialog from dialog_agrega_ruc and keeps the dialog and its two EditText
     * fields in the activity's fields.
     */
    public void crearDialog() {
    	SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_agrega_ruc, "Agregar RUC");
        builder.setPositiveButton("aceptar", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        builder.setNegativeButton("cerrar", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.dialogAgregarRuc = builder.getAlertDialog();
        this.edtRazonSocial = (EditText) builder.findViewById(R.id.dia_edtRazonSocial);
        this.edtNumeroRuc = (EditText) builder.findViewById(R.id.dia_edtNumeroRuc);
    }

    /**
     * The chosen RUC is put in the result as JSON under EXTRA_KEY_IS_FACTURA_DATA only when one is
     * given; the mode is always included, and then the activity closes.
     */
    private void onFinish(final int resultCode, BeanFactura beanFactura) {
        Intent returnIntent = new Intent();
        if (beanFactura != null) {
            returnIntent.putExtra("EXTRA_KEY_IS_FACTURA_DATA", BeanMapper.toJson(beanFactura));
        }
        returnIntent.putExtra("EXTRA_KEY_IS_FACTURA_MODO", this.modo);
        setResult(resultCode, returnIntent);
        finish();
    }

    private void readPutExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the defaults remain: the flag is false and the mode is empty.
            this.isFlujoSoolicitarServicio = extras.getBoolean("EXTRA_KEY_IS_FACTURA_SERVICES", Boolean.FALSE);
            this.modo = extras.getString("EXTRA_KEY_IS_FACTURA_MODO", "");
        }
    }

    private void setAdapterRuc(final long resultado) {
        BeanMisRuc beanMisRuc = (BeanMisRuc) getHttpConexion(resultado)
                .getHttpResponseObject();
        try {
            // setDefaults runs inside the try, so a null response object throws here and is only
            // logged; the list and the empty message then stay unchanged.
            beanMisRuc.setDefaults();
            if (this.adapterMisRuc == null) {
                this.adapterMisRuc = new AdapterMisRuc(beanMisRuc.getLstRucFactura(),
                        new OnItemSelectedMultiListener() {

                            @Override
                            public void onItemSelected(int option, Object result) {
                                // 0: eliminar el RUC, 1: usarlo en la solicitud de servicio
                                switch (option) {
                                    case 0:
                                        BeanFactura beanFactura = (BeanFactura) result;
                                        subEliminarContacto(beanFactura);
                                        break;
                                    case 1:
                                        // A tapped RUC is returned only when the activity was
                                        // opened from the service-request flow; otherwise the tap
                                        // does nothing.
                                        if (isFlujoSoolicitarServicio) {
                                            onFinish(RESULT_OK, (BeanFactura) result);
                                        }
                                        break;
                                }
                            }
                        });
                this.rcvMisRuc.setLayoutManager(new LinearLayoutManager(this));
                this.rcvMisRuc.setAdapter(this.adapterMisRuc);
            } else {
                // Later responses reuse the adapter and layout manager and replace only the data.
                this.adapterMisRuc.swap(beanMisRuc.getLstRucFactura());
            }
            // For example, an empty list after the last RUC is deleted hides the RecyclerView and
            // shows the empty message.
            if (beanMisRuc.getLstRucFactura().isEmpty()) {
                this.viewMessage.setVisibility(View.VISIBLE);
                this.rcvMisRuc.setVisibility(View.GONE);
            } else {
                this.viewMessage.setVisibility(View.GONE);
                this.rcvMisRuc.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            Log.i("Log", "BeanMisRuc es null");
        }
    }

    private void subEliminarContacto(final BeanFactura beanFactura) {
        // A bottom sheet naming the business asks for confirmation, and the delete request is sent
        // only from its confirm listener.
        String text = "¿Desea eliminar este RUC '" + beanFactura.getRazonSocial() + "'?";
        SDDialog.showDialogBottomSheetListenerWithCancel(context, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpEliminarContacto(beanFactura);
            }
        });
    }

    private void subHttpEliminarContacto(BeanFactura beanFactura) {
        new HttpEliminarRuc(this, beanFactura
                , ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY
                , PROCESS_ELIMINAR_RUC).execute();
    }

    private void subHttpGrabarRuc(BeanFactura beanFactura) {
        // The register request carries the current user's client id from the application singleton
        // along with the typed data.
        beanFactura.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        new HttpRegistrarRuc(this, beanFactura
                , ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY
                , PROCESS_REGISTRAR_RUC).execute();
    }

    private void subHttpListarRuc() {
        BeanMisRuc beanMisRuc = new BeanMisRuc();
        // The list request is filtered by the current user's client id from the application
        // singleton.
        beanMisRuc.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        new HttpListarRuc(this, beanMisRuc
                , ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY
                , PROCESS_LISTAR_RUC).execute();
    }

}
