package com.fenlero.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.util.UtilClient;

/**
 * Picks one phone number from the device's contacts (READ_CONTACTS is asked for first). The result
 * is RESULT_OK with extra "result" = BeanContacto JSON: id is the contact's Contacts._ID (ActSeguridad
 * loads its photo with it), plus name, number and the current client.
 */
public class ActContactos extends SDCompactActivity {

    private static final int PERMISSION_CONTACTOS = 1;
    private static final String[] PERMISOS = {Manifest.permission.READ_CONTACTS};

    @SDBindView(R.id.acon_list)
    ListView lvContactos;
    @SDBindView(R.id.acon_empty)
    TextView txvEmpty;

    private final ArrayList<BeanContacto> lstContactos = new ArrayList<>();

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_contactos);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.acon_toolbar, true);
        setTitle(R.string.sc_contactos_titulo);
        lvContactos.setEmptyView(txvEmpty);
        lvContactos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFinish(lstContactos.get(position));
            }
        });

        if (checkPermission(PERMISOS)) {
            subCargarContactos();
        } else {
            askPermission(PERMISOS, PERMISSION_CONTACTOS);
        }
    }

    @Override
    public void requestPermissions(int requestCode, boolean todoPermitido) {
        if (requestCode == PERMISSION_CONTACTOS && todoPermitido) {
            subCargarContactos();
        }
    }

    private void subCargarContactos() {
        lstContactos.clear();
        ArrayList<String> filas = new ArrayList<>();
        String[] columnas = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columnas, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BeanContacto bean = new BeanContacto();
                bean.setId(cursor.getInt(0));
                bean.setNombre(cursor.getString(1));
                bean.setTelefono(cursor.getString(2));
                lstContactos.add(bean);
                filas.add(bean.getNombre() + "\n" + bean.getTelefono());
            }
            cursor.close();
        }
        lvContactos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filas));
    }

    private void onFinish(BeanContacto bean) {
        bean.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        bean.setActivo(true);
        Intent data = new Intent();
        data.putExtra("result", BeanMapper.toJson(bean));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
