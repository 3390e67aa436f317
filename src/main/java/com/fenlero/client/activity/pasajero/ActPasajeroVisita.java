/*
 * Collects a visitor's name and phone by hand and returns them to the calling screen with the same
 * extra keys that ActPasajeroEmpresa uses. subSetControles prefills both fields from the starting
 * intent. onClick validates them and, after the user taps the confirmation sheet, sets the result
 * and finishes.
 */
package com.fenlero.client.activity.pasajero;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActPasajeroVisita extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.apv_tilNombre)
    TextInputLayout apv_tilNombre;
    @SDBindView(R.id.apv_tilTelefono)
    TextInputLayout apv_tilTelefono;
    @SDBindView(R.id.apv_viewGuardar)
    View apv_viewGuardar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_pasajero_visita);
        setCompactToolbar(R.id.ahc_toolbar, true);

        apv_viewGuardar.setOnClickListener(this);

        try {
            // A missing extras bundle throws and is caught, which leaves both fields empty; a missing
            // key leaves its field empty. Later extras are not read once one fails.
            String nombreCliente = "" + getIntent().getExtras().getString("KEY_PASAJERO", "");
            getIntent().getExtras().getString("EXTRA_KEY_PASAJERO_CORREO");
            String telefono = "" + getIntent().getExtras().getString("ExtraKeyTelfPasajero", "");
            apv_tilNombre.getEditText().setText(nombreCliente);
            apv_tilTelefono.getEditText().setText(telefono);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == apv_viewGuardar) {
            // Fields are checked in order, name first, and each is trimmed; the first empty one
            // gets focus and an error and stops the save, so only one error shows at a time. A
            // field that passes has its error cleared.
            final String nombre = apv_tilNombre.getEditText().getText().toString().trim();
            if (nombre.isEmpty()) {
                apv_tilNombre.getEditText().requestFocus();
                apv_tilNombre.setError("Ingrese su nombre");
                return;
            }
            apv_tilNombre.setError("");
            final String telefono = apv_tilTelefono.getEditText().getText().toString().trim();
            if (telefono.isEmpty()) {
                apv_tilTelefono.getEditText().requestFocus();
                apv_tilTelefono.setError("Ingrese un número de teléfono");
                return;
            }
            apv_tilTelefono.setError("");

            // The result is set and the screen closed only inside this sheet's listener.
            SDDialog.showDialogBottomSheetListener(ActPasajeroVisita.this, "Los datos del pasajero se guardaron correctamente.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();

                    // Fixed values stand where ActPasajeroEmpresa sends the selected passenger's
                    // ids; unlike that screen, no EXTRA_KEY_PASAJERO_CORREO is added.
                    String idPax = "0";
                    String idCC = "0";
                    String i040 = "1";

                    // nombre and telefono are the trimmed values captured when save was tapped,
                    // not read again from the fields.
                    intent.putExtra("ExtraKeyPasajero", nombre);
                    intent.putExtra("ExtraKeyIdPasajero", idPax);
                    intent.putExtra("ExtraKeyCcPasajero", "");
                    intent.putExtra("ExtraKeyIdCcPasajero", idCC);
                    intent.putExtra("ExtraKeyTelfPasajero", telefono);
                    intent.putExtra("ExtraKeyI040Pasajero", i040);
                    intent.putExtra("ExtraKeyFlagPasajero", "2");

                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

}
