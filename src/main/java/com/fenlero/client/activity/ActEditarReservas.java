/*
 * Lists the current client's reservations and lets the user reschedule one through a dialog with
 * date and time pickers. subSetControles builds the screen, hides it behind the loading state,
 * sends the listing request, reads the minimum lead minutes and builds the edit dialog once for
 * reuse. Both HTTP responses come back through subAccDesMensaje, which tells them apart by process
 * key. Tapping an item stores the bean and its position, pre-fills the pickers and shows the
 * dialog. Accepting checks the chosen date-time against now plus the minimum and sends the edit,
 * whose response replaces the item at the stored position.
 */
package com.fenlero.client.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterEditarReservas;

import java.util.ArrayList;
import java.util.Calendar;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sielibsdroid.view.material.TimePickerInterval;
import pe.com.sielibsdroid.view.picker.SDPickerUtil;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.http.HttpEditarReservas;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnItemSelectedPositionListener;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilClient;

/**
 * Implements the item listener so the adapter, built with this activity as its listener, reports
 * taps back through onItemSelected.
 */
public class ActEditarReservas extends SDCompactActivity implements OnItemSelectedPositionListener {

    final Context context = this;

    // region Binders
    @SDBindView(R.id.ar_listReserva)
    RecyclerView rvListReservas;
    @SDBindView(R.id.ar_layout_loading)
    View viewLoading;
    @SDBindView(R.id.vl_message)
    TextView viewLoadingMessage;

    @SDBindView(R.id.ar_layout_main)
    View viewMain;

    //llamar a el codigo de mis clases para ejecutarlas
    private final int PROCESS_LISTAR_RESERVAS = 1;
    /**
     * Process keys given to the HTTP helpers and compared with getIiProcessKey in subAccDesMensaje
     * to route each response, so the two values must stay distinct.
     */
    private final int PROCESS_EDITAR_RESERVAS = 2;

    // region Variables.
    @SDBindView(R.id.ar_layout_empty)
    View viewEmpty;
    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;
    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle; // no tienes reservas
    @SDBindView(R.id.ve_message)
    TextView viewEmptyMessage;
    // /region

    private AdapterEditarReservas adapterEditarReservas;
    /**
     * Starts empty so setAdapter can run before any response arrives. It is replaced by each
     * listing response and changed in place by updateReserva.
     */
    private ArrayList<BeanHistorialCarreraDet> listCarreraDet = new ArrayList<>();
    /**
     * The reservation picked in the list. The dialog pre-fill and the edit request both read its
     * dtfechaServicio, and subHttpEditarReserva reads its ids.
     */
    private BeanHistorialCarreraDet beanHistorialCarreraDet;



    //region .::Dialogo Editar Reserva.::
    public AlertDialog dialogEditarReserva;
    /**
     * fechaReservaMinima holds a date and a time separated by a space; fechaReserva holds
     * dd/MM/yyyy; horaReserva, once the time picker has been read, holds HH:mm:59.
     */
    public String fechaReservaMinima = "",
                  fechaReserva      = "",
                  horaReserva       = "";
    /**
     * iiMinutosSumar is the minimum lead time in minutes added to the current time; updateIndex is
     * the list position that the next edit response overwrites.
     */
    public int iiMinutosSumar = 0,
               updateIndex = 0;

    public DatePicker drDatePickerNew;
    public TimePickerInterval drTimePickerNew;
    public LinearLayout lytTiempoMinimoEdicion;
    public TextView txvInfoTiempoMinimoEdicion;
    /**
     * Filled from the first listed reservation. An empty value or "0" hides the minimum-edit-time
     * notice in the dialog.
     */
    public String tiempoMinimoEdicion = "";

    // / region Dialogo Editar Reserva.:

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permits every operation on the current thread, so work the library runs on the UI thread
        // is not stopped by the default thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    @Override
    public void onItemSelected(Object object, int position) {
        try{
            // The cast fails for any object that is not a BeanHistorialCarreraDet. The catch then
            // only logs, and the dialog stays closed.
            beanHistorialCarreraDet = (BeanHistorialCarreraDet)object;
            Log.e(TAG, " <onItemSelected> "+BeanMapper.toJson(beanHistorialCarreraDet));
            updateIndex = position;
            subShowDialogEditarReserva();
        }catch (Exception ex){
            Log.e(TAG, " <onItemSelected> "+ex.getMessage());
        }

    }

    /**
     * Routes finished HTTP calls. A failed listing still calls subLlenarAdapterReservas, which
     * keeps the previous list when the response object is null and then leaves the loading state.
     * A failed edit is only logged, and the list stays unchanged.
     */
    @Override
    protected void subAccDesMensaje(long lHttpKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        switch (getIdHttpResultado(lHttpKey)) {
            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(lHttpKey).getIiProcessKey() == PROCESS_LISTAR_RESERVAS) {
                    subLlenarAdapterReservas(lHttpKey);

                } else if (getHttpConexion(lHttpKey).getIiProcessKey() == PROCESS_EDITAR_RESERVAS){
                    updateReserva(lHttpKey);
                    Log.e(TAG, "<Edicion de Resera Correcta>"+getHttpConexion(lHttpKey).getHttpResponseMessage());
                }
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                if (getHttpConexion(lHttpKey).getIiProcessKey() == PROCESS_LISTAR_RESERVAS) {
                    subLlenarAdapterReservas(lHttpKey);
                    Log.e(getClass().getSimpleName(), "volverLlenarAdaperReserva");

                } else if(getHttpConexion(lHttpKey).getIiProcessKey() == PROCESS_EDITAR_RESERVAS){
                    Log.e(TAG, "<Edicion de Resera Incorrecta>"+getHttpConexion(lHttpKey).getHttpResponseMessage());
                }
                break;
        }
    }

    /**
     * The layout must be set before configInitView, because the bound views are used there. The
     * dialog is built last; every later tap reuses this single instance.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_editar_reservas);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ar_toolbar, true);

        configInitView();
        rvListReservas.setLayoutManager(new LinearLayoutManager(this));

        // lista de reservas
        loading(true, 0);
        // The request runs independently. Its response reaches subAccDesMensaje under
        // PROCESS_LISTAR_RESERVAS, which calls setAdapter and so ends the loading state started
        // just above.
        subHttpListarReservas();
        // Read once here and used by every later dialog pre-fill and accept check.
        subObtenerMinutosMinimosReserva();// optener los tiempos minimos

        //Metodo para crear el dialogo para edita reservas
        subCreateDialogEdicionReserva();

    }

    /**
     * Sets the texts and image of the shared loading and empty views for this screen. The empty
     * message is cleared, so only the title shows.
     */
    private void configInitView() {
        viewEmptyImage.setImageResource(R.drawable.ic_view_reserva);
        viewLoadingMessage.setText(getString(R.string.mp_reservas_reserva_loading));
        viewEmptyTitle.setText(getString(R.string.mp_reservas_no_reservas));
        viewEmptyMessage.setText("");
    }

    // region .::Metodos Generales para editar reserva.::

    private void subShowDialogEditarReserva() {
        // The pickers are pre-filled from the currently selected bean before each show, because
        // the dialog instance is shared across taps.
        subSetValueDialogEditarReserva();
        dialogEditarReserva.show();
    }

    /**
     * Builds the edit dialog and binds its pickers and notice views into fields. The time picker's
     * minute step comes from the configured reservation interval.
     */
    public void subCreateDialogEdicionReserva(){
        SDDialogBuilder dialogBuilder =
                new SDDialogBuilder(this, R.layout.dialog_editar_reserva, R.string.mp_dlg_reserva_edicion);

        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Re-reads the date picker, because the date listener only fires on changes.
                    // horaReserva already holds the picker value from the pre-fill or the time
                    // listener.
                    getFechaReservaCalendar();

                    // The minimum is computed again at the moment of acceptance, so a dialog left
                    // open for a while is checked against the current time.
                    fechaReservaMinima = SDDateTime.getStringDateAddMinutes(SDDateTime.getCurrentStringDate(), iiMinutosSumar);
                    System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentStringDate());
                    System.out.println("Fecha Hora ReservaMinima: " + fechaReservaMinima);
                    System.out.println("Fecha Hora Reserva: " + fechaReserva + " "+ horaReserva);

                    // The minimum and the chosen date plus time are both parsed with the 24-hour
                    // default format. A true result sends the edit; a false one shows the
                    // minimum-hours toast and leaves the dialog open.
                    boolean compareTo = SDDateTime.Before(fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReserva + " " + horaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H);
                    System.out.println("return fecha Before: " + compareTo);
                    if(compareTo){
                        // The bean is overwritten before the request, because subHttpEditarReserva
                        // reads the new date back from it. It is restored afterwards, so only the
                        // server response changes the listed item.
                        String fechaAnterior = beanHistorialCarreraDet.getDtfechaServicio();
                        beanHistorialCarreraDet.setDtfechaServicio(fechaReserva+" "+horaReserva);
                        dialogEditarReserva.dismiss();
                        subHttpEditarReserva();
                        beanHistorialCarreraDet.setDtfechaServicio(fechaAnterior);

                    }else{
                        String msgInformativo = getString(R.string.mp_solicicar_servicio_editar_horas_minimas);
                        SDToast.showToastCustom(getContext(),  msgInformativo);
                    }

                } catch (Exception e) {
                    // Parsing or comparison failures end up here. Only a log is written, and the
                    // dialog stays open.
                    Log.e(getContext().getClass().getSimpleName(), "ERROR: comparando fechas > " + e.getMessage());
                }


            }
        });

        //accion del boton cancelar
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEditarReserva.dismiss();
            }
        });
        // The picker and notice views are looked up after the dialog is obtained. They are
        // assigned once and reused on every show.
        dialogEditarReserva = dialogBuilder.getAlertDialog();

        drTimePickerNew = (TimePickerInterval) dialogBuilder.findViewById(R.id.dlg_reserva_n_time_picker);
        drDatePickerNew = (DatePicker) dialogBuilder.findViewById(R.id.dlg_reserva_n_date_picker);
        // For example, an interval of 15 should limit the minute choices to steps of 15.
        int intervaloMinutosReserva = Parameters.intervaloMinutosReserva(context);
        drTimePickerNew.setTimePickerMinuteInterval(intervaloMinutosReserva);
        SDPickerUtil.setFontTimePicker(this, drTimePickerNew);
        SDPickerUtil.setFontDatePicker(this, drDatePickerNew);
        txvInfoTiempoMinimoEdicion = (TextView) dialogBuilder.findViewById(R.id.dlg_reserva_n_txv_informacion);
        lytTiempoMinimoEdicion     = (LinearLayout) dialogBuilder.findViewById(R.id.dlg_reserva_tiempo_edicion_minimo);

    }

    /**
     * Rebuilds fechaReserva as dd/MM/yyyy from the picker. Day 5 with month index 2 gives "05/03/"
     * followed by the year.
     */
    private void getFechaReservaCalendar() {
        int anio = drDatePickerNew.getYear();
        int mes = drDatePickerNew.getMonth();
        int dia = drDatePickerNew.getDayOfMonth();

        String small_dia = (dia < 10) ? "0" + String.valueOf(dia) : String.valueOf(dia);
        // DatePicker months are zero-based, so the pre-increment turns index 2 into 3 before the
        // padding check.
        String small_mes = (++mes < 10) ? "0" + String.valueOf(mes) : String.valueOf(mes);

        //fecha de reserva almacenada correctamente
        fechaReserva = small_dia + "/" + small_mes + "/" + anio;
        Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
    }

    private void subSetValueDatePicker() {
        int day, month, year;
        String strFechaReserva = "";
        // Takes the text before the first space of the service date-time, which is expected to be
        // dd/MM/yyyy.
        strFechaReserva = beanHistorialCarreraDet.getDtfechaServicio().trim().split(" ")[0];
        // Values of 10 characters or fewer are split on "/" and parsed. Longer text falls back to
        // today's date. A short value without two slashes throws, and the exception is caught in
        // onItemSelected.
        if(!strFechaReserva.isEmpty() && strFechaReserva.length() <= 10){
            String[] sFecha = strFechaReserva.split("/");
            day = Integer.parseInt(sFecha[0]);
            // Subtracts one, because DatePicker.init expects a zero-based month.
            month = Integer.parseInt(sFecha[1]) - 1;
            year = Integer.parseInt(sFecha[2]);

        }else{
            final Calendar c = Calendar.getInstance();
            day = c.get(Calendar.DAY_OF_MONTH);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);

        }

        // init resets the date and listener on every show, so later changes rebuild fechaReserva
        // through getFechaReservaCalendar.
        drDatePickerNew.init(year , month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                getFechaReservaCalendar();
            }
        });

    }

    /**
     * Pre-fills the time picker from the service time, or from now plus the minimum when the
     * service date is empty, then stores the picker's value in horaReserva.
     */
    private void subSetValueTimePicker() {
        String strHoraReserva = "";
        if (!beanHistorialCarreraDet.getDtfechaServicio().trim().isEmpty()){
            // Takes the token after the first space. A non-empty date with no time part throws
            // here, and onItemSelected catches it.
            strHoraReserva = beanHistorialCarreraDet.getDtfechaServicio().trim().split(" ")[1];
        }

        int hora, minuto;
        Calendar calendar = Calendar.getInstance();

        // For example, at 14:07 with a 30-minute minimum the picker starts at 14:37.
        if(strHoraReserva.isEmpty()){
            calendar.setTime(SDDateTime.getCurrentDate());
            calendar.add(Calendar.MINUTE, iiMinutosSumar);
            hora   = calendar.get(Calendar.HOUR_OF_DAY);
            minuto = calendar.get(Calendar.MINUTE);
        }else{
            String[] sHoraReserva = strHoraReserva.split(":");//obtenemos los datos dela hora y minutos
            hora = Integer.parseInt(sHoraReserva[0]);
            minuto = Integer.parseInt(sHoraReserva[1]);
        }

        // The token before and after the first ":" is used as hour and minute, so "09:05:00" gives
        // 9 and 5.
        drTimePickerNew.setCurrentHour(hora);
        drTimePickerNew.setCurrentMinute(minuto);

        drTimePickerNew.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String shourOfDay = (hourOfDay < 10) ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                String sminute    = (minute < 10) ? "0" + String.valueOf(minute) : String.valueOf(minute);

                // Seconds are always written as 59. Hour 9 and minute 5 give "09:05:59".
                horaReserva = shourOfDay + ":" + sminute + ":59";
                Log.v("setOnTimeCha", "hora reserva: " + horaReserva);
                Log.v("setOnTimeCha", "hora actual : " + fechaReservaMinima);
            }
        });

        int cHora, cMinuto;
        // Reads the values back from the picker so that horaReserva matches what it shows. getHour
        // and getMinute need API 23; older versions use the deprecated getters.
        if (Build.VERSION.SDK_INT > 22) {
            cHora   = drTimePickerNew.getHour();
            cMinuto = drTimePickerNew.getMinute();

            String shour = (cHora < 10) ? "0" + String.valueOf(cHora) : String.valueOf(cHora);//convertimos hora
            String sminu = (cMinuto < 10) ? "0" + String.valueOf(cMinuto) : String.valueOf(cMinuto);//convertir minutos

            horaReserva = shour + ":" + sminu + ":59";

        } else {
            cHora   = drTimePickerNew.getCurrentHour();
            cMinuto = drTimePickerNew.getCurrentMinute();

            String shour = (cHora < 10) ? "0" + String.valueOf(cHora) : String.valueOf(cHora);//convertimos hora
            String sminu = (cMinuto < 10) ? "0" + String.valueOf(cMinuto) : String.valueOf(cMinuto);//convertir minutos

            horaReserva = shour + ":" + sminu + ":59";
        }
        Log.v("setOnTimeCha", "hora actual : " + horaReserva);
    }

    /**
     * Sets defaults from now plus the minimum first. The picker steps then overwrite horaReserva.
     * fechaReserva keeps the minimum's date until the date changes or the user accepts.
     */
    private void subSetValueDialogEditarReserva(){
        fechaReservaMinima = SDDateTime.getCurrentStringDateAddMinutes(iiMinutosSumar);
        fechaReserva = fechaReservaMinima.split(" ")[0];
        // Formatted with the library's 24-hour pattern. subSetValueTimePicker replaces this value
        // before it is used.
        horaReserva  = SDDateTime.convertToString(SDDateTime.getCurrentDateAddMinutes(iiMinutosSumar),SDDateTime.FORMAT.HOUR_24K);
        Log.i(getClass().getSimpleName(), "INFO horaReserva: "+horaReserva);
        Log.i(getClass().getSimpleName(), "INFO fechaReserva: "+fechaReserva);
        Log.i(getClass().getSimpleName(), "INFO fechaReservaMinima: "+fechaReservaMinima);

        // The order matters: the time pre-fill can rely on iiMinutosSumar, and the notice step
        // runs last against the value from the latest listing.
        subSetValueDatePicker();
        subSetValueTimePicker();

        subSetTiempoMinimoEdicionReserva();

    }

    /**
     * Reads the configured minimum lead time from the app parameters.
     */
    public void subObtenerMinutosMinimosReserva() {
        iiMinutosSumar = Parameters.minutosMinimoReserva(context);
    }

    private void subSetTiempoMinimoEdicionReserva() {
        // An empty value or "0" hides the notice layout.
        if (tiempoMinimoEdicion.equals("0")||tiempoMinimoEdicion.isEmpty()){
            lytTiempoMinimoEdicion.setVisibility(View.GONE);
        }else{
            // Any other value is inserted where the notice text contains "?".
            txvInfoTiempoMinimoEdicion.setText(txvInfoTiempoMinimoEdicion.getText().toString().replace("?",String.valueOf(tiempoMinimoEdicion)));
        }
    }

    // /endregion Metodos Generales.:

    // region .::Métodos para búsqueda de datos de Reservas.::
    private void subLlenarAdapterReservas(long lProcessKey) {
        // Handles both successful and failed listing responses.
        BeanHistorialCarrera historialCarrera;
        try {
            historialCarrera = (BeanHistorialCarrera) getHttpConexion(lProcessKey).getHttpResponseObject();
            Log.e(TAG, "historialCarrera : "+ BeanMapper.toJson(historialCarrera));

            // A null response keeps the previous list.
            if (historialCarrera != null){//Obtendre el tiempo de edicion de reserva
                listCarreraDet  = historialCarrera.getListHistorialCarrera();
                // The list is assigned before get(0), so an empty response throws here but still
                // reaches setAdapter as an empty list, and the empty view is shown.
                tiempoMinimoEdicion = listCarreraDet.get(0).getTiempoMinimoEdicion();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterReserva>: "+ex.getMessage());
        }
        // Runs even after an exception, so the loading state always ends.
        setAdapter(listCarreraDet);
    }

    /**
     * Builds a new adapter on every call, with this activity as the tap listener.
     */
    private void setAdapter(ArrayList<BeanHistorialCarreraDet> listHistorialReserva) {
        try{
            // A null list throws here. The catch only logs, and the loading state stays on.
            int nroObjects = listHistorialReserva.size();
            adapterEditarReservas = new AdapterEditarReservas(listHistorialReserva, this);
            rvListReservas.setAdapter(adapterEditarReservas);
            loading(false, nroObjects);

        }catch (Exception e){
            Log.e(TAG, "ERROR <setAdapter> "+e.getMessage());
        }

    }

    private void updateReserva(long lProcesskey){
        BeanHistorialCarrera historialCarrera = (BeanHistorialCarrera) getHttpConexion(lProcesskey).getHttpResponseObject();
        // The edit response is expected to carry the updated reservation as the first element of
        // its list.
        BeanHistorialCarreraDet beanCarreraDet = historialCarrera.getListHistorialCarrera().get(0);
        // Relies on updateIndex still holding the position tapped before the dialog was accepted.
        listCarreraDet.set(updateIndex, beanCarreraDet);
        setAdapter(listCarreraDet);
        adapterEditarReservas.notifyItemChanged(updateIndex);

    }


    /**
     * A true state hides both the list and the empty view. Otherwise the count decides: more than
     * zero shows the list, zero shows the empty view. The loading view is not toggled here.
     */
    private void loading(boolean state, int nroObjects) {
        if (state) {
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            if (nroObjects > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    // endregion Métodos para búsqueda de datos de Reservas.::

    // region .::Métodos para Metodos Http.::
    private void subHttpListarReservas(){
        // The current user's id is read outside the try, so a failure here is not caught by this
        // method.
        String idCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        try{
            // Tagged with PROCESS_LISTAR_RESERVAS so that subAccDesMensaje sends the response to
            // subLlenarAdapterReservas.
            WSServiciosCliente service = new WSServiciosCliente(this, PROCESS_LISTAR_RESERVAS);
            service.subListarReservas(idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        }catch (Exception e){
            Log.e(getClass().getSimpleName(), "ERROR <subHttpListarReservas>: "+e.getMessage());
        }

    }

    private void subHttpEditarReserva(){
        try{
            BeanClienteUsuario clienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();
            BeanServicioDet servicioDet = new BeanServicioDet();
            servicioDet.setIdCliente(clienteUsuario.getIdCliente());
            // This reads the bean while the accept handler has temporarily set it to the new date
            // and time.
            servicioDet.setDtfechaServicio(beanHistorialCarreraDet.getDtfechaServicio());
            servicioDet.setIdServicio( beanHistorialCarreraDet.getIdServicio());
            // The bean's payment type is sent as idTipoPago.
            servicioDet.setIdTipoPago(beanHistorialCarreraDet.getTipoPago());

            HttpEditarReservas httpEditarReservas = new HttpEditarReservas(this, servicioDet,ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EDITAR_RESERVAS);
            httpEditarReservas.execute();
        }catch (Exception e){
            Log.e(TAG, "ERROR <subHttpEditarReserva>: "+e.getMessage());
            
        }

    }
// /region Métodos para Metodos Http.::



}
