/*
 * Shows the signed-in client's trusted contacts and keeps them in sync with the server. On start
 * it builds the SMS-permission sheet and requests the list. Picking a contact in ActContactos
 * returns it here, where its photo is read from the device contacts and it is sent for
 * registration. Tapping a listed contact asks for confirmation and then sends a delete request.
 * The list, register and delete replies all arrive in subAccDesMensaje, which treats each one as
 * the full current list: it redraws the RecyclerView and stores that list locally.
 */
package com.fenlero.client.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.Contactos.AdapterContactosConfianza;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.contacto.HttpEliminarContacto;
import pe.com.renlerel.http.contacto.HttpListarContacto;
import pe.com.renlerel.http.contacto.HttpRegistrarContacto;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilClient;

public class ActSeguridad extends SDCompactActivity {

    /**
     * Not read anywhere in this class; requestPermissions is overridden with an empty body.
     */
    private static final int PERMISSION_REQUEST = 100;
    /**
     * Process keys passed to the HTTP tasks and read back in subAccDesMensaje to tell which
     * request finished.
     */
    private static final int PROCESS_LISTAR_CONTACTO = 1;
    private static final int PROCESS_REGISTRAR_CONTACTO = 2;
    private static final int PROCESS_ELIMINAR_CONTACTO = 3;

    @SDBindView(R.id.aspc_btnAñadirContacto)
    View aspc_btnAñadirContacto;

    @SDBindView(R.id.aspc_rcvContactosFrecuentes)
    RecyclerView rcvContactosFrecuentes;

    private SDDialogBottomSheet sdDialogBottomSheet;
    private AdapterContactosConfianza adapterContactosFrecuente;

    /**
     * Request code for the contact picker. It shares the value 1 with PROCESS_LISTAR_CONTACTO
     * without conflict, because activity results and HTTP replies arrive through different
     * callbacks.
     */
    private final int REQUEST_CONTACTOS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONTACTOS && resultCode == Activity.RESULT_OK)
        {
            // ActContactos returns the chosen contact as JSON under "result"; its id must be a
            // device contact id, because the next line builds a Contacts URI from it.
            BeanContacto newContacto = BeanMapper.fromJson(data.getStringExtra("result"), BeanContacto.class);

            Uri photo_uri= ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,newContacto.getId());
            // The photo is null when the contact has none or reading it fails, so the contact is
            // still registered, just without a photo.
            byte[] photo = getBytes(photo_uri);
            newContacto.setFotoContacto(photo);

            subHttpRegistrarContacto(newContacto);

        }
    }

    @Override
    public void subAccDesMensaje(long process)
    {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        ConfiguracionLib.HttpResultado HTTP_RESULTADO = getIdHttpResultado(process);

        switch (HTTP_RESULTADO)
        {
            case OK_NOMSG:
            case OK_MSG:

                // The list, register and delete replies are all handled the same way: each is cast
                // to BeanContactoPanico in setAdapterContactos, so each reply must carry the
                // complete contact list.
                int key = getHttpConexion(process).getIiProcessKey();
                if (key == PROCESS_LISTAR_CONTACTO || key == PROCESS_REGISTRAR_CONTACTO || key == PROCESS_ELIMINAR_CONTACTO){
                    setAdapterContactos(process);
                }

                break;

            case ERROR_NOMSG:
            case ERROR_MSG:

                getHttpConexion(process).getIiProcessKey();

                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_seguridad);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.av_toolbar, true);

        aspc_btnAñadirContacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActSeguridad.this.context, ActContactos.class);
                startActivityForResult(intent, REQUEST_CONTACTOS);
            }
        });

        // The sheet is only built here, not shown; the list request then runs once when the
        // controls are set up.
        subCreateDialogPermisoSMS();
        subHttpListarContactos();
    }

    /**
     * Reads the contact's thumbnail, since preferHighres is false, in 1 KB chunks. If the contact
     * has no photo, the platform returns a null stream; reading it throws, the catch logs the
     * error, and null is returned.
     */
    public byte[] getBytes(Uri photoUri) {

        byte[] photoBytes = null;
        try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), photoUri, false)) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) != -1) {
                stream.write(buffer, 0, count);
            }
            photoBytes = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoBytes;
    }

    private void setAdapterContactos(long process){
        BeanContactoPanico beanContactos = (BeanContactoPanico) getHttpConexion(process).getHttpResponseObject();
        // Called before the list is used, so the list getter can be used straight away below.
        beanContactos.setDefaults();

        // The first reply creates the adapter and layout manager. Later replies only swap the data
        // in, which keeps the existing RecyclerView setup.
        if(adapterContactosFrecuente == null){
            adapterContactosFrecuente = new AdapterContactosConfianza(beanContactos.getListContactos(), new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object obj) {
                    BeanContacto regisContacto = (BeanContacto)obj;
                    // The item is marked inactive before the confirmation appears, and this same
                    // object is what the delete request sends.
                    regisContacto.setActivo(false);
                    subEliminarContacto(regisContacto);
                }
            });

            rcvContactosFrecuentes.setLayoutManager(new LinearLayoutManager(this));
            rcvContactosFrecuentes.setAdapter(adapterContactosFrecuente);
        } else {
            adapterContactosFrecuente.swap(beanContactos.getListContactos());
        }

        // Each successful reply overwrites the local copy with the list just shown, so the locally
        // stored list follows the screen.
        DaoMaestros daoMaestros = new DaoMaestros(context);
        daoMaestros.fnGrabarContactosConfianza(beanContactos.getListContactos());
    }

    private void subCreateDialogPermisoSMS(){
        sdDialogBottomSheet = new SDDialogBottomSheet(context, R.layout.dialog_permiso_sms);
        // The only action on the sheet is to close it.
        sdDialogBottomSheet.findViewById(R.id.dlg_permiso_sms_aceptar).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sdDialogBottomSheet.dismiss();
            }
        });
    }

    /**
     * The delete request runs only from the confirm button's listener; cancelling sends nothing.
     */
    private void subEliminarContacto(final BeanContacto regisContacto){
        SDDialog.showDialogBottomSheetListenerWithCancel(context, "¿Desea eliminar "
                + "este conctacto de confianza?", new View.OnClickListener() {
            @Override
            public void onClick(View v){
                subHttpEliminarContacto(regisContacto);
            }
        });
    }

    private void subHttpEliminarContacto(BeanContacto beanContacto)
    {
        HttpEliminarContacto httpEliminarContacto = new HttpEliminarContacto(
                this,
                beanContacto,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_ELIMINAR_CONTACTO);

        httpEliminarContacto.execute();
    }

    private void subHttpListarContactos(){
        BeanContactoPanico beanContactoPanicoListar = new BeanContactoPanico();
        // The list is requested for the client of the current user held by ApplicationClass, so a
        // signed-in user must exist before this activity starts.
        beanContactoPanicoListar.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        HttpListarContacto httpListarContacto = new HttpListarContacto(this, beanContactoPanicoListar,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_CONTACTO);
        httpListarContacto.execute();
    }

    private void subHttpRegistrarContacto(BeanContacto newContacto){

        HttpRegistrarContacto httpRegistrarContacto = new HttpRegistrarContacto(this,
                newContacto, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRAR_CONTACTO);
        httpRegistrarContacto.execute();
    }

    @Override
    public void requestPermissions(int requestCode, boolean todoPermitido) {

    }

    private void validatePermission(){

    }

}
