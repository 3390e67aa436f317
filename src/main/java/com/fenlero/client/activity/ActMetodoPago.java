/*
 * Lists the signed-in client's saved payment cards and lets the user add, inspect, delete or pick
 * one, returning a picked card to the calling screen as the result. The card list comes from
 * HttpMethodPayUGet. Every request is tagged with one of the PROCESS_* keys, and its reply comes
 * back to subAccDesMensaje, which switches on that key. Adding a card goes through validate, then
 * through a token step that depends on the gateway chosen by Parameters.tipoPasarelaPago. All
 * paths then reach subPayuAuthorization, whose POST reply triggers a fresh list fetch. The shared
 * fields items and item tie list positions, taps and the detail dialog together.
 */
package com.fenlero.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import mx.openpay.android.Openpay;
import mx.openpay.android.OperationCallBack;
import mx.openpay.android.OperationResult;
import mx.openpay.android.exceptions.OpenpayServiceException;
import mx.openpay.android.exceptions.ServiceUnavailableException;
import mx.openpay.android.model.Card;
import mx.openpay.android.model.Token;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sielibsdroid.view.mask.TextMask;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.http.HttpRegistrarToken;
import pe.com.renlerel.http.payu.HttpMethodPayUDelete;
import pe.com.renlerel.http.payu.HttpMethodPayUGet;
import pe.com.renlerel.http.payu.HttpMethodPayUPost;
import pe.com.renlerel.http.payu.HttpMethodPayUUpdate;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Luhn;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilArray;
import pe.com.renlerel.util.UtilClient;

public class ActMetodoPago extends SDCompactActivity implements HttpRegistrarToken.OnAsyncRegistrarToken{
    /**
     * Request keys passed to each HTTP task and matched again in subAccDesMensaje, so each value
     * must stay distinct.
     */
    private static final int PROCESS_DELETE_METHOD_PAYMENT = 2;
    private static final int PROCESS_GET_METHOD_PAYMENT = 1;
    private static final int PROCESS_POST_METHOD_PAYU = 3;
    private static final int PROCESS_UPDATE_METHOD_PAYMENT = 4;
    private final int MY_SCAN_REQUEST_CODE = 1;
    private BeanClienteUsuario beanClienteUsuario;
    private AlertDialog dialogAddCardDNI;
    private AlertDialog dialogAddCardVisa;
    private AlertDialog dialogVerDetalle;
    private EditText edtCardDNI;
    private String idCliente;
    /**
     * Set from the "ExtraKeyIsPayment" extra; when true, tapping a card ends the screen with that
     * card instead of opening its detail dialog.
     */
    private Boolean isPayment = Boolean.FALSE;
    /**
     * Card last tapped in the list; onFinish, verDetalleTarjeta and subUpdateDNI all read it, and
     * it stays null until the first tap.
     */
    private BeanCardPaymentInfo item;
    /**
     * Replaced on each successful list fetch; the adapter is given this same list, so a tapped
     * position indexes the row the user saw.
     */
    private ArrayList<BeanCardPaymentInfo> items;
    @SDBindView(R.id.metodo_pago_list)
    ListView lv;
    @SDBindView(R.id.metodo_pago_add)
    View metodoPagoAdd;
    private TextInputLayout messageErrorDNI;
    private EditText txtCardCVV;
    private EditText txtCardDNI;
    private EditText txtCardMMYYYY;
    private EditText txtCardName;
    private EditText txtCardNumber;
    private TextView txtPagoCVV;
    private TextView txtPagoDNI;
    private TextView txtPagoFecha;
    private TextView txtPagoNombre;
    private TextView txtPagoNumero;
    private TextView txtPagoToken;

    class ShowVisaClickListener implements View.OnClickListener {
        ShowVisaClickListener() {
        }

        public void onClick(View view) {
            ActMetodoPago.this.showDialogVisa();
        }
    }

    class CardItemClickListener implements AdapterView.OnItemClickListener {
        CardItemClickListener() {
        }

        /**
         * Stores the tapped card first, because both branches read it from the field rather than
         * from a parameter.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ActMetodoPago.this.item = ActMetodoPago.this.items.get(position);
            if (ActMetodoPago.this.isPayment.booleanValue()) {
                ActMetodoPago.this.onFinish(RESULT_OK, ActMetodoPago.this.item.getIdToken(), ActMetodoPago.this.item.getDni());
            } else {
                ActMetodoPago.this.subValidarDialogCreado();
            }
        }
    }

    class UpdateDniClickListener implements View.OnClickListener {
        UpdateDniClickListener() {
        }

        public void onClick(View view) {
            ActMetodoPago.this.subUpdateDNI();
        }
    }

    class CancelDniClickListener implements View.OnClickListener {
        CancelDniClickListener() {
        }

        public void onClick(View view) {
            ActMetodoPago.this.onBackPressed();
        }
    }

    class CloseDetailClickListener implements View.OnClickListener {
        CloseDetailClickListener() {
        }

        public void onClick(View view) {
            ActMetodoPago.this.dialogVerDetalle.dismiss();
        }
    }

    class DeleteCardClickListener implements View.OnClickListener {
        DeleteCardClickListener() {
        }

        public void onClick(View view) {
            ActMetodoPago.this.subTokenizationDelete();
        }
    }

    public class TarjetasAdapter extends BaseAdapter {
        protected Activity activity;
        protected ArrayList<BeanCardPaymentInfo> items;

        public TarjetasAdapter(Activity activity, ArrayList<BeanCardPaymentInfo> arrayList) {
            this.activity = activity;
            this.items = arrayList;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list supplies one and inflates a new row only when it is
         * null; each row shows the card number and card name.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                rowView = this.activity.getLayoutInflater().inflate(R.layout.item_metodo_pago, null);
            }
            BeanCardPaymentInfo beanCardPaymentInfo = this.items.get(position);
            ((TextView) rowView.findViewById(R.id.item_mp_numero)).setText(beanCardPaymentInfo.getNroTarjeta());
            ((TextView) rowView.findViewById(R.id.item_mp_name)).setText(beanCardPaymentInfo.getNombreTarjeta());
            return rowView;
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // Back navigation always ends the screen as cancelled, with a null token and a null DNI.
        onFinish(RESULT_CANCELED, null, null);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_metodo_pago, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onFinish(RESULT_CANCELED, null, null);
                return true;
            case R.id.menu_metodo_pago_add:
                showDialogVisa();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje idResultado " + getIdHttpResultado(process).toString());
        StringBuilder stringBuilder;
        // The outer switch picks the request by its process key and the inner switch picks its
        // outcome. ERROR_MSG shows a fixed server-error text, while ERROR_NOMSG shows the
        // resultado text from the BeanGeneric reply.
        switch (getHttpConexion(process).getIiProcessKey()) {
            case PROCESS_GET_METHOD_PAYMENT:
                switch (getIdHttpResultado(process)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        // Both OK outcomes fill the list. ERROR_NOMSG is read as having no saved
                        // cards, and any other outcome is ignored.
                        subLlenarAdapterMetodoPago(process);
                        return;
                    case ERROR_NOMSG:
                        SDDialog.showAlertDialog(getContext(), getString(R.string.mp_metodo_pago_no_tarjeta));
                        return;
                    default:
                        return;
                }
            case PROCESS_DELETE_METHOD_PAYMENT:
                Log.v(getClass().getSimpleName(), "PROCESS_DELETE_METHOD_PAYMENT");
                stringBuilder = new StringBuilder();
                stringBuilder.append("BeanGeneric ");
                stringBuilder.append(getHttpConexion(process).getHttpResponseObject());
                Log.v(getClass().getSimpleName(), stringBuilder.toString());
                switch (getIdHttpResultado(process)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        // The detail dialog is closed before the list is fetched again, so the
                        // deleted card disappears from the refreshed rows.
                        this.dialogVerDetalle.dismiss();
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_eliminar_tarjeta_ok));
                        new HttpMethodPayUGet(this, this.idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_METHOD_PAYMENT, false).execute();
                        return;
                    case ERROR_MSG:
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_error));
                        return;
                    case ERROR_NOMSG:
                        SDDialog.showAlertDialog(this, ((BeanGeneric) getHttpConexion(process).getHttpResponseObject()).getResultado());
                        return;
                    default:
                        return;
                }
            case PROCESS_POST_METHOD_PAYU:
                Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
                stringBuilder = new StringBuilder();
                stringBuilder.append("BeanGeneric ");
                stringBuilder.append(getHttpConexion(process).getHttpResponseObject());
                Log.v(getClass().getSimpleName(), stringBuilder.toString());
                switch (getIdHttpResultado(process)) {
                    case OK_MSG:
                        // OK_MSG and OK_NOMSG act the same way: close the add-card form, confirm,
                        // and reload the list so the new card shows.
                        this.dialogAddCardVisa.dismiss();
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_ok));
                        new HttpMethodPayUGet(this, this.idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_METHOD_PAYMENT, false).execute();
                        return;
                    case OK_NOMSG:
                        this.dialogAddCardVisa.dismiss();
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_ok));
                        new HttpMethodPayUGet(this, this.idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_METHOD_PAYMENT, false).execute();
                        return;
                    case ERROR_MSG:
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_error));
                        return;
                    case ERROR_NOMSG:
                        SDDialog.showAlertDialog(this, ((BeanGeneric) getHttpConexion(process).getHttpResponseObject()).getResultado());
                        return;
                    default:
                        return;
                }
            case PROCESS_UPDATE_METHOD_PAYMENT:
                Log.v(getClass().getSimpleName(), "PROCESS_UPDATE_METHOD_PAYMENT");
                stringBuilder = new StringBuilder();
                stringBuilder.append("BeanGeneric ");
                stringBuilder.append(getHttpConexion(process).getHttpResponseObject());
                Log.v(getClass().getSimpleName(), stringBuilder.toString());
                switch (getIdHttpResultado(process)) {
                    case OK_MSG:
                        // As with the POST reply, a successful update closes the add-card form and
                        // reloads the list.
                        this.dialogAddCardVisa.dismiss();
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_ok));
                        new HttpMethodPayUGet(this, this.idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_METHOD_PAYMENT, false).execute();
                        return;
                    case OK_NOMSG:
                        this.dialogAddCardVisa.dismiss();
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_ok));
                        new HttpMethodPayUGet(this, this.idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_METHOD_PAYMENT, false).execute();
                        return;
                    case ERROR_MSG:
                        SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_server_error));
                        return;
                    case ERROR_NOMSG:
                        SDDialog.showAlertDialog(this, ((BeanGeneric) getHttpConexion(process).getHttpResponseObject()).getResultado());
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Callback from HttpRegistrarToken, started by subGenerateToken. It closes the progress dialog
     * that method opened with the same id, -1. A non-null result is read as a BeanCulquiCard, and
     * its id is passed on as the token for subPayuAuthorization.
     */
    public void subRegistrarToken(Object object) {
        closeProgressDialog(-1);
        if (object != null) {
            subPayuAuthorization(((BeanCulquiCard) object).getId());
        } else {
            Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
        }
    }

    protected void subSetControles() {
        // The layout is set before any view is touched. idCliente is assigned before
        // subMetodosPago because the list request is built from it.
        setContentView(R.layout.activity_metodo_pago);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.amp_toolbar, true);
        this.metodoPagoAdd.setOnClickListener(new ShowVisaClickListener());
        this.beanClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();
        readPutExtra();
        this.idCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        subMetodosPago();
        lv.setOnItemClickListener(new CardItemClickListener());
        lv.setScrollbarFadingEnabled(false);
        // Both form dialogs are built here, before any tap on the add view or the menu can call
        // showDialogVisa.
        subCreateDialogAddCardVisa();
        subCreateDialogAddDNI();
    }

    /**
     * Packs the result for the caller. The token and DNI are passed as given, and the card number
     * comes from the selected item, or "" when no card was tapped.
     */
    private void onFinish(int result, String idToken, String dni) {
        Intent intent = new Intent();
        intent.putExtra("ExtraKeyTokenId", idToken);
        intent.putExtra("ExtraKeyTokenDNI", dni);
        intent.putExtra("ExtraKeyTarjeta", item == null ? "" : item.getNroTarjeta());
        setResult(result, intent);
        finish();
    }

    /**
     * isPayment stays false when there are no extras or when the key is missing.
     */
    private void readPutExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isPayment = Boolean.valueOf(extras.getBoolean("ExtraKeyIsPayment", false));
        }
    }

    private void showDialogDNI() {
        this.txtCardDNI.setText("");
        this.txtCardDNI.requestFocus();
        this.dialogAddCardDNI.show();
    }

    /**
     * Clears every field on each open, so values from an earlier attempt never reach validate or
     * subPayuAuthorization.
     */
    private void showDialogVisa() {
        this.txtCardNumber.setText("");
        this.txtCardMMYYYY.setText("");
        this.txtCardCVV.setText("");
        this.txtCardName.setText("");
        this.txtCardDNI.setText("");
        this.txtCardNumber.requestFocus();
        this.dialogAddCardVisa.show();
    }

    /**
     * Builds the add-card form once and keeps references to its fields. The same field references
     * are read later by validate, the token methods and subPayuAuthorization.
     */
    private void subCreateDialogAddCardVisa() {
        SDDialogBuilder sDDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_registrar_tarjeta);
        sDDialogBuilder.setTitleEmpty(true);
        sDDialogBuilder.setCancelable(true);
        sDDialogBuilder.setPositiveButton(getString(R.string.mp_metodo_registrar_tarjeta_btn_guardar), new View.OnClickListener() {
            public void onClick(View view) {
                // Nothing is sent unless validate passes. PAYU posts straight away with an empty
                // token, OPENPAY gets a token from the Openpay SDK, and CULQUI gets one through
                // HttpRegistrarToken. All three end in subPayuAuthorization.
                if (ActMetodoPago.this.validate()) {
                    switch (Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(context))) {
                        case PAYU:
                            ActMetodoPago.this.subPayuAuthorization("");
                            return;
                        case OPENPAY:
                            ActMetodoPago.this.subGenerateTokenOpenPay();
                            return;
                        case CULQUI:
                            ActMetodoPago.this.subGenerateToken();
                            return;
                        default:
                            return;
                    }
                }
            }
        });
        this.dialogAddCardVisa = sDDialogBuilder.getAlertDialog();
        this.txtCardName = (EditText) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_name);
        this.txtCardNumber = (EditText) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_number);
        this.txtCardCVV = (EditText) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_cvv);
        this.txtCardMMYYYY = (EditText) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_mm);
        this.txtCardDNI = (EditText) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_dni);
        // The masks format typed digits as four groups of four separated by spaces, and the expiry
        // as ##/##. Code that reads these fields strips the spaces and splits the expiry on "/".
        this.txtCardNumber.addTextChangedListener(TextMask.insert(this.txtCardNumber, "#### #### #### ####"));
        this.txtCardMMYYYY.addTextChangedListener(TextMask.insert(this.txtCardMMYYYY, "##/##"));
        switch (Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(context))) {
            case CULQUI:
                // CULQUI hides the DNI row. validate only requires a DNI for OPENPAY, so an empty
                // DNI is fine here.
                sDDialogBuilder.findViewById(R.id.registrar_view_tarjeta_card_dni).setVisibility(View.GONE);
                break;
        }
        if (Client.isVets(context)) {
            // When Client.isVets is true, DNI input is capped at 13 characters.
            this.txtCardDNI.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(13)
            });
        }
    }

    private void subCreateDialogAddDNI() {
        SDDialogBuilder sDDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_registrar_tarjeta_dni, "Anuncio");
        sDDialogBuilder.setCancelable(true);
        sDDialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_actualizar), new UpdateDniClickListener());
        sDDialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new CancelDniClickListener());
        this.dialogAddCardDNI = sDDialogBuilder.getAlertDialog();
        // The DNI field is looked up by the card-number id, because that is the id its view has in
        // this dialog's layout.
        this.messageErrorDNI = (TextInputLayout) sDDialogBuilder.findViewById(R.id.drtd_code_msg);
        this.edtCardDNI = (EditText) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_number);
    }

    /**
     * Read-only view of one saved card, built from the same layout as the add form. It is built
     * once, on the first tap, by subValidarDialogCreado. Its negative button deletes the card
     * whose token is shown in txtPagoToken.
     */
    private void subCreateDialogVerDetalles() {
        SDDialogBuilder sDDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_registrar_tarjeta);
        sDDialogBuilder.setTitleEmpty(true);
        sDDialogBuilder.setCancelable(true);
        sDDialogBuilder.setPositiveButton(getString(R.string.mp_historial_carreras_cerrar), new CloseDetailClickListener());
        sDDialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_eliminar), new DeleteCardClickListener());
        this.dialogVerDetalle = sDDialogBuilder.getAlertDialog();
        this.txtPagoNombre = (TextView) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_name);
        this.txtPagoNumero = (TextView) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_number);
        this.txtPagoCVV = (TextView) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_cvv);
        this.txtPagoFecha = (TextView) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_mm);
        this.txtPagoToken = (TextView) sDDialogBuilder.findViewById(R.id.dlg_met_pago_token);
        this.txtPagoDNI = (TextView) sDDialogBuilder.findViewById(R.id.registrar_tarjeta_card_dni);
        // Disabled so the detail dialog only shows values and the user cannot edit them.
        this.txtPagoNombre.setEnabled(false);
        this.txtPagoNumero.setEnabled(false);
        this.txtPagoCVV.setEnabled(false);
        this.txtPagoFecha.setEnabled(false);
        this.txtPagoToken.setEnabled(false);
        this.txtPagoDNI.setEnabled(false);
        switch (Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(context))) {
            case CULQUI:
                sDDialogBuilder.findViewById(R.id.registrar_view_tarjeta_card_dni).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Tokenizes through HttpRegistrarToken. The year is widened to four digits, so an expiry of
     * 07/31 gives month "07" and year "2031". The reply arrives in subRegistrarToken.
     */
    private void subGenerateToken() {
        BeanCulquiCard beanCulquiCard = new BeanCulquiCard();
        beanCulquiCard.setCard_number(txtCardNumber.getText().toString().replace(" ", "").trim());
        beanCulquiCard.setExpiration_year("20" + txtCardMMYYYY.getText().toString().split("/")[1]);
        beanCulquiCard.setExpiration_month(txtCardMMYYYY.getText().toString().split("/")[0]);
        beanCulquiCard.setCvv(txtCardCVV.getText().toString());
        beanCulquiCard.setEmail(beanClienteUsuario.getEmail());
        showProgressDialog("Validando la tarjeta...", -1);
        new HttpRegistrarToken(getBaseContext(), this, beanCulquiCard).execute();
    }

    /**
     * The Openpay client is set up from the merchant id, public key and production flag in
     * Parameters. Here the expiry year is sent with the two digits as typed, unlike the CULQUI and
     * POST paths.
     */
    private void subGenerateTokenOpenPay() {
        Card card = new Card();
        card.setHolderName(txtCardName.getText().toString());
        card.setCardNumber(txtCardNumber.getText().toString().replace(" ", "").trim());
        card.setExpirationYear(txtCardMMYYYY.getText().toString().split("/")[1]);
        card.setExpirationMonth(txtCardMMYYYY.getText().toString().split("/")[0]);
        card.setCvv2(txtCardCVV.getText().toString());
        showProgressDialog("Validando la tarjeta...", -1);
        String openPayMerchantID = Parameters.openPayMerchantID(context);
        String openPayPublicKey = Parameters.openPayPublicKey(context);
        boolean openPayModoProduccion = Parameters.openPayModoProduccion(context);
        Openpay openpay = new Openpay(openPayMerchantID, openPayPublicKey, openPayModoProduccion);
        // Each of the three callback outcomes closes the progress dialog opened above. Only
        // onSuccess with a non-null result goes on to save the card, using the Token id.
        openpay.createToken(card, new OperationCallBack() {
            public void onCommunicationError(ServiceUnavailableException error) {
                closeProgressDialog(-1);
                Toast.makeText(getContext(), "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar.", Toast.LENGTH_LONG).show();
            }

            public void onError(OpenpayServiceException error) {
                closeProgressDialog(-1);
                Toast.makeText(getContext(), "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar - " + error.getErrorCode(), Toast.LENGTH_LONG).show();
            }

            public void onSuccess(OperationResult object) {
                closeProgressDialog(-1);
                if (object != null) {
                    Token token = (Token) object.getResult();
                    subPayuAuthorization(token.getId());
                } else {
                    Toast.makeText(getContext(), "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void subLlenarAdapterMetodoPago(long process) {
        StringBuilder stringBuilder;
        try {
            // Casts the reply's generic list to BeanCardPaymentInfo items. A null cast result
            // becomes an empty list, so the add view is shown and the list is cleared instead of
            // keeping stale rows.
            List listGenericCast = UtilArray.getArrayListGenericCast(((BeanGeneric) getHttpConexion(process).getHttpResponseObject()).getList(), BeanCardPaymentInfo.class);
            if (listGenericCast != null) {
                this.items = new ArrayList();
                this.items.addAll(listGenericCast);
            } else {
                this.items = new ArrayList();
            }
            if (this.items.isEmpty()) {
                this.metodoPagoAdd.setVisibility(View.VISIBLE);
            } else {
                this.metodoPagoAdd.setVisibility(View.GONE);
            }
            // A new adapter is set each time, over the replaced items list.
            this.lv.setAdapter(new TarjetasAdapter(this, this.items));
        } catch (Exception e) {
            // If anything in the block fails, the error is logged and the list and add view stay
            // as they were.
            e.printStackTrace();
            String simpleName = getClass().getSimpleName();
            stringBuilder = new StringBuilder();
            stringBuilder.append("error <subLlenarAdapterMetodoPago>: ");
            stringBuilder.append(e.getMessage());
            Log.e(simpleName, stringBuilder.toString());
        }
    }

    private void subMetodosPago() {
        try {
            new HttpMethodPayUGet(this, this.idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_METHOD_PAYMENT, true).execute();
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Error <subMetodosPago>: ");
            stringBuilder.append(e.getMessage());
            Log.e("ActMetodoPago", stringBuilder.toString());
        }
    }

    /**
     * Builds the request that saves a card from the signed-in user's data and the add-card form.
     * The expiry becomes "20" plus its two-digit year, so 07/31 is stored as month "07" and year
     * "2031".
     */
    private void subPayuAuthorization(String idToken) {
        BeanClienteUsuario currentUsuario = ApplicationClass.getInstance().getCurrentUsuario();
        BeanCardPaymentInfo beanCardPaymentInfo = new BeanCardPaymentInfo();
        beanCardPaymentInfo.setIdCliente(currentUsuario.getIdCliente());
        beanCardPaymentInfo.setNroTarjeta(txtCardNumber.getText().toString().replace(" ", "").trim());
        beanCardPaymentInfo.setNombreTarjeta(txtCardName.getText().toString());
        beanCardPaymentInfo.setFechaTarjetaAnio("20" + txtCardMMYYYY.getText().toString().split("/")[1]);
        beanCardPaymentInfo.setFechaTarjetaMes(txtCardMMYYYY.getText().toString().split("/")[0]);
        // PAYU sends no token. OPENPAY also gets a device id made from a random UUID with its four
        // dashes removed, which leaves 32 hex characters. CULQUI only gets the token.
        switch (Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(context))) {
            case PAYU:
                break;
            case OPENPAY:
                beanCardPaymentInfo.setIdDevice(UUID.randomUUID().toString().replace("-", ""));
                beanCardPaymentInfo.setIdToken(idToken);
                break;
            case CULQUI:
                beanCardPaymentInfo.setIdToken(idToken);
                break;
        }
        beanCardPaymentInfo.setCvvTarjeta(txtCardCVV.getText().toString());
        beanCardPaymentInfo.setFullName(currentUsuario.getNombreCompleto());
        beanCardPaymentInfo.setEmail(currentUsuario.getEmail());
        beanCardPaymentInfo.setPhone(currentUsuario.getCelular());
        beanCardPaymentInfo.setDni(txtCardDNI.getText().toString());
        // Hides the keyboard before the POST; the reply is handled under PROCESS_POST_METHOD_PAYU.
        keyboardHide();
        new HttpMethodPayUPost(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_POST_METHOD_PAYU, beanCardPaymentInfo).execute();
    }

    private void subTokenizationDelete() {
        // The token is read from the detail dialog, which verDetalleTarjeta filled from the
        // selected item, so it matches the card on screen.
        String token = txtPagoToken.getText().toString();
        BeanCardPaymentInfo beanCardPaymentInfo = new BeanCardPaymentInfo();
        // idCliente was built with String.valueOf from the numeric client id, so parsing it back
        // gives the same number.
        beanCardPaymentInfo.setIdCliente(Integer.parseInt(idCliente));
        beanCardPaymentInfo.setIdToken(token);
        new HttpMethodPayUDelete(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DELETE_METHOD_PAYMENT, beanCardPaymentInfo).execute();
    }

    private void subUpdateDNI() {
        // Sends the selected card's token together with the text of the add-form DNI field; the
        // reply is handled under PROCESS_UPDATE_METHOD_PAYMENT.
        BeanCardPaymentInfo beanCardPaymentInfo = new BeanCardPaymentInfo();
        beanCardPaymentInfo.setIdCliente(Integer.parseInt(idCliente));
        beanCardPaymentInfo.setIdToken(item.getIdToken());
        beanCardPaymentInfo.setDni(txtCardDNI.getText().toString());
        new HttpMethodPayUUpdate(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_METHOD_PAYMENT, beanCardPaymentInfo).execute();
    }

    /**
     * Builds the detail dialog on the first tap only, then fills and shows it for the tapped card
     * on every tap.
     */
    private void subValidarDialogCreado() {
        if (this.dialogVerDetalle == null) {
            subCreateDialogVerDetalles();
            verDetalleTarjeta();
            return;
        }
        verDetalleTarjeta();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own alert. The
     * order is: a field is empty, the CVV is not exactly 3 characters, Luhn.Check rejects the
     * number, an OPENPAY card has no DNI, and finally the expiry date check.
     */
    private boolean validate() {
        String cardNumber = txtCardNumber.getText().toString().replace(" ", "");
        String cardMonth = txtCardMMYYYY.getText().toString().trim();
        String cardYear = "";
        // Expiry is typed as MM/YY
        if (cardMonth.length() > 3) {
            String month = cardMonth.split("/")[0];
            cardYear = "20" + cardMonth.split("/")[1];
            cardMonth = month;
        }

        String cardName = this.txtCardName.getText().toString();
        String cardCvv = this.txtCardCVV.getText().toString();
        if (cardNumber.length() <= 0 || cardMonth.length() <= 0 || cardYear.length() <= 0 || cardName.length() <= 0 || cardCvv.length() <= 0) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_empty));
            return false;
        } else if (cardCvv.length() != 3) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_cvv_invalid));
            return false;
        } else if (Luhn.Check(cardNumber)) {
            int tipoPasarelaPago = Parameters.tipoPasarelaPago(context);
            if (txtCardDNI.getText().toString().trim().isEmpty() && tipoPasarelaPago == Enums.ProviderPayment.OPENPAY.value()) {
                SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_empty));
                return false;
            }
            return validateFecha(cardMonth, cardYear);
        } else {
            SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_invalid));
            return false;
        }
    }

    /**
     * Compares the expiry with today's year and month, where Calendar months are counted from
     * zero, hence the +1. Say the current month is 5 and the card year is this year: month 4 fails
     * with the month alert and month 5 passes. A later year accepts any month from 1 to 12. An
     * earlier year fails with the year alert.
     */
    private boolean validateFecha(String cardMonth, String cardYear) {
        Calendar instance = Calendar.getInstance();
        int currentYear = instance.get(Calendar.YEAR);
        int currentMonth = instance.get(Calendar.MONTH) + 1;
        int month = Integer.parseInt(cardMonth);
        int year = Integer.parseInt(cardYear);
        if (year == currentYear) {
            if (month >= currentMonth) {
                if (month <= 12) {
                    return true;
                }
            }
            SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_month_invalid));
            return false;
        } else if (year > currentYear) {
            if (month >= 1 && month <= 12) {
                return true;
            }
            SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_month_invalid));
            return false;
        } else {
            SDDialog.showAlertDialog(this, getString(R.string.mp_metodo_pago_card_year_invalid));
            return false;
        }
    }

    /**
     * Fills the read-only dialog from item. Dashes in the stored number become spaces. The expiry
     * shows characters 2 and 3 of the year, so month "07" with year "2031" shows as "07/31", which
     * needs a year of at least four characters. The CVV is always shown masked as "***".
     */
    private void verDetalleTarjeta() {
        this.txtPagoNumero.setText(this.item.getNroTarjeta().replace("-", " "));
        this.txtPagoNombre.setText(this.item.getNombreTarjeta());
        this.txtPagoFecha.setText(String.format("%s/%s", this.item.getFechaTarjetaMes(), this.item.getFechaTarjetaAnio().substring(2, 4)));
        this.txtPagoCVV.setText("***");
        this.txtPagoToken.setText(this.item.getIdToken());
        this.txtPagoDNI.setText(this.item.getDni());
        this.dialogVerDetalle.show();
    }
}
