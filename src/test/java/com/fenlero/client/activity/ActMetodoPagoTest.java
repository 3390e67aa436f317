/*
 * Tests the payment cards screen opened from the main menu, with the Openpay Android client as the
 * gateway that turns a typed card into a token. The first test starts with no cards, then enters
 * an invalid number and a valid one; without any shadow it expects the gateway-problem toast. The
 * second test installs a shadow that answers every token request with a fixed token, so the card
 * gets registered and listed. A second instance opened in payment mode then returns that token and
 * the card's document number as its result. Finally, deleting the card brings back the no-cards
 * message.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fenlero.client.R;

import mx.openpay.android.Openpay;
import mx.openpay.android.OperationCallBack;
import mx.openpay.android.OperationResult;
import mx.openpay.android.model.Card;
import mx.openpay.android.model.Token;

/** The cards screen from the home screen's menu; the client's parameters choose the Openpay gateway. */
@RunWith(RobolectricTestRunner.class)
public class ActMetodoPagoTest extends MenuTestBase {

    /**
     * These are request codes given to awaitRequest. Registering and deleting each wait for their
     * own code first, then for the list request that follows.
     */
    private static final int LISTAR = 1, ELIMINAR = 2, REGISTRAR = 3;

    /** The gateway handing back a token, for the tests alone. */
    @Implements(Openpay.class)
    public static class ShadowOpenpayToken {
        /**
         * In tests that list this shadow, createToken on any Openpay instance calls onSuccess at
         * once with a token whose id is tok_openpay.
         */
        @Implementation
        protected void createToken(Card card, OperationCallBack callBack) {
            callBack.onSuccess(new OperationResult(new Token("tok_openpay")));
        }
    }

    /** Opens the add dialog, types a card and saves it. */
    private void addCard(ActMetodoPago screen, String number) {
        // The dialog is taken as the latest one shown, so the fields must be filled right after
        // the add button opens it.
        screen.metodoPagoAdd.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.registrar_tarjeta_card_number)).setText(number);
        ((EditText) dialog.findViewById(R.id.registrar_tarjeta_card_mm)).setText("12/39");
        ((EditText) dialog.findViewById(R.id.registrar_tarjeta_card_cvv)).setText("123");
        ((EditText) dialog.findViewById(R.id.registrar_tarjeta_card_name)).setText("ANA PEREZ");
        ((EditText) dialog.findViewById(R.id.registrar_tarjeta_card_dni)).setText("45678912");
        // The save button is found by its label text in the same latest dialog.
        click(ShadowDialog.getLatestDialog(), screen.getString(R.string.mp_metodo_registrar_tarjeta_btn_guardar));
    }

    @Test
    public void noCardsAnInvalidNumberAndAnUnavailableGateway() throws Exception {
        ActMetodoPago screen = open(R.string.sc_menu_pagos, LISTAR);
        assertTrue(ultimoDialogoMuestra(screen.getString(R.string.mp_metodo_pago_no_tarjeta)));

        // This number differs from the valid one only in its last digit, and the invalid-card
        // message is expected for it.
        addCard(screen, "4111111111111112");
        assertTrue(ultimoDialogoMuestra(screen.getString(R.string.mp_metodo_pago_card_invalid)));

        addCard(screen, "4111111111111111");
        // Runs pending main-thread work so the gateway's answer has reached the toast before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Hubo un problema con la pasarela de pagos, por favor vuelva a intentar.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ShadowOpenpayToken.class)
    public void aCardAddedWithTheGatewaysTokenIsListedPickedForPaymentAndDeleted() throws Exception {
        ActMetodoPago screen = open(R.string.sc_menu_pagos, LISTAR);
        addCard(screen, "4111111111111111");
        awaitRequest(screen, REGISTRAR);
        // The count is read only after the relisting that follows registration has finished.
        awaitRequest(screen, LISTAR);
        assertEquals(1, screen.lv.getAdapter().getCount());

        // A second instance gets the payment flag, which makes a row click return a card instead
        // of managing it.
        Intent pago = new Intent(screen, ActMetodoPago.class).putExtra("ExtraKeyIsPayment", true);
        ActMetodoPago payment = Robolectric.buildActivity(ActMetodoPago.class, pago).setup().get();
        awaitRequest(payment, LISTAR);
        // Picking row 0 in payment mode must finish with RESULT_OK. The result carries the
        // shadow's token and the DNI typed in addCard.
        shadowOf(payment.lv).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals("tok_openpay", shadowOf(payment).getResultIntent().getStringExtra("ExtraKeyTokenId"));
        assertEquals("45678912", shadowOf(payment).getResultIntent().getStringExtra("ExtraKeyTokenDNI"));

        // In the managing instance, a row click opens a dialog, and its delete button removes the
        // card.
        shadowOf(screen.lv).performItemClick(0);
        click(ShadowDialog.getLatestDialog(), screen.getString(R.string.mp_dlg_button_eliminar));
        awaitRequest(screen, ELIMINAR);
        awaitRequest(screen, LISTAR);
        assertTrue(ultimoDialogoMuestra(screen.getString(R.string.mp_metodo_pago_no_tarjeta)));
    }
}
