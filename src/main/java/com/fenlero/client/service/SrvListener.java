/*
 * Runs a countdown while a ride request waits for a driver, polling the server for the request's
 * status and reacting to each answer. On start it loads the request bean and timing settings from
 * preferences. A CountDownTimer then broadcasts the seconds left on each tick, sends a status
 * query every iiIntervalo seconds, and sends one final query flagged ultimaConsulta near the end.
 * Each response reaches subValidarEstadoServicio_ex1, replaces the bean used by the next query,
 * and can shorten the attempt budget, stop the timer, or store the assigned service under
 * ServicioCurso and notify. Stopping the timer through subDetenerCountDownTimer also runs
 * onFinish, which stops the service.
 */
package com.fenlero.client.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.fenlero.client.R;
import com.fenlero.client.activity.ActServiceProgress;
import com.fenlero.client.util.UtilNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilArray;

public class SrvListener extends Service implements OnAsyncVerifyService
{
	private String TAG = "SrvListener";
	public  BeanGeneric          ioPrefBeanGeneric;
	public  BeanRptaServicio     ioPrefBeanRptaServicio;
	public  BeanServicioDet      ioPrefBeanServicioDet;
	/**
	 * Each flag lets its adjustment happen once per countdown; subIniciarContador resets both.
	 */
	private boolean              cambioCantMaxIntentos    = false;
	private boolean              cambioUltimoTickConsulta = false;

	/**
	 * Defaults used when the matching preference is missing; with 32, 10 and an interval of 4, the
	 * attempt budget computes to (32 - 10) / 4 = 5.
	 */
	private int  clienteContadorTimer   = 32; //Segundos
	private int  conductorContadorTimer = 10; //Segundos
	private long duracion               = clienteContadorTimer * 1000;
	private long intervalo         = 1000; //Milisegundos
	private int  iiCantMaxIntentos = 5;
	/**
	 * Attempt number sent with each query; it starts at 2 and rises after each regular query, not
	 * after the final one.
	 */
	private int  iiIntentoActual   = 2;
	private int  iiIntervalo       = 4; //Segundos
	/**
	 * Second at or below which the final query goes out; it is 7 until the attempt budget is
	 * reached, then onTick recomputes it.
	 */
	private int  untimoTickConsulta = 7;

	/**
	 * Set once the final query is sent, so later ticks in the final window send nothing.
	 */
	private boolean enviadoAnulado = false;

	/**
	 * Also writes the result back into duracion; the extra 300 ms lets the first tick, fired just
	 * after start, still read 32 whole seconds for a 32-second countdown.
	 */
	private long getDuracionTimer()
	{
		return duracion = clienteContadorTimer * 1000 + 300;
	}

	private void subBackToSolicitarServicio()
	{
		Intent intent = new Intent("action.backtosolicitarservicio");
		sendBroadcast(intent);
	}


	/**
	 * cancel() alone does not call onFinish, so it is called here explicitly, which runs stopSelf;
	 * every caller therefore also ends the service. Does nothing before the first start.
	 */
	public void subDetenerCountDownTimer()
	{
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer.onFinish();
		}
	}

	/**
	 * Broadcasts that a service is under way, then posts a notification that opens
	 * ActServiceProgress, titled with the app name and showing the driver's name and plate.
	 */
	private void subGoToServicioCurso(BeanServicioEnCurso bServicioEnCurso)
	{
		/** Avisa por broadcast que ya hay un servicio en curso */
		Intent gotoServicioCursoIntent = new Intent("action.gotoserviciocurso");
		sendBroadcast(gotoServicioCursoIntent);

		Log.v(getClass().getSimpleName(), "subGoToServicioCurso");
		Intent resultIntent = new Intent();

		resultIntent.setClass(this, ActServiceProgress.class);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		BeanNotificationOS resultBeanMapper = new BeanNotificationOS();

		resultBeanMapper.setTitle(
				String.format(this.getString(R.string.mg_en_camino), this.getString(R.string.app_name)));
		resultBeanMapper
				.setBody(bServicioEnCurso.getNombreCompleto() + " " + bServicioEnCurso.getPlaca());
		resultBeanMapper.setIdNotification(bServicioEnCurso.getIdServicio());
		UtilNotification.fnNotificarMensaje(resultBeanMapper, resultPendingIntent, this);
	}

	private CountDownTimer countDownTimer;

	private void subIniciarContador()
	{
		Log.i(getClass().getSimpleName(), "SrvListener.subIniciarContador-duracion: " + duracion);
		Log.i(getClass().getSimpleName(), "SrvListener.subIniciarContador-intervalo: " + intervalo);
		// The previous timer is cancelled without onFinish, so a restart keeps the service alive.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		// Per-countdown state is reset before preferences are read, because
		// subObtenerDatosPreferencia recomputes iiCantMaxIntentos and the timer length.
		iiIntentoActual = 2;
		untimoTickConsulta = 7;
		cambioUltimoTickConsulta = false;
		cambioCantMaxIntentos = false;
		enviadoAnulado = false;
		subObtenerDatosPreferencia();
		Log.i(getClass().getSimpleName(), "SrvListener.subIniciarContador-duracion: - " + getDuracionTimer());
		// getDuracionTimer is read after the preferences, so a stored client seconds value sets
		// the length; ticks come every 1000 ms.
		countDownTimer = new CountDownTimer(getDuracionTimer(), intervalo)
		{
			@Override
			public void onTick(long millis)
			{
				// Truncated to whole seconds, so the modulo and final-window checks below work on
				// seconds.
				int segundos = (int) (millis / 1000);

				Intent intent = new Intent("action.mostrarcontador");
				intent.putExtra("keyContador", String.valueOf(segundos));
				Log.i(getClass().getSimpleName(),
						"SrvListener.subIniciarContador-contador: " + String.valueOf(segundos));
				sendBroadcast(intent);

				Log.i(getClass().getSimpleName(),
						"SrvListener.subIniciarContador-millisUntilFinished:[" + millis + "]");
				Log.i(getClass().getSimpleName(),
						"SrvListener.subIniciarContador-cantidadConsulta:[" + segundos + "]");
				Log.i(getClass().getSimpleName(),
						"SrvListener.subIniciarContador-untimoTickConsulta:[" + untimoTickConsulta + "]");
				// Trace with defaults and one tick per second: queries go out at 32, 28 and 24
				// with attempts 2, 3 and 4, leaving iiIntentoActual at 5. At 23 this sets the
				// final second to 23 - 10 = 13, so queries at 20 and 16 still go out and the final
				// query fires at 13 with attempt 7. If responses push the budget below the current
				// attempt, equality is never met and the final second stays 7.
				if (iiIntentoActual == iiCantMaxIntentos && cambioUltimoTickConsulta == false)
				{
					untimoTickConsulta = segundos - conductorContadorTimer;

					Log.i(getClass().getSimpleName(),
							"CAMBIO.untimoTickConsulta:[" + untimoTickConsulta + "]");

					// When the budget is reached with 10 or fewer seconds left, the current second
					// becomes the final one, so the final query goes out on this same tick.
					if (untimoTickConsulta <= 0)
					{
						Log.i(getClass().getSimpleName(),
								"CAMBIO.untimoTickConsulta:[Es menor a 0]");
						untimoTickConsulta = segundos;

					}
					cambioUltimoTickConsulta = true;
				}

				// This branch is checked first, so no regular queries go out once the final second
				// is reached. enviadoAnulado limits the final query to one per countdown.
				if (segundos <= untimoTickConsulta)
				{
					Log.i(getClass().getSimpleName(), "SrvListener.subIniciarContador-TIENE QUE ANULAR");
					if (!enviadoAnulado)
					{
						Log.i(getClass().getSimpleName(), "SrvListener.subIniciarContador-TIENE QUE ANULAR_ENTRO");
						// The same bean, loaded from preferences or replaced by the last response,
						// is changed in place and reused by every query.
						BeanGeneric bean = ioPrefBeanGeneric;
						HashMap<String, String> values = bean.getValues();
						values.put("ultimaConsulta", "1");
						values.put("intento", String.valueOf(iiIntentoActual));
						bean.setValues(values);

						subPrintBeanGenericEnvio(bean);
						HttpConsultarEstado httpConsultarEstado = new HttpConsultarEstado(getBaseContext(),
								SrvListener.this,
								bean);

						httpConsultarEstado.execute();
						enviadoAnulado = true;
					}
				}
				else if (segundos % iiIntervalo == 0)
				{
					// A regular query goes out on each tick whose second is a multiple of
					// iiIntervalo and above the final second.
					Log.i(getClass().getSimpleName(), "ELSE.iiIntentoActual:[" + iiIntentoActual + "]");
					Log.i(getClass().getSimpleName(), "ELSE.cantidadConsulta:[" + segundos + "]");
					Log.i(getClass().getSimpleName(), "ELSE.iiCantMaxIntentos:[" + iiCantMaxIntentos + "]");

					BeanGeneric bean = ioPrefBeanGeneric;
					HashMap<String, String> values = bean.getValues();
					values.put("ultimaConsulta", "0");
					values.put("intento", String.valueOf(iiIntentoActual));
					bean.setValues(values);

					subPrintBeanGenericEnvio(bean);
					HttpConsultarEstado httpConsultarEstado = new HttpConsultarEstado(getBaseContext(),
							SrvListener.this,
							bean);
					httpConsultarEstado.execute();
					// Incremented after sending, so a response handled before the next tick sees
					// the number of the following attempt.
					iiIntentoActual++;
				}
			}

			@Override
			public void onFinish()
			{
				// Reached when the countdown runs out, or through subDetenerCountDownTimer.
				stopSelf();
			}
		}.start();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		/*Finalizar el contador*/
		subDetenerCountDownTimer();
		Log.i(this.getClass().getSimpleName(), "Destruyendo mis iluciones :'c");
		super.onDestroy();
	}

	/**
	 * Each start request restarts the countdown from the beginning with reset counters.
	 */
	@Override
	public void onStart(Intent intent, int startid)
	{
		super.onStart(intent, startid);
		Log.i(TAG, "onStart");
		this.subIniciarContador();
	}

	/**
	 * Listener callback for the status queries created with this service; the response becomes
	 * ioPrefBeanGeneric, so its values map is what the next query sends.
	 */
	@Override
	public void subValidarEstadoServicio_ex1(Object object)
	{
		try
		{
			String rptaEstado;
			String flagConductor;
			String iiCantidadConductoresEncontrados;

			BeanGeneric bean = (BeanGeneric) object;
			ioPrefBeanGeneric = bean;
			rptaEstado = (String) bean.getValues().get("estado");
			Log.i(TAG, "subValidarEstadoServicio.INGRESO");
			Log.i(TAG, "subValidarEstadoServicio.estado:[" + rptaEstado + "]");
			String jsonRptaBeanGeneric = BeanMapper.toJson(bean);
			Log.w(TAG, "subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR ESTADO:[ " + jsonRptaBeanGeneric + "]");

			flagConductor = (String) bean.getValues().get("conductorasignado");

			iiCantidadConductoresEncontrados = (String) bean.getValues().get("CANTIDAD_CONDUCTOR_ENCONTRADO");
			Log.i(TAG,
					"CANTIDAD_CONDUCTOR_ENCONTRADO = " + iiCantidadConductoresEncontrados + " - conductorasignado = " + flagConductor);
			// A non-empty conductorasignado means a driver took the request: the first list entry
			// is mapped and saved under key_beanRptaServicio before the status is examined.
			if (flagConductor != null && !flagConductor.isEmpty())
			{
				BeanRptaServicio rptaBeanServicio = subObtenerBeanRptaServicio_ex1(bean);
				String jsonRptaBeanRptaServicio = BeanMapper.toJson(rptaBeanServicio);

				SDPreference.fnWrite(this, "key_beanRptaServicio", jsonRptaBeanRptaServicio);
				if (rptaEstado != null && rptaEstado.length() > 0)
				{
					// A non-numeric status throws NumberFormatException, which the outer catch
					// logs, and the timer keeps running.
					int iEstado = Integer.parseInt(rptaEstado);
					switch (iEstado)
					{
						// Statuses 3 and 4 stop the timer and then build and store the in-progress
						// service; 8 to 10 stop it and broadcast a return to the request screen.
						// Other codes are ignored while a driver is set.
						case 3:
						case 4:
							this.subDetenerCountDownTimer();
							this.subUpdateDataServicioEnCurso_EX1();
							break;
						case 8:
						case 9:
						case 10:
							this.subDetenerCountDownTimer();
							this.subBackToSolicitarServicio();
							break;
					}
				}
				else
				{
					Log.e(TAG, "ERROR ESTADO NULL");
				}

			}
			else
			{
				if (rptaEstado != null && rptaEstado.length() > 0)
				{
					int iEstado = Integer.parseInt(rptaEstado);

					switch (iEstado)
					{
						case 3:
						case 4:
							this.subDetenerCountDownTimer();
							this.subUpdateDataServicioEnCurso_EX1();
							break;
						case 8:
						case 9:
						case 10:
							this.subDetenerCountDownTimer();
							this.subBackToSolicitarServicio();
							break;
						// No drivers found, or no count given, sets the budget one above the
						// current attempt, so the budget check in onTick fires after one more
						// regular query; unlike status 12, this can repeat on every response.
						case 1:
						case 2:
							if (iiCantidadConductoresEncontrados != null && !iiCantidadConductoresEncontrados.isEmpty())
							{
								if (Integer.parseInt(iiCantidadConductoresEncontrados) <= 0)
								{
									iiCantMaxIntentos = iiIntentoActual + 1;
								}
							}
							else
							{
								iiCantMaxIntentos = iiIntentoActual + 1;
							}
							break;
						// Status 12 with no drivers, or with no count, sets the budget to the
						// current attempt, so the budget check in onTick can fire on the next
						// tick; cambioCantMaxIntentos limits this to the first such response per
						// countdown.
						case 12:
							if (iiCantidadConductoresEncontrados != null && !iiCantidadConductoresEncontrados
									.isEmpty())
							{
								int iiCantidadConductor = Integer.parseInt(iiCantidadConductoresEncontrados);
								Log.i(getClass().getSimpleName(),
										"ESTADO_ACTIVO_PENDIENTE-PRE.conductoresEncontrados:[" + iiCantidadConductor + "]");
								Log.i(getClass().getSimpleName(),
										"ESTADO_ACTIVO_PENDIENTE-PRE.iiCantMaxIntentos:[" + iiCantMaxIntentos + "]");
								if(iiCantidadConductor <= 0 && !cambioCantMaxIntentos)
								{
									iiCantMaxIntentos = iiIntentoActual;
									cambioCantMaxIntentos = true;
								}
								Log.i(getClass().getSimpleName(),
										"ESTADO_ACTIVO_PENDIENTE-POST.iiCantMaxIntentos:[" + iiCantMaxIntentos + "]");
								Log.i(getClass().getSimpleName(),
										"ESTADO_ACTIVO_PENDIENTE-POST.iiIntentoActual:[" + iiIntentoActual + "]");
							}
							else
							{
								if(!cambioCantMaxIntentos)
								{
									iiCantMaxIntentos = iiIntentoActual;
									cambioCantMaxIntentos = true;
								}
							}

							break;
					}
				}
				else
				{
					Log.e(TAG, "ERROR ESTADO NULL");
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "subValidarEstadoServicio.Exception: " + e.getMessage());
		}
	}

	/**
	 * Maps only the first entry of the response list; an empty list or a failed cast is logged and
	 * yields null.
	 */
	private BeanRptaServicio subObtenerBeanRptaServicio_ex1(BeanGeneric rptaBeanGeneric)
	{
		BeanRptaServicio rptaBeanRptaServicio = null;
		try
		{
			List<Object> listRpta = new ArrayList<>();
			listRpta.add(rptaBeanGeneric.getList().get(0));
			List<?> listBeanActiveService = UtilArray
					.getArrayListGenericCast(listRpta, BeanRptaServicio.class);

			rptaBeanRptaServicio = (BeanRptaServicio) listBeanActiveService.get(0);

			Log.i(this.getClass().getSimpleName(),
					"*****************************************************************");
			Log.i(this.getClass().getSimpleName(),
					"****** UN CONDUCTOR ACEPTO EL SERVICIO Y SE AUTOASIGNO  *********");
			Log.i(this.getClass().getSimpleName(),
					"*****************************************************************");
			ioPrefBeanRptaServicio = rptaBeanRptaServicio;
		}
		catch (Exception e)
		{
			Log.e(this.getClass().getSimpleName(), "subObtenerBeanRptaServicio.Exception: " + e.getMessage());
			e.printStackTrace();
		}
		return rptaBeanRptaServicio;
	}

	/**
	 * Missing or empty preferences keep the current values; a parse failure stops the remaining
	 * reads, keeps the values already set and skips the budget computation.
	 */
	private void subObtenerDatosPreferencia()
	{
		try
		{
			String jsonPrefBeanGeneric = SDPreference.fnRead(this, "key_beanGeneric");
			String jsonPrefBeanRptaServicio = SDPreference.fnRead(this, "key_beanRptaServicio");
			String jsonPrefBeanSerServicioDet = SDPreference.fnRead(this, "key_beanServicioEnCurso");
			String jsonPrefSegundosSubidaVehiculo = SDPreference
					.fnRead(this, "prefkey_IntervaloContador");
			String jsonPrefSegundosCliente = SDPreference.fnRead(this, "prefkey_ClienteContador");
			String jsonPrefSegundosConductor = SDPreference.fnRead(this, "prefkey_IntervaloConductor");

			Log.v(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.jsonBeanGeneric" + jsonPrefBeanGeneric);
			Log.v(this.getClass().getSimpleName(),
					"subObtenerDatosPreferencia.jsonBeanRptaServicio" + jsonPrefBeanRptaServicio);
			Log.v(this.getClass().getSimpleName(),
					"subObtenerDatosPreferencia.jsonBeanServicioDet" + jsonPrefBeanSerServicioDet);
			if (jsonPrefBeanGeneric != null && !jsonPrefBeanGeneric.isEmpty())
			{
				ioPrefBeanGeneric = BeanMapper.fromJson(jsonPrefBeanGeneric, BeanGeneric.class);
			}

			if (jsonPrefBeanRptaServicio != null && !jsonPrefBeanRptaServicio.isEmpty())
			{
				ioPrefBeanRptaServicio = BeanMapper.fromJson(jsonPrefBeanRptaServicio, BeanRptaServicio.class);
			}

			if (jsonPrefBeanSerServicioDet != null && !jsonPrefBeanSerServicioDet.isEmpty())
			{
				ioPrefBeanServicioDet = BeanMapper.fromJson(jsonPrefBeanSerServicioDet, BeanServicioDet.class);
			}

			if (jsonPrefSegundosSubidaVehiculo != null && !jsonPrefSegundosSubidaVehiculo.isEmpty())
			{
				iiIntervalo = Integer.parseInt(jsonPrefSegundosSubidaVehiculo);
			}

			if (jsonPrefSegundosCliente != null && !jsonPrefSegundosCliente.isEmpty())
			{
				clienteContadorTimer = (Integer.parseInt(jsonPrefSegundosCliente));
			}

			if (jsonPrefSegundosConductor != null && !jsonPrefSegundosConductor.isEmpty())
			{
				conductorContadorTimer = (Integer.parseInt(jsonPrefSegundosConductor));
			}

			// The integer division happens before Math.floor, so the budget is already truncated:
			// (32 - 10) / 4 gives 5. An interval of 0 throws, is caught below and leaves the
			// previous budget.
			iiCantMaxIntentos = (int) Math.floor((clienteContadorTimer - conductorContadorTimer) / iiIntervalo);

			Log.i(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.iiIntervalo[" + iiIntervalo + "]");
			Log.i(this.getClass().getSimpleName(),
					"subObtenerDatosPreferencia.clienteContadorTimer[" + clienteContadorTimer + "]");
			Log.i(this.getClass().getSimpleName(),
					"subObtenerDatosPreferencia.conductorContadorTimer[" + conductorContadorTimer + "]");
			Log.i(this.getClass().getSimpleName(),
					"subObtenerDatosPreferencia.iiCantMaxIntentos[" + iiCantMaxIntentos + "]");
		}
		catch (Exception e)
		{
			Log.e(this.getClass().getSimpleName(), "subObtenerDatosPreferencia.Exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void subPrintBeanGenericEnvio(BeanGeneric bean)
	{
		try
		{
			String strEnvioBeanGeneric = BeanMapper.toJson(bean);
			Log.w(this.getClass().getSimpleName(),
					"PREPARADO PARA ENVIAR :subPrintBeanGenericEnvio.jsonBeanGeneric:" + strEnvioBeanGeneric);
		}
		catch (Exception e)
		{
			Log.w(this.getClass().getSimpleName(), "subPrintBeanGenericEnvio.Exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Builds the in-progress service from the first entry of the latest response plus the detail
	 * stored under key_beanServicioEnCurso; without that stored detail nothing is written or
	 * shown.
	 */
	private void subUpdateDataServicioEnCurso_EX1()
	{
		try
		{
			String regPrefBeanServicioEnCurso = SDPreference
					.fnRead(this, "key_beanServicioEnCurso");


			List<Object> listRpta = new ArrayList<>();
			listRpta.add(ioPrefBeanGeneric.getList().get(0));
			List<?> listBeanActiveService = UtilArray
					.getArrayListGenericCast(listRpta, BeanRptaServicio.class);

			BeanRptaServicio rptaBeanServicio = (BeanRptaServicio) listBeanActiveService.get(0);


			if (regPrefBeanServicioEnCurso != null && regPrefBeanServicioEnCurso
					.length() > 0)
			{
				// This local hides the field of the same name, which stays unchanged.
				BeanServicioDet ioPrefBeanServicioDet = BeanMapper
						.fromJson(regPrefBeanServicioEnCurso, BeanServicioDet.class);

				BeanServicioEnCurso bServicioEnCurso = new BeanServicioEnCurso();
				// Driver and vehicle ids are trimmed before copying; a null id throws and is
				// caught below, so nothing is stored.
				rptaBeanServicio.setIdConductor(rptaBeanServicio.getIdConductor().trim());
				rptaBeanServicio.setIdMovil(rptaBeanServicio.getIdMovil().trim());

				bServicioEnCurso.copiarValores(this, rptaBeanServicio, ioPrefBeanServicioDet);

				bServicioEnCurso.setFlagEstado(2);

				String json = BeanMapper.toJson(bServicioEnCurso);
				// OSPushServicio reads this same key to tell whether a service is in memory.
				SDPreference.fnWrite(this, "ServicioCurso", json);

				subGoToServicioCurso(bServicioEnCurso);
			}
		}
		catch (Exception e)
		{
			Log.e(this.getClass().getSimpleName(), "subUpdateDataServicioEnCurso.Exception: " + e.getMessage());
			e.printStackTrace();
		}
	}


}
