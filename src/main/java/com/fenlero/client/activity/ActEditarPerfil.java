/*
 * Shows and edits the signed-in client's profile: name, DNI, phone, birthday, password, security
 * PIN, photo and notification sound, plus logout. The screen is filled from the cached user held
 * by ApplicationClass in obtenerDatosCliente, and then refreshed by a server info request. Each
 * HTTP helper is started with a process key, and its outcome comes back through subAccDesMensaje,
 * which switches on that key and on the server result. Changing the password is a two-step flow:
 * verifying the current password reveals the update button, and a successful update restores the
 * verify button. The field beanClienteUsuario and the photo path pathPhoto are shared by most
 * methods.
 */
package com.fenlero.client.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.util.UtilOneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.DateUtils;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.SDSnackBar;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.country.CountryCodePicker;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.imagepicker.ImagePicker;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.cliente.HttpActualizarClave;
import pe.com.renlerel.http.cliente.HttpActualizarFotoPerfil;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.renlerel.http.cliente.HttpInformacionCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilError;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ActEditarPerfil extends SDCompactActivity implements View.OnClickListener
{

    //PROCESS
    private final int PROCESS_EDITAR_PERFIL = 1;
    /**
     * Process keys tag each HTTP request so subAccDesMensaje can route its result. They must stay
     * distinct from one another, including PROCESS_EDITAR_PERFIL (1) and PROCESS_CERRAR_SESSION
     * (2), or two requests would share a handler.
     */
    private final int PROCESS_INFORMACION_CLIENTE = 3;
    private final int PROCESS_VERIFICAR_CLAVE = 4;
    private final int PROCESS_ACTUALIZAR_CLAVE = 5;
    private final int PROCESS_DESCARGA_FOTO_CLIENTE = 7;
    private final int PROCESS_EDITAR_PIN = 8;
    private final int PROCESS_ACTUALIZAR_FOTO = 11;
    /**
     * Permission set checked before opening the image picker from the camera button.
     */
    private static String[] PERMISSIONS = {"android.permission.CAMERA"};
    /**
     * Request code passed to askPermission and matched again in requestPermissions to resume
     * taking the photo.
     */
    private final int REQUEST_CAMERA = 1000;
    private final int PROCESS_CERRAR_SESSION = 2;
    //ELEMENTO

    @SDBindView(R.id.edtrp_edt_nombre)
    EditText edtNombre;

    @SDBindView(R.id.edtrp_edt_dni)
    EditText edtDNI;

    @SDBindView(R.id.edtrp_edt_telefono)
    AppCompatEditText edtTelefono;

    /**
     * Shows the birthday as dd/MM/yyyy. Tapping it opens the date picker, and its text is read
     * back as the birthday sent on save.
     */
    @SDBindView(R.id.edtrp_edt_cumple)
    TextView txvCumple;

    /**
     * One field serves both password steps: it holds the current password while verifying and the
     * new one while updating, and its hint is switched to match.
     */
    @SDBindView(R.id.edtrp_edt_clave_nuevo)
    EditText edtClaveNuevo;

    @SDBindView(R.id.edtrp_btn_verificar_clave)
    View btnVerificarClave;

    @SDBindView(R.id.edtrp_btn_actualizar_clave)
    View btnActualizarClave;

    @SDBindView(R.id.edtrp_btn_actualizar_pin)
    View btnActualizarPin;

    @SDBindView(R.id.edtrp_btn_cerrar)
    View btnCerrarSession;

    @SDBindView(R.id.edtrp_btn_actualizar)
    View btnActualizarPerfil;

    @SDBindView(R.id.edtrp_imb_camera)
    View imbCamera;

    @SDBindView(R.id.edtrp_imv_foto)
    CircleImageView imvFotoPerfil;

    @SDBindView(R.id.edtrp_view_pin_seguridad)
    View viewPinSeguridad;

    @SDBindView(R.id.edtrp_edt_switch)
    SwitchCompat swtNotificacion;

    @SDBindView(R.id.edtrp_view_centro_costo)
    View viewCentroCosto;

    @SDBindView(R.id.edtrp_edt_centro_costo)
    TextView edtCentroCosto;

    /**
     * The saldo rows have loading placeholders that are hidden once obtenerDatosCliente or
     * setInformacionCliente runs.
     */
    @SDBindView(R.id.ap_viewSaldoPrepago)
    View viewSaldoPrepago;

    @SDBindView(R.id.ap_viewSaldoPrepagoLoading)
    View viewSaldoPrepagoLoading;

    @SDBindView(R.id.edtrp_edt_saldo_title_prepago)
    TextView txvSaldoPrepagoTitle;

    @SDBindView(R.id.edtrp_edt_saldo_prepago)
    TextView txvSaldoPrepago;

    @SDBindView(R.id.ap_viewSaldoInicial)
    View viewSaldoInicial;

    @SDBindView(R.id.ap_viewSaldoInicialLoading)
    View viewSaldoInicialLoading;

    @SDBindView(R.id.ap_txvSaldoInicial)
    TextView txvSaldoInicial;

    @SDBindView(R.id.ap_viewSaldoActual)
    View viewSaldoActual;

    @SDBindView(R.id.ap_viewSaldoActualLoading)
    View viewSaldoActualLoading;

    @SDBindView(R.id.edtrp_edt_saldo_actual)
    TextView txvSaldoActual;

    @SDBindView(R.id.edtrp_txv_email)
    TextView txvEmail;

    @SDBindView(R.id.edtrp_txv_empresa)
    TextView txvEmpresa;

    /**
     * Bound to edtTelefono in subSetControles unless formatting is disabled; it then validates the
     * phone and supplies the full number on save.
     */
    @SDBindView(R.id.edtrp_ccp_country)
    CountryCodePicker ccpCountryCode;

    @SDBindView(R.id.ap_viewArea)
    View viewArea;

    @SDBindView(R.id.ap_viewAutorizante)
    View viewAutorizante;

    @SDBindView(R.id.ap_viewSupervisor)
    View viewSupervisor;

    @SDBindView(R.id.ap_viewCorporativo)
    View viewCorporativo;

    @SDBindView(R.id.edtrp_txv_area)
    TextView txvArea;

    @SDBindView(R.id.edtrp_txv_aprobador)
    TextView txvAprobador;

    @SDBindView(R.id.edtrp_txv_supervisor)
    TextView txvSupervisor;

    /**
     * Shows server errors for both the verify and the update password steps.
     */
    @SDBindView(R.id.aep_code_msg)
    TextInputLayout tilMensajeError;

    @SDBindView(R.id.aep_code_msg_pin)
    TextInputLayout tilMensajeErrorPin;

    @SDBindView(R.id.aep_code_msg_pin_repeat)
    TextInputLayout tilMensajeErrorPinRepeat;

    @SDBindView(R.id.edtrp_edt_pin_nuevo)
    EditText edtPinNuevo;

    @SDBindView(R.id.edtrp_edt_pin_nuevo_repeat)
    EditText edtPinNuevoRepetir;

    /**
     * Reassigned from ApplicationClass on every obtenerDatosCliente call and from the server
     * response in setInformacionCliente. The date picker writes the chosen birthday into it.
     */
    private BeanClienteUsuario beanClienteUsuario;
    /**
     * Context used for the notification-sound preference reads and writes.
     */
    private Context thisContext = this;
    /**
     * Local file path of the cached profile photo, built from the client id in subSetControles.
     * onResume and setPhoto depend on it being set.
     */
    private String pathPhoto;

    @Override
    protected void goBackHome()
    {
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        keyboardHide();
        super.goBackHome();
    }

    //region OVERRIDE
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ImagePicker returns null when this result is not a picked image, so nothing else is
        // handled here. A bitmap is rescaled and saved locally under the client id, and it is
        // uploaded only if that save succeeds.
        Bitmap imageFromResult = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if(imageFromResult != null){
            try {
                imageFromResult = SDUtilImage.subReescalarBitmap(imageFromResult);
                if(SDUtilImage.saveBitmapToFileClient(this, imageFromResult, ApplicationClass.getInstance().getCurrentUsuario().getIdCliente())) {
                    // The on-screen image is not changed here. It refreshes from pathPhoto only
                    // after the server confirms, in the PROCESS_ACTUALIZAR_FOTO success case.
                    updateFotoServer(PROCESS_ACTUALIZAR_FOTO, SDUtilImage.getByteFromBitmap(imageFromResult), pathPhoto);
                }
            }catch (Exception e)
            {
                // Failures while rescaling, saving or encoding are only logged; the user sees no
                // message.
                Log.e(this.getClass().getSimpleName(),"ERROR <onActivityResult>:"+e.getMessage());
            }
        }
    }

    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Both OK_MSG and OK_NOMSG count as success. Any other result goes to the failure switch,
        // which reacts only to the info, password and photo keys, so failed profile, PIN, photo
        // download and logout requests do nothing here.
        if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG ||
                getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            switch (getHttpConexion(process).getIiProcessKey()) {
                case PROCESS_EDITAR_PERFIL:
                    // The bean that was sent is written to the local database, and the in-memory
                    // user is cleared first. The form is then re-read from whatever
                    // getCurrentUsuario returns after that reset.
                    subActualizarDatosCliente();
                    obtenerDatosCliente();
                    break;
                case PROCESS_DESCARGA_FOTO_CLIENTE:
                    configFotoPerfil(process);
                    break;
                case PROCESS_INFORMACION_CLIENTE:
                    setInformacionCliente(true, process);
                    break;
                case PROCESS_CERRAR_SESSION:
                    // The wake-up alarm is stopped before local data is wiped and the app is
                    // relaunched.
                    Util.detenerAlarmaWakeup(this);
                    subGotoTipoRegistro();
                    break;
                case PROCESS_VERIFICAR_CLAVE:
                    // The current password was accepted, so the field is emptied and reused for
                    // the new password, and the update button replaces the verify button.
                    edtClaveNuevo.setHint(getString(R.string.mp_editar_perfil_clave_nueva));
                    edtClaveNuevo.setText("");
                    tilMensajeError.setErrorEnabled(false);
                    btnVerificarClave.setVisibility(View.GONE);
                    btnActualizarClave.setVisibility(View.VISIBLE);
                    break;
                case PROCESS_ACTUALIZAR_CLAVE:
                    // Returns the password section to step one so another change must verify
                    // again.
                    edtClaveNuevo.setHint(getString(R.string.mp_editar_perfil_clave_verificar));
                    edtClaveNuevo.setText("");
                    tilMensajeError.setErrorEnabled(false);
                    btnVerificarClave.setVisibility(View.VISIBLE);
                    btnActualizarClave.setVisibility(View.GONE);
                    Snackbar.make(this.findViewById(R.id.aep_main), "Actualizado correctamente", Snackbar.LENGTH_LONG).show();
                    break;
                case PROCESS_ACTUALIZAR_FOTO:
                    // Reloads the image from pathPhoto, where onActivityResult saved the picked
                    // photo.
                    setPhoto();
                    SDSnackBar.getInstance().showSnackbar(this,this.findViewById(R.id.edtrp_imv_foto), getString(R.string.mg_foto_actualizada),Snackbar.LENGTH_LONG);
                    break;
                case PROCESS_EDITAR_PIN:
                    // Only the PIN inputs are cleared on success; no confirmation is shown.
                    edtPinNuevo.setText("");
                    edtPinNuevoRepetir.setText("");
                    break;
            }
        } else {
            switch (getHttpConexion(process).getIiProcessKey()) {
                case PROCESS_INFORMACION_CLIENTE:
                    setInformacionCliente(false, process);
                    break;
                case PROCESS_VERIFICAR_CLAVE:
                    // The error body is cast to BeanServerError. A null body becomes code 0 before
                    // UtilError maps it to a message.
                    BeanServerError beanServerError = (BeanServerError) getHttpConexion(process).getHttpResponseObject();
                    int beanErrorToVerificarClave = beanServerError != null ? beanServerError.getCodeError() : 0;
                    tilMensajeError.setError(UtilError.subVerificarClaveMessageError(beanErrorToVerificarClave));
                    break;
                case PROCESS_ACTUALIZAR_CLAVE:
                    BeanServerError beanErrorToActualizarClave = (BeanServerError) getHttpConexion(process).getHttpResponseObject();
                    int errorToActualizarClave = beanErrorToActualizarClave != null ? beanErrorToActualizarClave.getCodeError() : 0;
                    tilMensajeError.setError(UtilError.subActualizarClaveMessageError(errorToActualizarClave));
                    break;
                case PROCESS_ACTUALIZAR_FOTO:
                    SDSnackBar.getInstance().showSnackbar(this,this.findViewById(R.id.edtrp_imv_foto), getString(R.string.mg_foto_actualizada_error),Snackbar.LENGTH_LONG);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields; only the six views registered in
        // subSetControles reach this method.
        if (v == btnVerificarClave) {
            subHttpVerificarClave();
        } else if (v == btnActualizarClave) {
            subHttpActualizarClave();
        } else if (v == btnActualizarPerfil) {
            subHttpEditarPerfil();
        } else if (v == btnCerrarSession) {
            subCerrarSession();
        } else if (v == imbCamera) {
            // With the permission already granted the picker opens at once; otherwise the request
            // is made and requestPermissions continues the flow.
            if (checkPermission(PERMISSIONS)) {
                subTomarFoto();
            } else {
                askPermission(PERMISSIONS, REQUEST_CAMERA);
            }
        }else if (v == btnActualizarPin) {
            subValidarPIN();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            // Downloads the photo only when no cached file exists. If pathPhoto is still null, new
            // File throws NullPointerException, and the catch swallows it without downloading.
            File fileImageSS = new File(pathPhoto);
            if(!fileImageSS.exists())
            {
                downloadFotoPerfil();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void requestPermissions(int request, boolean permissionGranted) {
        // A denied camera permission is ignored silently.
        if (request == REQUEST_CAMERA && permissionGranted) {
            subTomarFoto();
        }
    }
    //endregion

    //region SUBREGION
    @Override
    protected void subSetControles() {
        // The layout must be inflated before the toolbar and any bound view is used below.
        setContentView(R.layout.activity_editar_perfil);
        setStatusBarDark(false);
        setCompactToolbar(R.id.aep_toolbar, true);

        // Read once here to decide whether the country-code picker handles the phone;
        // subHttpEditarPerfil and obtenerDatosCliente read the same setting again.
        boolean isFormatDisable = Parameters.sinFormato(context);

        if (Client.isVets(context)
                || Client.isIvanCar(context)
                || Client.isNancyCar(context))
        {
            // For these three client builds the phone is capped at 10 characters.
            // subHttpEditarPerfil rejects anything other than exactly 10 only for IvanCar and
            // Vets.
            edtTelefono.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

        if(isFormatDisable)
        {
            // Without formatting the picker is hidden and the phone is kept exactly as typed.
            ccpCountryCode.setVisibility(View.GONE);
        }else
        {
            ccpCountryCode.registerPhoneNumberTextView(edtTelefono);
        }

        subSetearTextoBotonNotificacion();
        // This must run before isParticular and before building pathPhoto, because it sets
        // beanClienteUsuario, which both read. getInformationCliente then starts the asynchronous
        // refresh.
        obtenerDatosCliente();
        getInformationCliente();

        if (isParticular()) {
            viewCorporativo.setVisibility(View.GONE);
        }

        // The listener is attached after the initial setChecked call, so loading the saved state
        // does not write the preference again.
        swtNotificacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                subQuitarNotificacion(b);
            }
        });

        imbCamera.setOnClickListener(this);
        btnActualizarPin.setOnClickListener(this);
        btnVerificarClave.setOnClickListener(this);
        btnActualizarClave.setOnClickListener(this);
        btnCerrarSession.setOnClickListener(this);
        btnActualizarPerfil.setOnClickListener(this);
        txvCumple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subCreateDialogReserva();
            }
        });

        // The path is NAME_PHOTO_PERFIL followed by the client id; for client 42 the file name
        // ends in 42. Any cached photo is shown straight away.
        pathPhoto = SDUtilImage.getImageUri(getContext(),SDUtilImage.NAME_PHOTO_PERFIL+beanClienteUsuario.getIdCliente());
        setPhoto();
    }

    private void configFotoPerfil(long process) {
        // Only a response with idResultado 2 and non-null image bytes is written; any other
        // response leaves the current photo unchanged.
        BeanFotoPerfil beanFotoPerfil = (BeanFotoPerfil) getHttpConexion(process).getHttpResponseObject();
        if(beanFotoPerfil.getIdResultado() == 2 && beanFotoPerfil.getImage() != null) {
            String imageUri = SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL + beanClienteUsuario.getIdCliente());

            File file = new File(imageUri);
            file.mkdirs(); // make folder

            // Anything already at the image path is deleted so the stream below writes a fresh
            // file.
            if (file.exists()) {
                file.delete();
            }
            try {
                // The downloaded bytes are written to the same path that setPhoto reads. An
                // IOException is only printed, and the old image stays.
                FileOutputStream out = new FileOutputStream(imageUri);
                out.write(beanFotoPerfil.getImage());
                out.flush();
                out.close();
                setPhoto();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //endregion

    //region SERVICIO

    public void downloadFotoPerfil() {
        // Reads the current user directly from ApplicationClass; this local variable hides the
        // field of the same name.
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();
        BeanFotoPerfil item = new BeanFotoPerfil();
        item.setIdCliente(beanClienteUsuario.getIdCliente());
        item.setIdEmpresa(beanClienteUsuario.getIdEmpresa());
        new HttpDownloadFotoPerfil(this, item, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_FOTO_CLIENTE).execute();
    }

    private void getInformationCliente() {
        // Its result is handled in setInformacionCliente, for both success and failure.
        BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
        new HttpInformacionCliente(this, cliente.getIdCliente(), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_INFORMACION_CLIENTE).execute();
    }

    //endregion
    public interface IRetrofit {

        /**
         * Retrofit declaration that posts a BeanFotoPerfil to this path and returns a
         * BeanFotoPerfil.
         */
        @POST("api/service/wmDescargarFotoPerfil")
        Call<BeanFotoPerfil> actualizarFoto(@Body BeanFotoPerfil perfil);
    }
    //region OTHER

    private void subCreateDialogReserva() {
        // Text that is empty or longer than 10 characters opens the picker on today's date.
        // Otherwise the text is parsed as dd/MM/yyyy.
        int year, month, day;
        String birthday = txvCumple.getText().toString();

        if (birthday.isEmpty() || birthday.length() > 10) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // For "05/03/1990": day 5, month 2 (Calendar months are zero-based), year 1990.
            String[] arr = birthday.split("/");
            day = Integer.parseInt(arr[0]);
            month = Integer.parseInt(arr[1]) - 1;
            year = Integer.parseInt(arr[2]);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int anio, int mes, int dia) {
                // The picked date is zero-padded back to dd/MM/yyyy; (1990, 2, 5) gives
                // "05/03/1990" because mes is zero-based. It updates both the bean and the label,
                // but saving reads the label.
                String day = dia < 10 ? "0" + String.valueOf(dia) : String.valueOf(dia);
                String month = (mes + 1) < 10 ? "0" + String.valueOf(mes + 1) : String.valueOf(mes + 1);

                String result = day + "/" + month + "/" + anio;
                beanClienteUsuario.setDtfechaNacimiento(result);
                txvCumple.setText(result);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * "C" marks a corporate client. tipoCliente must be non-null, or equals throws.
     */
    private boolean isCorporativo() {
        return beanClienteUsuario.getTipoCliente().equals("C");
    }

    /**
     * "P" marks a private client, which hides the corporate section in subSetControles.
     */
    private boolean isParticular() {
        return beanClienteUsuario.getTipoCliente().equals("P");
    }

    private void obtenerDatosCliente() {
        // Rebinds the field on every call, so this form always reflects ApplicationClass's current
        // user rather than an earlier response object.
        beanClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();

        if (beanClienteUsuario.getNombreCompleto() != null && !beanClienteUsuario.getNombreCompleto().equals("")) {
            edtNombre.setText(beanClienteUsuario.getNombreCompleto());
        } else {
            edtNombre.setText(getString(R.string.mp_editar_perfil_no_name));
        }

        // A number containing "+" is handed to the picker, which splits out the country code, when
        // formatting is enabled. Otherwise the raw text goes into the phone field.
        if (beanClienteUsuario.getCelular() != null) {
            if(beanClienteUsuario.getCelular().contains("+")&& !Parameters.sinFormato(context))
            {
                ccpCountryCode.setFullNumber(beanClienteUsuario.getCelular());
            }else {
                edtTelefono.setText(beanClienteUsuario.getCelular());
            }
        }

        if (beanClienteUsuario.getDtfechaNacimiento() != null && !beanClienteUsuario.getDtfechaNacimiento().equals("")) {
            // Stored birthdays are reformatted to dd/MM/yyyy, the form that subCreateDialogReserva
            // parses.
            txvCumple.setText(DateUtils.fnFormatearFecha(beanClienteUsuario.getDtfechaNacimiento(), "dd/MM/yyyy"));
        } else {
            txvCumple.setText(getString(R.string.mp_editar_perfil_no_bithday));
        }

        // The prepaid row appears only when payment type 8 exists locally. A negative balance
        // switches its title to the debt label; for example, -12.5 is formatted to 2 decimals
        // under that title.
        if (isCorporativo()) {
            if(validatePrepago()){
                if(beanClienteUsuario.getSaldoPrepago() < 0) {
                    txvSaldoPrepagoTitle.setText(getString(R.string.mp_editar_perfil_deuda));
                }
                txvSaldoPrepago.setText(Utilitario.fnFormatDecimal(beanClienteUsuario.getSaldoPrepago(), 2));
                viewSaldoPrepago.setVisibility(View.VISIBLE);
            } else {
                viewSaldoPrepago.setVisibility(View.GONE);
            }

            // A negative initial balance hides both the initial and the current balance rows.
            if(beanClienteUsuario.getSaldoInicial()<0){
                viewSaldoInicial.setVisibility(View.GONE);
                viewSaldoActual.setVisibility(View.GONE);
            } else {
                viewSaldoInicial.setVisibility(View.VISIBLE);
                viewSaldoActual.setVisibility(View.VISIBLE);
            }

            txvSaldoInicial.setText(Utilitario.fnFormatDecimal(beanClienteUsuario.getSaldoInicial(), 2));
            txvSaldoActual.setText(Utilitario.fnFormatDecimal(beanClienteUsuario.getSaldoActual(), 2));

            viewSaldoActualLoading.setVisibility(View.GONE);
            viewSaldoInicialLoading.setVisibility(View.GONE);
        } else {
            viewCorporativo.setVisibility(View.GONE);

        }


        // The corporate block is hidden when neither balance row is shown. Nothing in this method
        // sets it visible again, so once hidden it stays hidden on later refreshes.
        if(viewSaldoInicial.getVisibility()==View.GONE && viewSaldoPrepago.getVisibility() == View.GONE){
            viewCorporativo.setVisibility(View.GONE);
        }

        if (isCorporativo()) {
            // The cost centre row is shown only for corporate clients with a non-empty code.
            if (SDString.isEmpty(beanClienteUsuario.getCodCentroCosto())) {
                viewCentroCosto.setVisibility(View.GONE);
            } else {
                edtCentroCosto.setText(beanClienteUsuario.getCodCentroCosto());
            }
        } else {
            viewCentroCosto.setVisibility(View.GONE);
        }

        // The PIN section is shown only to corporate clients, with the company name placed into
        // its message.
        if (beanClienteUsuario.getTipoCliente().equals("C")) {
            String mensajePin = String.format(getString(R.string.mp_editar_perfil_pin), beanClienteUsuario.getNomEmpresa());
            txvEmpresa.setText(mensajePin);
        } else {
            viewPinSeguridad.setVisibility(View.GONE);
        }

        txvEmail.setText(beanClienteUsuario.getEmail());

        edtDNI.setText(beanClienteUsuario.getDni());

        txvArea.setText(beanClienteUsuario.getArea());
        txvAprobador.setText(beanClienteUsuario.getAprobador());
        txvSupervisor.setText(beanClienteUsuario.getSupervisor());

        if(Client.isSenorTaxi(context))
        {
            // Only the SenorTaxi build, for companies 6 and 2, hides the area, approver and
            // supervisor rows when they are empty. These values must be non-null there; other
            // builds keep the layout's visibility.
            if(beanClienteUsuario.getIdEmpresa() == 6 || beanClienteUsuario.getIdEmpresa() == 2) {
                viewArea.setVisibility(beanClienteUsuario.getArea().equals("") ? View.GONE : View.VISIBLE);
                viewAutorizante.setVisibility(beanClienteUsuario.getAprobador().equals("") ? View.GONE : View.VISIBLE);
                viewSupervisor.setVisibility(beanClienteUsuario.getSupervisor().equals("") ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void setInformacionCliente(boolean isSuccess, long process) {
        // The loading placeholders are removed whatever the outcome.
        viewSaldoActualLoading.setVisibility(View.GONE);
        viewSaldoInicialLoading.setVisibility(View.GONE);
        viewSaldoPrepagoLoading.setVisibility(View.GONE);
        if (isSuccess) {
            // The server bean replaces the field, is saved to the local database and resets the
            // cached user, and then the form is redrawn.
            beanClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
            beanClienteUsuario.setSaldoPrepago(beanClienteUsuario.getSaldoPrepago());
            subActualizarDatosCliente();
            obtenerDatosCliente();
        } else {
            // A failed info request is only logged; the form keeps its cached data.
            Log.e("setInformacionCliente", "" + getHttpConexion(process).getHttpResponseObject());
        }
    }

    private void setPhoto() {
        // A null bitmap (no file at pathPhoto) leaves the current image in place.
        Bitmap photo = SDUtilImage.getBitmapFromPath(pathPhoto);
        if (photo != null) {
            imvFotoPerfil.setImageBitmap(photo);
        }
    }

    private void subActualizarDatosCliente() {
        // Persists the field's bean and clears the in-memory user; the next getCurrentUsuario call
        // gets whatever ApplicationClass provides after that reset.
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.fnActualizarCliente(beanClienteUsuario);
        ApplicationClass.getInstance().setCurrentUsuario(null);
    }

    private boolean subBorrarDatosDeSession() {
        // Local tables, the cached user and the daily-download preference are cleared first. The
        // fnBorrarCliente result then decides whether the app restarts; any exception returns
        // false.
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);

            daoMaestros.fnBorrarDatosBD();
            daoMaestros.fnBorrarDatosBDFavorito();
            daoMaestros.fnBorrarTRCamposXMLCombo();//Borrar campos XML
            daoMaestros.fnBorrarTRCamposXMLComboItems();
            daoMaestros.fnBorrarTRCamposXMLTexto();
            ApplicationClass.getInstance().setCurrentUsuario(null);

            subBorrarFechaDescargaDiaria();

            return daoMaestros.fnBorrarCliente();
        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "ERROR <>:" + ex.getMessage());
        }
        return false;
    }

    private void subBorrarFechaDescargaDiaria() {
        SDPreference.fnWrite(this, "", "");
    }

    private void subCerrarSession() {
        // The confirmation title includes the app name. On confirm, the server logout and the
        // Facebook logout run together, and the local wipe waits for server success in
        // subAccDesMensaje.
        String titulo = String.format(getString(R.string.mp_editar_perfil_confirm_logout), getString(R.string.app_name));
        SDDialog.showDialogBottomSheetListenerWithCancel(context,
                titulo,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subHttpCerrarSession();
                        LoginManager.getInstance().logOut();
                    }
                });
    }

    private void subGotoTipoRegistro() {
        // The app restarts only if the wipe succeeded. Otherwise a toast reports that the data
        // could not be deleted and the user stays on this screen.
        if (subBorrarDatosDeSession()) {
            try {
                finish();
                // getLaunchIntentForPackage can return null; the resulting exception is caught and
                // logged, and the activity is already finished.
                Intent i = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Exception ex) {
                Log.e("ActivityGestor", "NexActivityGestor.exitApplication", ex);
            }
        } else {
            SDToast.showToastCustom(this, getString(R.string.mp_editar_perfil_not_delete_data));
        }
    }

    private void subHttpActualizarClave() {
        // Step two: sends the typed password with update set to true. Empty input only shows the
        // required-data dialog.
        String clave = edtClaveNuevo.getText().toString().trim();
        if (clave.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mg_datos_requeridos));
        } else {
            try {
                BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
                BeanUpdatePass beanUpdatePass = new BeanUpdatePass();
                beanUpdatePass.setIdCliente(cliente.getIdCliente());
                beanUpdatePass.setClave(clave);
                beanUpdatePass.setUpdate(true);
                HttpActualizarClave httpActualizarClave = new HttpActualizarClave(this, beanUpdatePass, getString(R.string.mp_editar_perfil_http_actualizar_clave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ACTUALIZAR_CLAVE);
                httpActualizarClave.execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarClave>: " + ex.getMessage());
            }
        }
    }

    private void subHttpActualizarPin(String pinNuevo) {

        try {
            // The PIN is sent through the profile-update endpoint. The cached user is changed in
            // place with the new PIN and the OneSignal id before sending.
            BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();
            beanClienteUsuario.setPinSeguridad(pinNuevo);
            beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            HttpActualizarPerfil httpActualizarPerfil = new HttpActualizarPerfil(this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EDITAR_PIN);
            httpActualizarPerfil.execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarPin>: " + ex.getMessage());
        }
    }

    private void subHttpCerrarSession() {
        try {
            BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
            // The whole current user is serialised to JSON as the logout payload.
            String usuarioString = BeanMapper.toJson(cliente);
            WSServiciosCliente ws = new WSServiciosCliente(this, PROCESS_CERRAR_SESSION);
            ws.subCerrarSesion(usuarioString, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
        }
    }

    private void subHttpEditarPerfil() {

        // Checks run in order. IvanCar and Vets need exactly 10 phone characters, so "98765432"
        // shows a toast. ReadyTaxi needs a phone and a real name; other builds also need a DNI.
        // Finally the country picker must validate unless formatting is disabled.
        boolean isFormatDisable = Parameters.sinFormato(context);

        String nombre = edtNombre.getText().toString().trim();
        String fechaNacimiento = txvCumple.getText().toString().trim();
        String telefono = edtTelefono.getText().toString().trim();
        String dni = edtDNI.getText().toString().trim();
        if((Client.isIvanCar(context) || Client.isVets(context)) && !(telefono.length() == 10))
        {
            SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
        }else {
            if (Client.isReadyTaxi(context)
                    &&(telefono.isEmpty()|| nombre.isEmpty() ||
                    nombre.equals(getString(R.string.mp_editar_perfil_no_name)))) {
                SDDialog.showAlertDialog(this, getString(R.string.mg_datos_requeridos));
            } else if (!Client.isReadyTaxi(context) && (telefono.isEmpty() || nombre.isEmpty() || dni.isEmpty() ||
                    nombre.equals(getString(R.string.mp_editar_perfil_no_name)))) {
                SDDialog.showAlertDialog(this, getString(R.string.mg_datos_requeridos));
            }
            else if (!isFormatDisable && !ccpCountryCode.isValid()) {
                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
            }
            else {
                try {
                    // The form values are written into the cached user object itself, which is
                    // then sent and later saved locally on success.
                    beanClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();
                    beanClienteUsuario.setNombreCompleto(nombre);
                    beanClienteUsuario.setDtfechaNacimiento(fechaNacimiento);
                    beanClienteUsuario.setCelular(telefono);
                    // The picker's full number with its plus sign is stored, except for these
                    // three builds or when formatting is disabled, where the typed text is kept.
                    if(!(Client.isIvanCar(context) || Client.isVets(context) || Client.isNancyCar(context) || isFormatDisable))
                    {
                        beanClienteUsuario.setCelular(ccpCountryCode.getFullNumberWithPlusTrim());
                    }else
                    {
                        beanClienteUsuario.setCelular(telefono);
                    }
                    beanClienteUsuario.setDni(dni);
                    // The OneSignal id is sent in the IMEI field with each profile update.
                    beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                    HttpActualizarPerfil httpActualizarPerfil = new HttpActualizarPerfil(this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EDITAR_PERFIL);
                    httpActualizarPerfil.execute();
                } catch (Exception ex) {
                    Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
                }
            }
        }
    }

    private void subHttpVerificarClave() {
        // Step one: sends the current password with update set to false. Success in
        // subAccDesMensaje swaps to the update button.
        String clave = edtClaveNuevo.getText().toString().trim();
        if (clave.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mg_datos_requeridos));
        } else {
            try {
                BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
                BeanUpdatePass beanUpdatePass = new BeanUpdatePass();
                beanUpdatePass.setIdCliente(cliente.getIdCliente());
                beanUpdatePass.setClave(clave);
                beanUpdatePass.setUpdate(false);
                HttpActualizarClave httpActualizarClave = new HttpActualizarClave(this, beanUpdatePass, getString(R.string.mp_editar_perfil_http_validar_clave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VERIFICAR_CLAVE);
                httpActualizarClave.execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarClave>: " + ex.getMessage());
            }
        }
    }

    private void subQuitarNotificacion(Boolean check) {
        // An empty value means sound on (switch checked); "Sonido" is stored when the switch is
        // turned off. subSetearTextoBotonNotificacion reads the same key.
        String NotificationSound = "sdkey_NotificationSound";
        if (check) {
            SDPreference.fnWrite(thisContext, NotificationSound, "");
        } else {
            SDPreference.fnWrite(thisContext, NotificationSound, "Sonido");
        }
    }

    private void subSetearTextoBotonNotificacion() {
        String NotificationSound = "sdkey_NotificationSound";
        // An empty preference means sound on, so the switch starts checked.
        if (SDPreference.fnRead(thisContext, NotificationSound).isEmpty()) {
            swtNotificacion.setChecked(true);
        } else {
            swtNotificacion.setChecked(false);
        }
    }

    private void subTomarFoto() {

        // The chosen image comes back through onActivityResult.
        ImagePicker.pickImage(this, "");
    }

    private void subValidarPIN(){
        // Both PINs must be non-empty and equal before the request is sent. Each passed check
        // clears its own error; for example, "1234" and "1243" fail with the mismatch error on the
        // repeat field.
        String pin1 = edtPinNuevo.getText().toString().trim();
        String pin2 = edtPinNuevoRepetir.getText().toString().trim();

        if(pin1.isEmpty()){
            tilMensajeErrorPin.setError("Ingrese el nuevo pin");
            return;
        }
        tilMensajeErrorPin.setErrorEnabled(false);

        if(pin2.isEmpty()){
            tilMensajeErrorPinRepeat.setError("Vuelva a escribir el pin");
            return;
        }
        tilMensajeErrorPinRepeat.setErrorEnabled(false);
        if(!pin1.equals(pin2)){
            tilMensajeErrorPinRepeat.setError("Los pin no coinciden");
            return;
        }
        subHttpActualizarPin(pin1);
    }

    /**
     * The parameter shadows the class constant, so the key used is whatever the caller passes. The
     * image bytes and the local path are sent together.
     */
    private void updateFotoServer(int PROCESS_ACTUALIZAR_FOTO, byte[] image, String path) {
        BeanClienteUsuario cliente = ApplicationClass.getInstance().getCurrentUsuario();
        BeanFotoPerfil beanFotoPerfil = new BeanFotoPerfil();
        beanFotoPerfil.setIdCliente(cliente.getIdCliente());
        beanFotoPerfil.setIdEmpresa(cliente.getIdEmpresa());
        beanFotoPerfil.setPathImage(path);
        beanFotoPerfil.setImage(image);
        new HttpActualizarFotoPerfil(this, beanFotoPerfil, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ACTUALIZAR_FOTO).execute();
    }

    /**
     * Scans the locally stored payment types. Any database error is printed and counts as no
     * prepaid.
     */
    private boolean validatePrepago() {
        try {
            for (BeanTipoPago item : new DaoMaestros(this).fnAllTipoPago()) {
                // 8: prepaid payment type
                if (item.getIdTipoPago() == 8) {
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
}
