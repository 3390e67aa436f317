/*
 * Verifies a phone number by SMS before going on to login or returning the number to a caller.
 * Sending from the number field runs subGoToSMSConfirmation, which starts the SMS Retriever,
 * checks the number and posts it over HTTP; subAccDesMensaje stores the code the server returns
 * and slides to the code-entry view. A code typed into the four digit fields, or pushed by
 * ObservableSMS through update, is checked by validateCode against the stored codes. A match saves
 * the number in preferences, then opens login or returns the number as the activity result.
 */
package com.fenlero.client.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fenlero.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.country.CountryCodePicker;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.http.HttpEnviarSMS;
import pe.com.renlerel.listener.observable.ObservableSMS;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilClient;

public class ActVerificarTelefono extends SDCompactActivity implements Observer {

    @SDBindView(R.id.avt_edt_telefono)
    AppCompatEditText edtNumeroTelefono;
    @SDBindView(R.id.avt_ccp_country)
    CountryCodePicker ccpCountryCode;
    @SDBindView(R.id.entc_edt_num_veri_four)
    EditText edtNumeroVerFour;
    @SDBindView(R.id.entc_edt_num_veri_three)
    EditText edtNumeroVerThree;
    @SDBindView(R.id.entc_edt_num_veri_two)
    EditText edtNumeroVerTwo;
    @SDBindView(R.id.btn_sign_aceptar)
    Button btnVerificarCode;
    @SDBindView(R.id.act_detviaj_imb_back)
    ImageButton btnBackEnterCode;
    @SDBindView(R.id.view_sms_confirmation)
    View viewSMSConfirmation;
    @SDBindView(R.id.view_phone_number)
    View viewPhoneNumber;
    @SDBindView(R.id.entc_tv_telefo)
    TextView tvCelular;
    @SDBindView(R.id.entc_edt_num_veri_one)
    EditText edtNumeroVerOne;
    private final int PROCESS_ENVIAR_SMS = 1;
    private int TIEMPO_ESPERA = 15000;
    private int cantIntentoMax;
    private int intento = 0;
    /**
     * Codes returned by every send since the last return to the number view; any of them is
     * accepted, and subHide(false) empties it.
     */
    private List<String> lstCodigoVerificacion = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * Full number with plus sign, read from the picker on each send; used both for the request and
     * for the saved preference.
     */
    private String numTel;
    private boolean reenvio = false;
    /**
     * Length at which a digit field passes focus to the next one.
     */
    private int size = 1;
    /**
     * True while the code-entry view is shown, false while the number view is shown; back handling
     * branches on it.
     */
    private boolean subHide = false;
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Only the keyboard's send action starts verification; other actions fall through, and
            // returning false leaves the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEND) {

                subGoToSMSConfirmation();
                keyboardHide();
            }

            return false;
        }
    };

    @Override
    public void onBackPressed() {

        // On the number view of a screen not opened for a result, back asks whether to quit the
        // app instead of leaving the screen.
        if (!subHide && !isActivityForResult()) {

            String msgDialog = String.format(getString(R.string.msg_salir_aplicacion),
                    getString(R.string.app_name));

            SDDialog.showDialogBottomSheetListenerWithCancel(context, msgDialog, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    new SDActivityGestor().
                            exitApplication(getApplicationContext(), false);
                }
            });

        } else {

            // Opened for a result: back on the number view finishes, and back on the code view
            // slides back to the number view.
            if (isActivityForResult()) {

                if (!subHide) {
                    finish();
                } else {
                    subHide(false);
                }

            } else {
                subHide(false);

            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so codes pushed by ObservableSMS reach update
        // only while this activity exists.
        ObservableSMS.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {

        ObservableSMS.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);

        BeanVerificacionTelefono item;
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(process));

        // The process id selects the response; the three error kinds only show a toast and leave
        // the current view as it is.
        switch (getIdHttpResultado(process)) {

            case ERROR_NOMSG:
            case ERROR_MSG:
            case ALGUNERROR:

                showToastError();
                break;

            default:

                item = (BeanVerificacionTelefono) getHttpConexion(process).getHttpResponseObject();

                if (item != null) {

                    // A response without a code adds nothing, yet the code view is still shown, so
                    // no entered code can match until a later send returns one.
                    if (item.getCodigoVerificacion() != null) {

                        String cod = item.getCodigoVerificacion();
                        lstCodigoVerificacion.add(cod);

                        Log.e("verificacionTelefono", "Response received");
                    }
                }

                subHide(true);
                edtNumeroVerOne.requestFocus();
                keyboardShow(edtNumeroVerOne);
                break;
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_verificar_telefono);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        // Chains the four digit fields: each forwards focus to the next when filled and back to
        // the previous when emptied; the first has no previous field and the last has no next one.
        addListener(edtNumeroVerOne, edtNumeroVerTwo, null);
        addListener(edtNumeroVerTwo, edtNumeroVerThree, edtNumeroVerOne);
        addListener(edtNumeroVerThree, edtNumeroVerFour, edtNumeroVerTwo);
        addListener(edtNumeroVerFour, null, edtNumeroVerThree);

        edtNumeroTelefono.setOnEditorActionListener(onEditorActionListener);

        ccpCountryCode.registerPhoneNumberTextView(edtNumeroTelefono);

        // Only logs validity; whether a send goes ahead is decided later by isValid in
        // subGoToSMSConfirmation.
        ccpCountryCode.setPhoneNumberInputValidityListener(new CountryCodePicker.PhoneNumberInputValidityListener() {

            @Override
            public void onFinish(CountryCodePicker ccp, boolean isValid) {

                Log.d(TAG, ccp.getPhoneNumber() + " " + (isValid ? "is valid" : "not valid"));
            }
        });

        btnVerificarCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String one = edtNumeroVerOne.getText().toString();
                String two = edtNumeroVerTwo.getText().toString();
                String three = edtNumeroVerThree.getText().toString();
                String four = edtNumeroVerFour.getText().toString();

                // Joins the fields in order, so entries 1, 2, 3 and 4 give "1234".
                validateCode(one + two + three + four);
                keyboardHide();
            }
        });

        btnBackEnterCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                keyboardHide();

                // Returning to the number view also clears the stored codes and the phone field,
                // so codes from earlier sends stop being accepted.
                subHide(false);

                edtNumeroVerFour.setText("");
                edtNumeroVerThree.setText("");
                edtNumeroVerTwo.setText("");
                edtNumeroVerOne.setText("");
            }
        });
    }

    private void subGoToSMSConfirmation() {

        // The retriever is started before the number is checked, so it runs even when the number
        // turns out invalid.
        validatePermission();

        // Read before the validity check, so numTel changes even when no request follows.
        numTel = ccpCountryCode.getFullNumberWithPlusTrim();

        edtNumeroVerFour.setText("");
        edtNumeroVerThree.setText("");
        edtNumeroVerTwo.setText("");
        edtNumeroVerOne.setText("");

        edtNumeroVerOne.requestFocus();

        if (ccpCountryCode.isValid()) {

            // The view slides to code entry at once, without waiting for the response; a
            // successful response slides it again and focuses the first digit.
            subHttpComprobarTelefono(numTel.trim());
            subHide(true);

            tvCelular.setText("Ingrese el código de cuatro dígitos que le enviamos " + numTel);

        } else {

            //el formato es inválido(invalid)
            SDDialog.showAlertDialog(getContext(), getString(R.string.mp_verificar_telefono_incorrecto));
        }
    }

    @Override
    public void update(Observable o, Object data) {

        // String.valueOf turns whatever the observable sends into text, which is then checked like
        // a typed code.
        String aLong = String.valueOf((data));
        validateCode(aLong);
    }

    private void addListener(final EditText edtOrigin, final EditText edtNext, final EditText edtPrev) {

        edtOrigin.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The last field has no next field, so filling it moves focus nowhere.
                if (edtNext == null) return;

                // With size 1, typing 7 into the first field makes its length 1 and moves focus to
                // the second.
                if (edtOrigin.getText().toString().length() == size) {
                    edtNext.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing a field sends focus back one field; the first field has no previous one
                // and keeps focus.
                if (edtPrev == null) return;

                if (edtOrigin.getText().toString().isEmpty()) {
                    edtPrev.requestFocus();
                }
            }
        });
    }

    private boolean existSMSCode(String codeVerification) {

        for (String item : lstCodigoVerificacion) {

            // Case is ignored; with responses "1234" and "5678" stored, either entry matches.
            if (codeVerification.equalsIgnoreCase(item)) {
                return true;
            }

        }

        return false;
    }

    private void fnGoToLogin() {

        Intent intent = new Intent(ActVerificarTelefono.this, ActLogin.class);
        // CLEAR_TOP reuses a login instance already in the back stack and drops the activities
        // above it; finish then closes this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void goTo() {

        // The number is saved before either exit path, so it is stored both when going to login
        // and when returning a result.
        subGuardarVerificacionTelefono();

        if (!isActivityForResult()) {

            fnGoToLogin();

        } else {

            Intent intent = new Intent();
            // Read again from the picker rather than taken from numTel.
            intent.putExtra("EXTRA_KEY_NUMERO_TELEFONO", ccpCountryCode.getFullNumberWithPlusTrim());
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

    }

    public void showToastError() {

        SDToast.showToastCustom(this, "Hubo un error en el envio del SMS Por favor intente otra vez");

    }

    private void subGuardarVerificacionTelefono() {

        try {

            // Dashes are removed, so a number read as "+51-999" is stored as "+51999" under the
            // key VerificarTelefono; failures are only printed.
            String preferenciaGuardar = numTel.replace("-", "").trim();

            SDPreference.fnWrite(context, "VerificarTelefono", preferenciaGuardar);

            Log.i(getClass().getSimpleName(),
                    "subGuardarVerificacionTelefono" + " info preferenciaGuardar:[" + preferenciaGuardar + "]");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subHide(final boolean flag) {

        subHide = flag;

        // Going back clears state and hides the code view at once; showing it waits for the
        // animation to end.
        if (!flag) {

            lstCodigoVerificacion = new ArrayList<>();
            edtNumeroTelefono.setText("");
            viewSMSConfirmation.setVisibility(View.GONE);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size is read on each call; only the width drives the slide.
        final float eyeY = displayMetrics.heightPixels;
        final float eyeX = displayMetrics.widthPixels;

        Log.i(getClass().getSimpleName(), "SubPreparareAnimator. eyeY[" + eyeY + "]");

        // Showing the code view slides the number view one screen width to the left; going back
        // slides it to 0, and the visibilities swap only when the animation ends.
        viewPhoneNumber.animate().setStartDelay(200)
                .translationX(flag ? -eyeX : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (!flag) {

                            viewSMSConfirmation.setVisibility(View.GONE);
                            viewPhoneNumber.setVisibility(View.VISIBLE);

                        } else {

                            viewSMSConfirmation.setVisibility(View.VISIBLE);
                            viewPhoneNumber.setVisibility(View.GONE);

                        }
                    }
                }).start();
    }

    private void subHttpComprobarTelefono(String nroTelefono) {

        try {

            Log.i(getClass().getSimpleName(), "INFO <subHttpComprobarTelefono>: "
                    + "nroTelefono" + nroTelefono);

            BeanVerificacionTelefono item = new BeanVerificacionTelefono();
            // The code is sent empty; the server's reply fills it in and subAccDesMensaje reads it
            // from there.
            item.setCodigoVerificacion("");
            item.setNroTelefono(nroTelefono);
            item.setVersionApp("1.0");

            String ruta = Parameters.urlSMS(context);

            HttpEnviarSMS http = new HttpEnviarSMS
                    (context, item, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ENVIAR_SMS, ruta);

            http.execute();

        } catch (Exception e) {
            // Setup errors are only logged; the caller still switches to the code view afterwards.
            Log.e(getClass().getSimpleName(), "Error <subHttpComprobarTelefono>: " + e.getMessage());
        }
    }

    private void validateCode(String codVeri) {

        // Surrounding spaces are trimmed before the compare, so " 1234 " matches a stored "1234".
        if (existSMSCode(codVeri.trim())) {

            goTo();

        } else {

            SDDialog.showAlertDialog(context, getString(R.string.mp_verificar_codigo_incorrecto));
        }

    }

    private void validatePermission() {

        // Starts the Play services SMS Retriever, which waits for a formatted SMS without asking
        // for SMS permission; both listeners ignore the outcome.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }
}
