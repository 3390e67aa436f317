/*
 * Shows the details of one past ride and lets the user rate the driver if the ride has not been
 * rated yet. subSetControles builds the screen, parses the ride from the JSON string extra, fills
 * the views through verDetalleCarrera and wires the rate button. The button checks the star and
 * comment rules, then starts HttpCalificarConductor under process key 8. subAccDesMensaje handles
 * a successful reply by swapping the form for the read-only stars and setting
 * flagServicioCalificado. onBackPressed returns that flag to the caller under the same extra key.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.sielibsdroid.GlideApp;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilDatetime;

public class ActHistorialServiciosDetalle extends SDCompactActivity {
	/**
	 * Compared with the ride's getFormaCalculo(); on a match, a Vets client sees the agreed-fare
	 * label.
	 */
	private final String CALCULO_PACTADO = "3";

	/**
	 * Sets RESULT_OK with the boolean flagServicioCalificado before super.onBackPressed, so the
	 * caller receives the flag under the same key that carried the ride JSON in.
	 */
	@Override
	public void onBackPressed() {
		try {
			Intent intentReturn = new Intent();
			intentReturn.putExtra("EXTRA_KEY_BEAN_SERVICIO_HISTORIAL",
					flagServicioCalificado);
			setResult(RESULT_OK, intentReturn);
			super.onBackPressed();
			finish();
		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>"
					+ ex.getMessage());
		}
	}

	@SDBindView(R.id.calificar_btn_calificar)
	View btnCalificar;
	@SDBindView(R.id.ahcd_viewCalificar)
	View viewCalificar;

	// TAXI 45 SOLO EN HISTORIAL SE VISUALIZA SIEMPRE
	@SDBindView(R.id.ahcdc_nroMovil)
	View viewNroMovil;

	@SDBindView(R.id.ahcd_viewRatingServicio)
	View viewRatingServicio;
	@SDBindView(R.id.rtb_start_servicio_calificar)
	RatingBar rtb_start_servicio_calificar;

	@SDBindView(R.id.calificar_edt_comentario)
	EditText edtComantario;
	@SDBindView(R.id.calificar_rtb_stars)
	MaterialRatingBar rtbConductorEstrellas;

	@SDBindView(R.id.dlg_hist_carr_photo)
	CircleImageView imgDriverPhoto;
	@SDBindView(R.id.dlg_hist_carro)
	ImageView imgCarro;
	@SDBindView(R.id.dlg_hist_carr_imv_top_company_logo)
	ImageView imgMapa;

	@SDBindView(R.id.dlg_ly_hist_carr_parqueo)
	LinearLayout lyParqueo;
	@SDBindView(R.id.dlg_ly_hist_carr_peaje)
	LinearLayout lyPeaje;

	@SDBindView(R.id.dlg_hist_carr_tserv)
	TextView txtTipoServicio;
	@SDBindView(R.id.dlg_hist_carr_fserv)
	TextView txtDtfechaServicio;
	@SDBindView(R.id.dlg_hist_carr_totals)
	TextView txtTotalServicio;
	@SDBindView(R.id.dlg_hist_carr_promocion)
	View viewPromocion;
	@SDBindView(R.id.mp_dlg_reserva_view_recargo)
	View viewRecargo;
	@SDBindView(R.id.dlg_hist_carr_txv_promocion)
	TextView txtPromocion;
	@SDBindView(R.id.dlg_hist_carr_dir_o)
	TextView txtDirOrigen;
	@SDBindView(R.id.dlg_hist_carr_dir_d)
	TextView txtDirDestino;
	@SDBindView(R.id.dlg_hist_carr_peaje)
	TextView txtPeaje;
	@SDBindView(R.id.dlg_hist_carr_parqueo)
	TextView txtParqueo;
	@SDBindView(R.id.dlg_hist_carr_tarifa_pactada)
	TextView txtPactado;
	@SDBindView(R.id.dlg_hist_carr_num_serv)
	TextView txtNumServ;
	@SDBindView(R.id.dlg_hist_carr_numero_movil)
	TextView txtNumeroMovil;

	@SDBindView(R.id.dlg_hist_carr_tarifa_base)
	TextView txtTarifaBase;
	@SDBindView(R.id.dlg_hist_carr_recargo_horario)
	TextView txtRecargoHorario;

	@SDBindView(R.id.dlg_hist_nombre_conductor)
	TextView txvNombreConductor;
	@SDBindView(R.id.dlg_hist_placa_vehiculo)
	TextView txvPlaca;
	@SDBindView(R.id.serv_c_txv_rating)
	TextView txvRatingConductor;
	@SDBindView(R.id.serv_c_txv_vehiculo)
	TextView txvVehiculoModelo;

	/**
	 * Used both to find a running request in the click handler and to match the reply in
	 * subAccDesMensaje.
	 */
	private static final int PROCESS_CALIFICAR_CONDUCTOR = 8;
	private final int REQUEST_CODE_RECARGAR_HISTORIAL = 1;
	private String urlPhoto;

	/**
	 * Either 1 or 0, taken from getEstrellasMinimas in subSetControles before the button can be
	 * clicked.
	 */
	private int estrellas_minimas = 0;

	/**
	 * Shared between the click handler and the reply handler: each valid click replaces it, and on
	 * success its stars are copied into the read-only rating bar.
	 */
	BeanServicioCalif ioBeanServicioCalif = new BeanServicioCalif();
	private boolean flagClick = false;
	/**
	 * Becomes true only after a successful rating reply; it is never reset, so it stays true until
	 * the screen closes.
	 */
	private boolean flagServicioCalificado = false;

	/**
	 * Acts only on OK_MSG or OK_NOMSG for key 8; any other result leaves the rating form visible,
	 * so the user can submit again.
	 */
	@Override
	public void subAccDesMensaje(long IdProceso) {
		Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
		switch (getIdHttpResultado(IdProceso)) {
		case OK_MSG:
		case OK_NOMSG:
			switch (getHttpConexion(IdProceso).getIiProcessKey()) {
			case PROCESS_CALIFICAR_CONDUCTOR:
				// Baja el flag para permitir volver a pulsar el boton
				flagClick = false;
				viewCalificar.setVisibility(View.GONE);

				rtb_start_servicio_calificar.setRating((float) ioBeanServicioCalif
						.getEstrellas());
				viewRatingServicio.setVisibility(View.VISIBLE);
				flagServicioCalificado = true;
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void subSetControles() {
		setContentView(R.layout.activity_historial_carreras_detalle);
		setStatusBarDark(UtilClient.fnIfClientStatusBarDark(ActHistorialServiciosDetalle.this));

		setCompactToolbar(R.id.ahcd_toolbar, true);

		String urlServer = Util.fnGetUrlServer(this, Enums.ParamProperties.SERVER);
		// Must be set before verDetalleCarrera, which appends the driver id to it to load the
		// photo.
		urlPhoto = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, urlServer);

		final String beanServiciosJson = getIntent().getStringExtra(
				"EXTRA_KEY_BEAN_SERVICIO_HISTORIAL");

		estrellas_minimas = getEstrellasMinimas();
		final BeanHistorialCarreraDet beanHistorialCarr =
				BeanMapper.fromJson(beanServiciosJson, BeanHistorialCarreraDet.class);
		verDetalleCarrera(beanHistorialCarr);

		// The default star value comes from Parameters; with no user change it is what gets
		// validated and sent.
		rtbConductorEstrellas.setRating(Parameters.calificacionDefault(context));

		btnCalificar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignores the click while an earlier rating request is still pending or running,
				// which stops duplicate submissions; a FINISHED or absent task lets it through.
				HttpConexion calificacion = getHttpConexion(PROCESS_CALIFICAR_CONDUCTOR);
				if (calificacion != null && calificacion.getStatus() != AsyncTask.Status.FINISHED) {
					return;
				}

				int value = 0;

				value = estrellas_minimas;

				final float estrellasCalif = rtbConductorEstrellas.getRating();

				//Validamos comentario para empresas obligatorias

				if (Client.isLevelTaxi(context) && existEmpresa() && existEmpresaComentario() && estrellasCalif<=existEmpresaEstrellasMinimas() && edtComantario.getText().toString().trim().equals("")){
					// A comment is required only for taxi-level clients whose company is in the
					// mandatory list with comment flag "1", when the stars are at or below that
					// company's threshold and the comment is blank. For entry "12-1-3", 3 stars
					// with no comment is rejected, while 4 stars moves on to the minimum check.
					flagClick = false;
					SDToast.showToastCustom(context, getString(R.string.msg_añadir_comentario));
				}
				else if (estrellasCalif < value) {
					// With estrellas_minimas at 1 a zero-star rating is rejected; at 0 this branch
					// can only catch negative values.
					flagClick = false;
					SDToast.showToastCustom(context, getString(R.string.msg_ingrese_cantidad_estrellas));
				} else {
					ioBeanServicioCalif = new BeanServicioCalif();
					// The id is read back from txtNumServ, which verDetalleCarrera filled with the
					// ride's numeric id, so parseInt depends on that text staying numeric.
					ioBeanServicioCalif.setIdServicio(Integer.parseInt(txtNumServ.getText().toString()));
					ioBeanServicioCalif.setObservacion(edtComantario.getText().toString().trim());
					ioBeanServicioCalif.setEstrellas(estrellasCalif);

					subHttpCalifConductor();
				}
			}

		});

	}

	/**
	 * Parses the comma-separated list of entries shaped "id-flag-minimum" and returns true when
	 * any entry's first field matches the user's company id, ignoring case. For "12-1-3,20-0-2"
	 * and company 20, the result is true.
	 */
	private boolean existEmpresa(){

		String idEmpresa=String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
		String[] empresas = Parameters.empresasObligatorias(context).split(",");
		if(empresas.length>0){
			for(String empresa : empresas){
				String[] datos = empresa.split("-");
				if(datos[0].equalsIgnoreCase(idEmpresa)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the second field of the first entry that matches and returns true only when it is "1".
	 */
	private boolean existEmpresaComentario(){

		String idEmpresa=String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
		String[] empresas = Parameters.empresasObligatorias(context).split(",");

		if(empresas.length>0){
			for(String empresa : empresas){
				String[] datos = empresa.split("-");
				if(datos[0].equalsIgnoreCase(idEmpresa)){
					return datos[1].equalsIgnoreCase("1")?true:false;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the third field of the first matching entry as an int, or 0 when nothing matches;
	 * the click handler uses it as an inclusive upper bound.
	 */
	private int existEmpresaEstrellasMinimas(){

		String idEmpresa=String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
		String[] empresas = Parameters.empresasObligatorias(context).split(",");

		if(empresas.length>0){
			for(String empresa : empresas){
				String[] datos = empresa.split("-");
				if(datos[0].equalsIgnoreCase(idEmpresa)){
					return Integer.parseInt(datos[2]);
				}
			}
		}

		return 0;
	}

	private int getEstrellasMinimas(){
		return Parameters.minimaPuntuacion1(context)?1:0;
	}

	/**
	 * Falls back to the currency string resource when the ride has an empty symbol.
	 */
	private String getMoney(String money) {
		if (!money.isEmpty()) {
			return money;
		}
		return getString(R.string.ms_money);
	}

	/**
	 * Serialises the bean only to log it, then runs the request asynchronously under key 8; the
	 * reply arrives through subAccDesMensaje, and errors while starting it are only logged.
	 */
	private void subHttpCalifConductor() {
		String sTemp = "";
		try {

			sTemp = BeanMapper.toJson(ioBeanServicioCalif);
			Log.i(getClass().getSimpleName(), "JSON:" + sTemp);
			new HttpCalificarConductor(this,
					ioBeanServicioCalif,
					ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
					PROCESS_CALIFICAR_CONDUCTOR)
					.execute();
		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: "
					+ ex.getMessage());
		}
	}

	/**
	 * Returns the same result as onBackPressed but closes with finish() alone.
	 */
	private void subResultActivityOkOrigin() {
		try {
			Intent intentReturn = new Intent();
			intentReturn.putExtra("EXTRA_KEY_BEAN_SERVICIO_HISTORIAL",
					flagServicioCalificado);
			setResult(RESULT_OK, intentReturn);
			finish();
		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>"
					+ ex.getMessage());
		}
	}

	/**
	 * Shows the rating form for unrated rides and the read-only stars for rated ones. It then
	 * fills every detail view and hides the promotion row when the ride has no promotion.
	 */
	private void verDetalleCarrera(final BeanHistorialCarreraDet item) {

		if (item.isCalificado()) {
			viewCalificar.setVisibility(View.GONE);
			viewRatingServicio.setVisibility(View.VISIBLE);
		} else {
			viewCalificar.setVisibility(View.VISIBLE);
			viewRatingServicio.setVisibility(View.GONE);
		}

		// Photo URL is urlPhoto plus the driver id plus ".jpg", so id 57 ends in "57.jpg"; the
		// holder drawable shows while loading and on failure.
		GlideApp.with(context)
				.load(urlPhoto + item.getIdConductor() + ".jpg")
				.error(R.drawable.vector_driver_holder)
				.placeholder(R.drawable.vector_driver_holder)
				.into(imgDriverPhoto);

		// cargamos la imagen
		String urlServer = Util.fnGetUrlServer(context, Enums.ParamProperties.URL_SERVER);
		// Concatenating with "" turns a null preview into the text "null" rather than throwing;
		// the size placeholders become 237 and 640.
		String cadenaMapa = "" + item.getUrlPreview();
		cadenaMapa = cadenaMapa.replace("@alto", "237").replace("@ancho", "640");
		final String urlFotoMapa = urlServer + cadenaMapa;
		Log.e("HistorialCarreras", "URL_FOTO_MAPA:[" + urlFotoMapa + "]");
		GlideApp.with(context)
				.load(urlFotoMapa)
				.error(R.drawable.map_placeholder)
				.placeholder(R.drawable.map_placeholder)
				.into(imgMapa);
		// Codigo Promocional
		if(item.getPromocion()==null)
			viewPromocion.setVisibility(View.GONE);
		else
			txtPromocion.setText(String.format(getString(R.string.mp_historial_carreras_promocion), item.getPromocion().getCodigo()));

		// This text is also the service id that the rate button parses.
		txtNumServ.setText(String.valueOf(item.getIdServicio()));
		txtDirOrigen.setText(item.getDirOrigen());
		txtDirDestino.setText(item.getDirDestino());
		txtDtfechaServicio.setText(UtilDatetime.getTime(ActHistorialServiciosDetalle.this, item.getDtfechaServicio(), "dd/MM/yyyy HH:mm:ss" ));
		txtTipoServicio.setText(item.getTipoServicio());
		txtNumeroMovil.setText(item.getIdMovil());

		// CORPORATIVO
		if (Client.isCorporativo(context)) {
			// PARQUEO Y PEAJE
			if (item.getParqueo() == 0) {
				// Corporate clients see the parking and toll rows only for nonzero amounts, each
				// prefixed by the currency symbol and formatted to two decimals; other clients
				// never see them.
				lyParqueo.setVisibility(View.GONE);
			} else {
				txtParqueo.setText(String.format("%s%s", getMoney(item.getCurrencySymbol()), String.valueOf(Utilitario.fnFormatDecimal(item.getParqueo(), 2))));
			}
			if (item.getPeaje() == 0) {
				lyPeaje.setVisibility(View.GONE);
			} else {
				txtPeaje.setText(String.format("%s%s", getMoney(item.getCurrencySymbol()), String.valueOf(Utilitario.fnFormatDecimal(item.getPeaje(), 2))));
			}
		} else {
			lyParqueo.setVisibility(View.GONE);
			lyPeaje.setVisibility(View.GONE);
		}

		txtTotalServicio.setText(String.format("%s%s", getMoney(item.getCurrencySymbol()), String.valueOf(Utilitario.fnFormatDecimal(item.getTotalServicio(), 2))));

		// Rounds to one decimal and pads a single-character result, so "4" becomes "4.0"; longer
		// results such as "4.5" are left as they are.
		String rating = SDMath.roundStr(item.getRatingConductor(), 1);

		if (rating.length() == 1) {
			rating = rating + ".0";
		}

		txvRatingConductor.setText(rating);
		txvVehiculoModelo.setText(String.format("%s %s", item.getVehiculoMarca(), item.getVehiculoModelo()));
		txvPlaca.setText(item.getPlacaMovil());
		txvNombreConductor.setText(item.getNombreConductor());
		// Shows the ride's stored service rating, which the success handler later replaces with
		// the stars just sent.
		rtb_start_servicio_calificar.setRating((float) item.getRatingServicio());

		if (Client.isVets(context)) {
			if (item.getFormaCalculo().equals(CALCULO_PACTADO)) {
				txtPactado.setVisibility(View.VISIBLE);
			} else {
				txtPactado.setVisibility(View.GONE);
			}
		} else {
			txtPactado.setVisibility(View.GONE);
		}

		// The mobile-number row is shown only for these two client variants.
		if (Client.isTaxiAlo45(context) || Client.isMiTaxi(context)) {
			viewNroMovil.setVisibility(View.VISIBLE);
		} else {
			viewNroMovil.setVisibility(View.GONE);
		}

		// When the ride has a surcharge, the base fare and time surcharge are shown separately
		// with the currency prefix.
		if (item.isTieneRecargo()) {
			viewRecargo.setVisibility(View.VISIBLE);
			txtTarifaBase.setText(String.format("%s%s", getMoney(item.getCurrencySymbol()), Utilitario.fnFormatDecimal(item.getTarifaBase(), 2)));
			txtRecargoHorario.setText(String.format("%s%s", getMoney(item.getCurrencySymbol()), Utilitario.fnFormatDecimal(item.getRecargoHorario(), 2)));
		} else {
			viewRecargo.setVisibility(View.GONE);
		}

		// For corporate clients the car image is hidden only for service types 100 and 10;
		// otherwise it keeps the layout's visibility.
		if (Client.isCorporativo(context)) {
			if (item.getIdTipoServicio() == 100 || item.getIdTipoServicio() == 10) {
				imgCarro.setVisibility(View.GONE);
			}

		}

	}
}
