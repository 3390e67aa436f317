/*
 * Turns an incoming push payload into a local notification and, for some type codes, into an
 * update of the stored service state. subRecibirMensaje passes the service id and a target status
 * code to ActualizarEstados. When that reports a change, the notification opens a screen chosen by
 * type, and if the app is in the foreground the payload is also posted to the shared
 * ObservableObject. Otherwise the payload's own title and body are shown with no tap target.
 */
package com.fenlero.client.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.ActServiceProgress;
import com.fenlero.client.util.UtilNotification;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.listener.observable.ObservableObject;
import pe.com.renlerel.util.UtilPhone;

public class OSPushServicio
{
	private static OSPushServicio sInstance = null;
	private static Context        ioContext;

	/**
	 * Not synchronized; the context is stored only when the instance is created, so later calls
	 * ignore their argument.
	 */
	public static OSPushServicio getInstance(Context poContext)
	{
		if (sInstance == null)
		{
			sInstance = new OSPushServicio();
			ioContext = poContext;
		}
		return sInstance;
	}

	/**
	 * Only type codes 2, 4, 6, 7, 8 and 10 are posted to observers; type 12 can update state and
	 * notify but is never posted here.
	 */
	private void alertScreen(BeanNotificationOS bean)
	{
		int type = bean.getType();
		if (type == 2 ||
				type == 6 ||
				type == 7 ||
				type == 8 ||
				type == 4 ||
				type == 10)
		{
			ObservableObject.getInstance().updateValue(bean);
		}
	}

	public void subRecibirMensaje(BeanNotificationOS beanMapper)
	{
		try
		{
			int tipo = beanMapper.getType();
			String idServicio = beanMapper.getValue();

			ActualizarEstados cl = new ActualizarEstados(ioContext);
			// entro: el estado se actualizó y se notifica abriendo la pantalla correspondiente
			// msg: si no se actualizó, se muestra solo el mensaje recibido
			boolean entro = false;
			boolean msg = true;

			Intent resultIntent = new Intent();
			/*Evaluamos el tipo de la notificación*/
			switch (tipo)
			{
				// Type 5 returns before any notification is shown.
				case 5:
					return;
				case 2:
					entro = cl.subActualizarPrefServicio(idServicio, 2);
					if (entro)
					{
						resultIntent.setClass(ioContext, ActServiceProgress.class);
					}
					else
					{
						// When the type 2 update fails, a fixed text replaces the payload's own
						// body, and the early return skips the generic fallback below.
						BeanNotificationOS pusher = new BeanNotificationOS();
						pusher.setTitle(ioContext.getString(R.string.app_name));
						pusher.setBody(ioContext.getString(R.string.mg_reserva_asignada));
						pusher.setIdNotification(beanMapper.getIdServicio());
						UtilNotification.fnNotificarMensaje(pusher,ioContext);
						Log.e("SDOneSignalPush", "PUSH_TIPO_SERVICIO");
						return;
					}
					break;
				case 6:
					entro = cl.subActualizarPrefServicio(idServicio, 4);
					if (entro)
					{
						resultIntent.setClass(ioContext, ActServiceProgress.class);
					}
					break;
				case 7:
					entro = cl.subActualizarPrefServicio(idServicio, 6);
					if (entro)
					{
						resultIntent.setClass(ioContext, ActServiceProgress.class);
						Log.e("SDOneSignalPush", "PUSH_TIPO_SERVICIO_INICIADO");
					}
					break;
				case 12:
					entro = cl.subActualizarPrefServicio(idServicio, -1);
					if (entro)
					{
						resultIntent.setClass(ioContext, ActServiceProgress.class);
					}
					break;
				case 4:
					// The clear with an empty string runs only if the ServicioCurso preference,
					// which SrvListener writes, is non-empty; with nothing stored, entro stays
					// false and the plain payload message is shown.
					if (subValidarSiHayServicioEnMemoria())
					{
						entro = cl.subGrabarOBorrarPrefServicio("");
						if (entro)
						{
							resultIntent.setClass(ioContext, ApplicationClass.getInstance().flujoServiceBeforeCreate());
						}
					}
					break;
				case 8:
				case 10:
					entro = cl.subActualizarPrefServicio(idServicio, 14);
					if (entro)
					{
						resultIntent.setClass(ioContext, ApplicationClass.getInstance().flujoServiceResume());
					}
					break;
				// Unknown types show no notification at all, since both flags end false.
				default:
					msg = false;
					break;
			}

			if (entro)
			{
				// Request code 0 with FLAG_UPDATE_CURRENT makes a later pending intent for the
				// same target update the earlier one; FLAG_ONE_SHOT lets it fire once.
				UtilNotification.fnNotificarMensaje(beanMapper,
													PendingIntent.getActivity(ioContext, 0, resultIntent,
																			  PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT),
													ioContext);

				if (UtilPhone.isAppForeground(ioContext))
				{
					alertScreen(beanMapper);
				}
			}
			else if (msg)
			{
				BeanNotificationOS pusher = new BeanNotificationOS();
				pusher.setTitle(beanMapper.getTitle());
				pusher.setBody(beanMapper.getBody());
				pusher.setIdNotification(beanMapper.getIdServicio());
				UtilNotification.fnNotificarMensaje(pusher,ioContext);
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a null payload, is reported to Crashlytics and swallowed, so
			// the push handler does not throw.
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	private boolean subValidarSiHayServicioEnMemoria()
	{
		return !SDPreference.fnRead(ioContext, "ServicioCurso").isEmpty();
	}
}
