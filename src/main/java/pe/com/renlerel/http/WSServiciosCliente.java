/*
 * Wraps the client app's SOAP web-service operations. Each public sub* method passes a progress
 * label, an activity type and an anonymous NexSOAPWebServiceHTTPConexion to the inherited
 * subInitializeHttpConexion. In that callback object, subPreConnect shows a toast when SDPhone
 * reports no signal, and subConnect calls a private fnCallWM* helper. The helper runs one SOAP
 * operation with a single String property and returns the reply as text, which subConnect maps to
 * a bean. subPostConnect then turns that bean into a response id and message. The two callbacks
 * share state only through the HttpConexion response object, so subConnect must store the bean
 * before subPostConnect reads it. Exceptions from the SOAP call are caught and folded into the
 * bean's idResultado and resultado instead of being rethrown.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SOAPWebService;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCamposXMLActualizados;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTerminarCalificar;
import pe.com.renlerel.bean.BeanVerificaValeElectronico;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;

/**
 * Every operation repeats the same template, so a change to error handling or response mapping has
 * to be made in each anonymous callback. Operations differ only in the bean class, the progress
 * text, the SOAP operation and property names, and a few client-specific messages chosen through
 * Client checks.
 */
public class WSServiciosCliente extends SOAPWebService {

	/**
	 * ioContext is inherited from SOAPWebService, not declared here. Every method below uses it
	 * for string resources, signal checks, toasts and client checks.
	 */
	public WSServiciosCliente(Context poContext)
			throws NexSOAPWebServiceException {
		super(poContext);
	}

	/**
	 * Same as the one-argument constructor, but it also forwards an int activity type to the
	 * superclass. The EnumTypeActivity given to each operation below is passed separately, per
	 * call.
	 */
	public WSServiciosCliente(Context poContext, int pnTypeActivity)
			throws NexSOAPWebServiceException {
		super(poContext, pnTypeActivity);
	}

	/**
	 * The requested URL is not returned as given. It is passed with the context to
	 * Util.validarUrlInstancia, and that helper's result is what this override returns.
	 */
	@Override
	public String setURL(String psUrl) {
		return Util.validarUrlInstancia(ioContext, psUrl);
	}

	/**
	 * Sends the already serialized phone-verification input to wmComprobarTelefono and leaves a
	 * BeanVerificacionTelefono as the response object. The declared exception can only come from
	 * subInitializeHttpConexion, because the anonymous callbacks catch what the SOAP call throws.
	 */
	public void subComprobarTelefono(final String wpBeanVerificacionTelefono,
									 EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						// A missing signal only produces a toast. This callback does nothing to
						// stop the request, so a failed call still ends up as an error bean.
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						// Writes a fixed verbose marker under the tag TMA each time a request
						// starts. The same line opens every subConnect in this class.
						Log.v("TMA", "1");
						// Starts empty so the finally block can tell a returned reply from a
						// thrown exception. The variable becomes non-empty only when the helper
						// returns text.
						String lsResult = "";
						BeanVerificacionTelefono loBean = new BeanVerificacionTelefono();
						try {
							// Blocks for the whole SOAP round trip. The catch below takes
							// Exception, so runtime failures such as a NullPointerException are
							// folded into the bean too.
							lsResult = fnCallWMComprobarTelefono(wpBeanVerificacionTelefono);
							Log.v("WSServiciosCliente",
									"respuesta del WM subComprobarTelefono: "
											+ lsResult);

						} catch (Exception e) {
							// With no exception message, only idResultado is set, to ERROR_NOMSG's
							// value. resultado keeps whatever the new bean held; every other
							// operation sets a generic retry text on this path.
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
							} else {
								// Example: an exception whose message is "Read timed out" gives
								// idResultado = ERROR_MSG's value and resultado = "Read timed
								// out". The finally block keeps this bean because lsResult is
								// still empty.
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							// Runs after both success and failure. A non-empty reply is parsed as
							// JSON into a new bean that replaces loBean entirely, so nothing set
							// in the catch block survives. An empty reply from a successful call
							// keeps the freshly built bean untouched. If BeanMapper.fromJson
							// throws, the exception is not caught here and leaves the method
							// before the response object is stored.
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanVerificacionTelefono.class);
							// This is the only value subPostConnect sees. It can be null only if
							// BeanMapper.fromJson returned null, since loBean otherwise still
							// holds the constructed bean.
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						// Reads back the bean stored by subConnect. The bean's idResultado goes
						// through EnumServerResponse.get, and the result is paired with the bean's
						// resultado as the connection's id and message.
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanVerificacionTelefono loBean = (BeanVerificacionTelefono) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean
													.getIdResultado()),
											loBean.getResultado());
						} else {
							// Fallback for a null response object: it reports ERROR_MSG with the
							// generic retry string. As a result, both branches of this method set
							// an id and message.
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.ERROR_MSG,
											ioContext
													.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					// Left empty in every operation of this class, so nothing is added at this
					// stage. The id and message from subPostConnect are the result of the call.
					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

    /**
     * Sends the serialized configuration input to wmObtenerConfiguraciones and stores a
     * BeanConfig. It shows the synchronizing label instead of the connecting one used by most
     * operations.
     */
    public void subObtenerConfiguraciones(final String poBeanConfig,
                                          EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        subInitializeHttpConexion(ioContext,
                ioContext.getString(R.string.ws_msg_sincronizando),
                poTipActividad,
                new NexSOAPWebServiceHTTPConexion() {

                    @Override
                    public void subPreConnect(HttpConexion poHttpConexion) {
                        if (!SDPhone.fnVerSignal(ioContext)) {
                            SDToast.showToastCustom(
                                    ioContext,
                                    ioContext.getString(R.string.sd_msg_fueracobertura));
                        }
                    }

                    @Override
                    public void subConnect(HttpConexion poHttpConexion) {
                        Log.v("TMA", "1");
                        String lsResult = "";
                        BeanConfig loBean = new BeanConfig();
                        try {
                            // The reply text is logged in full before it is parsed, so
                            // configuration payloads appear in the verbose log.
                            lsResult = fnCallWMObtenerConfiguraciones(poBeanConfig);
                            Log.v("WSServiciosCliente",
                                    "respuesta del WM subObtenerConfiguraciones: "
                                            + lsResult);

                        } catch (Exception e) {
                            if (e.getMessage() == null) {
                                loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
                                        .getValue());
                                // Unlike subComprobarTelefono, a message-less exception still gets
                                // the generic retry text here. resultado is therefore always
                                // filled on the error path.
                                loBean.setResultado(ioContext
                                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));
                            } else {
                                loBean.setIdResultado(EnumServerResponse.ERROR_MSG
                                        .getValue());
                                loBean.setResultado(e.getMessage().toString());
                            }
                        } finally {
                            // Same replacement rule as the other operations: a non-empty reply is
                            // mapped to a new BeanConfig and the error bean is discarded.
                            if (!lsResult.isEmpty())
                                loBean = BeanMapper.fromJson(lsResult,
                                        BeanConfig.class);
                            poHttpConexion.setHttpResponseObject(loBean);
                        }
                    }

                    @Override
                    public void subPostConnect(HttpConexion poHttpConexion) {
                        // This method has no else branch. When the stored object is null, which
                        // happens only if the mapper returned null, no id or message is set at
                        // all.
                        if (poHttpConexion.getHttpResponseObject() != null) {
                            BeanConfig loBean = (BeanConfig) poHttpConexion
                                    .getHttpResponseObject();
                            poHttpConexion
                                    .subSetHttpResponseIdMessage(
                                            EnumServerResponse.get(loBean
                                                    .getIdResultado()),
                                            loBean.getResultado());
                        }
                    }

                    @Override
                    public void subCallHttpResponse(HttpConexion poHttpConexion) {

                    }

                });

    }

    /**
     * Sends the serialized password-reset input to wmResetearClaveUser and stores a
     * BeanResetearClave. The connecting label is shown while the call runs.
     */
    public void subResetearClaveUser(final String poBeanResertClaveInput,
                                     EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        subInitializeHttpConexion(
                ioContext,
                ioContext.getString(R.string.ws_msg_conectando),
                poTipActividad,
                new NexSOAPWebServiceHTTPConexion() {

                    @Override
                    public void subPreConnect(HttpConexion poHttpConexion) {
                        if (!SDPhone.fnVerSignal(ioContext)) {
                            SDToast.showToastCustom(
                                    ioContext,
                                    ioContext.getString(R.string.sd_msg_fueracobertura));
                        }
                    }

                    @Override
                    public void subConnect(HttpConexion poHttpConexion) {
                        Log.v("TMA", "1");
                        String lsResult = "";
                        BeanResetearClave loBean = new BeanResetearClave();
                        try {
                            // The helper sends this input under the property name
                            // beanResertClaveInput, spelled as it stands.
                            lsResult = fnCallWMResetearClaveUser(poBeanResertClaveInput);
                            Log.v("WSServiciosCliente",
                                    "respuesta del WM subResetearClaveUser: "
                                            + lsResult);

                        } catch (Exception e) {
                            if (e.getMessage() == null) {
                                loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
                                        .getValue());
                                loBean.setResultado(ioContext
                                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));
                            } else {
                                loBean.setIdResultado(EnumServerResponse.ERROR_MSG
                                        .getValue());
                                // When Client.isTaxiDirecto is true, the raw exception message is
                                // kept from the user. resultado gets the generic retry text, and
                                // the real message goes only to the verbose log. Other clients see
                                // the exception message itself as resultado.
                                if (Client.isTaxiDirecto(ioContext)){
                                    loBean.setResultado(ioContext
                                            .getString(R.string.msg_lo_sentimos_intente_nuevamente));
                                    Log.v("WSServiciosCliente",
                                            "<respuesta del WM subResetearClaveUser: ERROR_MSG> "
                                                    + e.getMessage().toString());
                                }else{
                                    loBean.setResultado(e.getMessage().toString());
                                }
                            }
                        } finally {
                            if (!lsResult.isEmpty())
                                loBean = BeanMapper.fromJson(lsResult,
                                        BeanResetearClave.class);
                            // The stored bean is either the mapped reply or the error bean built
                            // above, never both.
                            poHttpConexion.setHttpResponseObject(loBean);
                        }
                    }

                    @Override
                    public void subPostConnect(HttpConexion poHttpConexion) {
                        if (poHttpConexion.getHttpResponseObject() != null) {
                            BeanResetearClave loBean = (BeanResetearClave) poHttpConexion
                                    .getHttpResponseObject();
                            poHttpConexion
                                    .subSetHttpResponseIdMessage(
                                            EnumServerResponse.get(loBean
                                                    .getIdResultado()),
                                            loBean.getResultado());
                        } else {
                            poHttpConexion
                                    .subSetHttpResponseIdMessage(
                                            EnumServerResponse.ERROR_MSG,
                                            ioContext
                                                    .getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        }
                    }

                    @Override
                    public void subCallHttpResponse(HttpConexion poHttpConexion) {

                    }

                });

    }

	/**
	 * Convenience overload that always shows progress: it delegates with progress set to true.
	 */
	public void subSolicitarPrecio(String poDetBeanServ,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {

		subSolicitarPrecio(poDetBeanServ, poTipActividad, true);

	}

	/**
	 * Sends the serialized service detail to wmSolicitarPrecio and stores the price reply as a
	 * BeanTarifa. The progress flag is forwarded as the last argument of
	 * subInitializeHttpConexion.
	 */
	public void subSolicitarPrecio(final String poDetBeanServ,
			EnumTypeActivity poTipActividad, boolean progress)
			throws NexSOAPWebServiceException {
		// The label is computed before the connection is set up because it is handed to
		// subInitializeHttpConexion and cannot change afterwards within this method.
		String mensajeTarifa = ioContext.getString(R.string.ws_msg_canculando_tarifa);

		// When Client.isLiligas is true, the tariff resource string is replaced by a fixed Spanish
		// text. Every other client keeps the resource label.
		if (Client.isLiligas(ioContext)){
			mensajeTarifa = "Consultando Sedes";
		}

		// Only three operations use the form of this call that takes a progress flag: this one,
		// subGuardarServicio_ex2 and subVerificarEstadoServicio. The rest call the form without
		// it.
		subInitializeHttpConexion(ioContext, mensajeTarifa,
				poTipActividad, new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanTarifa loBean = new BeanTarifa();
						try {
							// Any exception here, including one from the reply's toString, is
							// handled by the catch below rather than escaping to the caller.
							lsResult = fnCallWMSolicitarPrecio(poDetBeanServ);
							Log.v("WSServiciosCliente",
									"respuesta del WM subSolicitarPrecio: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								// When Client.isDelcorpExpress is true, a client-specific retry
								// resource is used. The same choice is repeated in the null
								// fallback of subPostConnect, so both error paths show the same
								// wording.
								if (Client.isDelcorpExpress(ioContext)) {
									loBean.setResultado(ioContext
											.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
								} else
									loBean.setResultado(ioContext
											.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								// The message is stored directly, without the toString call other
								// operations use; the stored String is the same.
								loBean.setResultado(e.getMessage());
							}
						} finally {
							// A successful non-empty reply always wins over anything set in the
							// catch block, because it replaces loBean outright.
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult, BeanTarifa.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanTarifa loBean = (BeanTarifa) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean
													.getIdResultado()), loBean
													.getResultado());
						} else {
							// Mirrors the catch block: Delcorp Express gets its own retry resource
							// and every other client the generic one, both under ERROR_MSG.
							if (Client.isDelcorpExpress(ioContext)) {
								poHttpConexion
										.subSetHttpResponseIdMessage(
												EnumServerResponse.ERROR_MSG,
												ioContext
														.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
							} else
								poHttpConexion
										.subSetHttpResponseIdMessage(
												EnumServerResponse.ERROR_MSG,
												ioContext
														.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				}, progress);

	}

	/**
	 * Convenience overload that shows progress: it delegates with progress set to true.
	 */
	public void subGuardarServicio_ex2(String poDetBeanServ,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {

		subGuardarServicio_ex2(poDetBeanServ, poTipActividad, true);

	}

	/**
	 * Saves a service through the wmGuardarServicio_EX2 operation and stores a BeanGeneric. Error
	 * wording follows the same Delcorp Express rule as subSolicitarPrecio, in both the catch block
	 * and the null fallback.
	 */
	public void subGuardarServicio_ex2(final String poDetBeanServ,
			EnumTypeActivity poTipActividad, boolean progress)
			throws NexSOAPWebServiceException {

		subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad, new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							// Uses an inline Spanish text instead of the sd_msg_fueracobertura
							// resource. subAnularServicio and subCancelarServicio use the same
							// literal.
							SDToast.showToastCustom(
									ioContext,
									"En estos momentos su equipo no tiene buena señal, vuelva a intentar");
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanGeneric loBean = new BeanGeneric();
						try {
							// The reply is mapped with BeanGeneric, so only the fields that class
							// declares are read from the JSON.
							lsResult = fnCallWMGuardarServicio_ex2(poDetBeanServ);
							Log.v("WSServiciosCliente",
									"respuesta del WM subGuardarServicio_ex2: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
							// The Delcorp check sits inside the message-less branch only. An
							// exception with a message always shows that message, whatever the
							// client.
							if(Client.isDelcorpExpress(ioContext)){
									loBean.setResultado(ioContext
											.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
								}else
									loBean.setResultado(ioContext
											.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanGeneric.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanGeneric loBean = (BeanGeneric) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean
													.getIdResultado()), loBean
													.getResultado());
						} else {
							// A null response object is reported as ERROR_MSG, with the retry
							// resource chosen by the Delcorp Express check.
							if(Client.isDelcorpExpress(ioContext)){
								poHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG,
										ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
							}else
								poHttpConexion
										.subSetHttpResponseIdMessage(
												EnumServerResponse.ERROR_MSG,
												ioContext
														.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				}, progress);

	}

	/**
	 * Sends the serialized client-user input to wmCerrarSession and stores the reply as a
	 * BeanClienteUsuario. The connecting label is shown meanwhile.
	 */
	public void subCerrarSesion(final String poClienteUsuario,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(
				ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanClienteUsuario loBean = new BeanClienteUsuario();
						try {
							// The helper logs this value labelled wpLogin but sends it under the
							// property name wpBeanCliente.
							lsResult = fnCallWMCerrarSession(poClienteUsuario);
							Log.v("WSServiciosCliente",
									"respuesta del WM subCerrarSesion: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							// As elsewhere, the mapped reply replaces the error bean only when the
							// call returned text.
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanClienteUsuario.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanClienteUsuario loBean = (BeanClienteUsuario) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean
													.getIdResultado()), loBean
													.getResultado());
						} else {
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.ERROR_MSG,
											ioContext
													.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});
	}

	/**
	 * Calls wmDescMaestCliente with the serialized client input and stores the reply as a
	 * BeanDescMaestros. Error handling is the standard template: retry text without a message, the
	 * exception message otherwise, and ERROR_MSG on a null object.
	 */
	public void subDescMaestCliente(final String poClienteUsuario,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanDescMaestros loBean = new BeanDescMaestros();
						try {
							// The input goes out under the property name wpDetBeanCliente.
							lsResult = fnCallWMDescMaestCliente(poClienteUsuario);
							Log.v("WSServiciosCliente",
									"respuesta del WM subDescMaestCliente: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanDescMaestros.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanDescMaestros loBean = (BeanDescMaestros) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean
													.getIdResultado()), loBean
													.getResultado());
						} else {
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.ERROR_MSG,
											ioContext
													.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

	/**
	 * Calls wmListarHistCarrera with the client id string and stores the reply as a
	 * BeanHistorialCarrera.
	 */
	public void subListarHistCarrera(final String poIdCliente,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		// Passes an empty string as the progress label. Every other operation passes a resource
		// string or a fixed text.
		subInitializeHttpConexion(ioContext, "", poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanHistorialCarrera loBean = new BeanHistorialCarrera();
						try {
							// The id is sent as a String property named wpIdCliente; it is not
							// parsed or checked on this side.
							lsResult = fnCallWMListarHistCarrera(poIdCliente);
							Log.v("WSServiciosCliente",
									"respuesta del WM subListarHistCarrera: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanHistorialCarrera.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanHistorialCarrera loBean = (BeanHistorialCarrera) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean
													.getIdResultado()), loBean
													.getResultado());
						} else {
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.ERROR_MSG,
											ioContext
													.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

	/**
	 * Queries wmVerificarEstadoServicio with the serialized input and stores a
	 * BeanVerificarTerminoServicio. It passes false as the progress flag, the only operation here
	 * that does.
	 */
	public void subVerificarEstadoServicio(final String poBeanVerifTermServ,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanVerificarTerminoServicio loBean = new BeanVerificarTerminoServicio();
						try {
							// The helper sends this input under the property name
							// wpBeanVerificarPago.
							lsResult = fnCallWMVerificarEstadoServicio(poBeanVerifTermServ);
							Log.v("WSServiciosCliente",
									"respuesta del WM subVerificarEstadoServicio: "
											+ lsResult);

						} catch (Exception e) {
							// This is the only operation that also prints the stack trace before
							// building the error bean.
							e.printStackTrace();
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanVerificarTerminoServicio.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanVerificarTerminoServicio loBean = (BeanVerificarTerminoServicio) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion.subSetHttpResponseIdMessage(
									EnumServerResponse.get(loBean
											.getIdResultado()),
									loBean.getResultado());
						} else {
							// This null fallback differs from the others. It uses ERROR_NOMSG with
							// a fixed Spanish text instead of ERROR_MSG with a resource string, so
							// code that checks the id sees the no-message code here.
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.ERROR_NOMSG,
											"No se pudo obtener respuesta");
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				}, false);

	}

	/**
	 * Sends its serialized input to wmTerminarCalificar and stores a BeanTerminarCalificar. The
	 * parameter named poBeanVerificaValeElectronico is what goes out as the
	 * wpBeanTerminarCalificar property.
	 */
	public void subTerminarCalificar(final String poBeanVerificaValeElectronico,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad, new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanTerminarCalificar loBean = new BeanTerminarCalificar();
						try {
							// The reply is parsed into BeanTerminarCalificar, not into the vale
							// bean the parameter name suggests; go by the class used here.
							lsResult = fnCallWMTerminarCalificar(poBeanVerificaValeElectronico);
							Log.v("WSServiciosCliente",
									"respuesta del WM subTerminarCalificar: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanTerminarCalificar.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanTerminarCalificar loBean = (BeanTerminarCalificar) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion.subSetHttpResponseIdMessage(
									EnumServerResponse.get(loBean.getIdResultado()),
									loBean.getResultado());
						} else {
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.ERROR_MSG,
											ioContext
													.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

	/**
	 * Sends the serialized input to wmValeElectronicoCrear and stores the reply as a
	 * BeanVerificaValeElectronico.
	 */
	public void subValeElectronicoCrear(final String poBeanVerificaValeElectronico,
			EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext, ioContext
				.getString(R.string.ws_msg_conectando), poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanVerificaValeElectronico loBean = new BeanVerificaValeElectronico();
						try {
							lsResult = fnCallWMValeElectronicoCrear(poBeanVerificaValeElectronico);
							Log.v("WSServiciosCliente",
									"respuesta del WM subValeElectronicoCrear: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							// A successful non-empty reply replaces the error bean, so callers see
							// only the server's idResultado and resultado.
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult,
										BeanVerificaValeElectronico.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						// There is no fallback branch. A null response object leaves the id and
						// message unset, as in subObtenerConfiguraciones and
						// subActualizarCampoXml.
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanVerificaValeElectronico loBean = (BeanVerificaValeElectronico) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion.subSetHttpResponseIdMessage(
									EnumServerResponse.get(loBean.getIdResultado()),
									loBean.getResultado());
						} 
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

	/**
	 * Calls wmAnularServicio with the serialized state-change input and stores a BeanServicio.
	 * Apart from the SOAP operation, it is built the same way as subCancelarServicio.
	 */
	public void subAnularServicio(final String poBeanServActEstado,
	 EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									"En estos momentos su equipo no tiene buena señal, vuelva a intentar");
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanServicio loBean = new BeanServicio();
						try {
							// The property name on the wire is wpBeanServActEstado, shared with
							// the cancel helper.
							lsResult = fnCallWMAnularServicio(poBeanServActEstado);
							Log.v("WSServiciosCliente",
									"respuesta del WM subAnularServicio: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult, BeanServicio.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						// The server's id and message are passed through unchanged; a null object
						// falls back to ERROR_MSG with the generic retry text.
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanServicio loBean = (BeanServicio) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean.getIdResultado()), loBean.getResultado());
						} else {
								poHttpConexion.subSetHttpResponseIdMessage(
										EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}
	/**
	 * Same structure as subAnularServicio, including the BeanServicio result and the inline
	 * no-signal text, but it calls wmCancelarServicio.
	 */
	public void subCancelarServicio(final String poBeanServActEstado,
	 EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									"En estos momentos su equipo no tiene buena señal, vuelva a intentar");
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanServicio loBean = new BeanServicio();
						try {
							// Because both operations map to BeanServicio, their replies are read
							// with the same field set.
							lsResult = fnCallWMCancelarServicio(poBeanServActEstado);
							Log.v("WSServiciosCliente",
									"respuesta del WM subCancelarServicio: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult, BeanServicio.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanServicio loBean = (BeanServicio) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean.getIdResultado()), loBean.getResultado());
						} else {
								poHttpConexion.subSetHttpResponseIdMessage(
										EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}
	/**
	 * Sends the serialized field-update input to wmActualizarCampoXml and stores the reply as a
	 * BeanCamposXMLActualizados.
	 */
	public void subActualizarCampoXml(final String poBeanCamposXmlActualizados,
	 EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_conectando),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						BeanCamposXMLActualizados loBean = new BeanCamposXMLActualizados();
						try {
							// The helper sends this under the plural property name
							// wpBeanCamposXMLActualizados.
							lsResult = fnCallWMActualizarCampoXml(poBeanCamposXmlActualizados);
							Log.v("WSServiciosCliente",
									"respuesta del WM subActualizarCampoXml: "
											+ lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult, BeanCamposXMLActualizados.class);
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						// Without an else branch, a null response object leaves no id or message
						// set.
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanCamposXMLActualizados loBean = (BeanCamposXMLActualizados) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean.getIdResultado()), loBean.getResultado());
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

	/**
	 * Calls wmListarReservas with the client id string and shows the consulting-services label
	 * while the call runs.
	 */
	public void subListarReservas(final String poIdCliente,
								  EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
		subInitializeHttpConexion(ioContext,
				ioContext.getString(R.string.ws_msg_consultando_servicios),
				poTipActividad,
				new NexSOAPWebServiceHTTPConexion() {

					@Override
					public void subPreConnect(HttpConexion poHttpConexion) {
						if (!SDPhone.fnVerSignal(ioContext)) {
							SDToast.showToastCustom(
									ioContext,
									ioContext.getString(R.string.sd_msg_fueracobertura));
						}
					}

					@Override
					public void subConnect(HttpConexion poHttpConexion) {
						Log.v("TMA", "1");
						String lsResult = "";
						// Reuses BeanHistorialCarrera, so the reservations reply is mapped with
						// the same class as the history list from subListarHistCarrera.
						BeanHistorialCarrera loBean = new BeanHistorialCarrera();
						try {
							lsResult = fnCallWMListarReservas(poIdCliente);
							Log.v("WSServiciosCliente",
									"respuesta del WM subListarReservas: " + lsResult);

						} catch (Exception e) {
							if (e.getMessage() == null) {
								loBean.setIdResultado(EnumServerResponse.ERROR_NOMSG
										.getValue());
								loBean.setResultado(ioContext
										.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							} else {
								loBean.setIdResultado(EnumServerResponse.ERROR_MSG
										.getValue());
								loBean.setResultado(e.getMessage().toString());
							}
						} finally {
							if (!lsResult.isEmpty())
								loBean = BeanMapper.fromJson(lsResult, BeanHistorialCarrera.class);
							// The mapped reply, or the error bean if the call threw, becomes the
							// response object that subPostConnect reads.
							poHttpConexion.setHttpResponseObject(loBean);
						}
					}

					@Override
					public void subPostConnect(HttpConexion poHttpConexion) {
						if (poHttpConexion.getHttpResponseObject() != null) {
							BeanHistorialCarrera loBean = (BeanHistorialCarrera) poHttpConexion
									.getHttpResponseObject();
							poHttpConexion
									.subSetHttpResponseIdMessage(
											EnumServerResponse.get(loBean.getIdResultado()), loBean.getResultado());
						} else {
							poHttpConexion.subSetHttpResponseIdMessage(
									EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					}

					@Override
					public void subCallHttpResponse(HttpConexion poHttpConexion) {

					}

				});

	}

	// *********************************************************APOYOS**************************************************************
	// Contiene cada método consumido
	private String fnCallWMComprobarTelefono(
			final String wpBeanVerificacionTelefono)
			throws NexSOAPWebServiceException {
		// Every fnCallWM* helper below has this shape. It logs the URL and input, runs one SOAP
		// operation through fnConsumeHTTPSOAPPrimitive with a single String property, and returns
		// the reply's toString. A null reply would make toString throw a NullPointerException,
		// which the calling subConnect catches as an error.
		String lsResult = "";
		// Logs the inherited URL field so each request can be traced to the endpoint in use.
		Log.v("fnCallWMCompTelefon", "URL WS: " + this.URL);
		Log.v("wmComprobarTelefono", "[string wpBeanVerificacionTelefono = "
				+ wpBeanVerificacionTelefono + "] ");
		// The operation name and property name are sent exactly as written. Here the payload goes
		// out as wpBeanVerificacionTelefono, typed as String.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmComprobarTelefono",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanVerificacionTelefono",
								wpBeanVerificacionTelefono, String.class);
					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMObtenerConfiguraciones(final String wpBeanConfig)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		// The log tag is kept to 23 characters, the length Android's logging rules allow for tags.
		Log.v("WMObtenerConfiguracione", "URL WS: " + this.URL);
		Log.v("WMObtenerConfiguracione",
				"WM = fnCallWMObtenerConfiguraciones [wpBeanConfig = "
						+ wpBeanConfig + "] ");
		// Runs wmObtenerConfiguraciones with the single property wpBeanConfig.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmObtenerConfiguraciones",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanConfig", wpBeanConfig, String.class);

					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMResetearClaveUser(final String beanResertClaveInput)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMResetearClaveUser", "URL WS: " + this.URL);
		Log.v("WMResetearClaveUser",
				"WM = fnCallWMResetearClaveUser [beanResertClaveInput = "
						+ beanResertClaveInput + "] ");
		// The property name beanResertClaveInput has no wp prefix, unlike the other helpers, and
		// is sent as spelled here.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmResetearClaveUser",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("beanResertClaveInput", beanResertClaveInput,
								String.class);
					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMSolicitarPrecio(final String wpDetBeanServ)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMSolicitarPrecio", "URL WS: " + this.URL);
		Log.v("WMSolicitarPrecio", "WM = fnCallWMSolicitarPrecio [wpDetBeanServ = "
				+ wpDetBeanServ + "]");
		// Runs wmSolicitarPrecio with the service detail under wpDetBeanServ, the same property
		// name the save helper uses.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmSolicitarPrecio",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpDetBeanServ", wpDetBeanServ, String.class);

					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMGuardarServicio_ex2(final String wpDetBeanServ)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMGuardarServicio", "URL WS: " + this.URL);
		Log.v("WMGuardarServicio",
				"WM = fnCallWMGuardarServicio_ex2 [wpDetBeanServ = "
						+ wpDetBeanServ + "]");
		// The operation string ends in upper-case EX2 while the Java names use ex2. The string
		// here is what reaches the server.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmGuardarServicio_EX2",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
						
					}
				}).toString();

		

		return lsResult;
	}

	private String fnCallWMCerrarSession(
			final String wpClienteUsuario) throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMCerrarSession", "URL WS: " + this.URL);
		// The log labels the value wpLogin, but the property actually sent is wpBeanCliente.
		Log.v("WMCerrarSession",
				"WM = fnCallWMCerrarSession [wpLogin = " + wpClienteUsuario + "] ");
		lsResult = fnConsumeHTTPSOAPPrimitive("wmCerrarSession",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanCliente", wpClienteUsuario, String.class);

					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMDescMaestCliente(final String wpDetBeanCliente)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMDescMaestCliente", "URL WS: " + this.URL);
		Log.v("WMDescMaestCliente",
				"WM = fnCallWMDescMaestCliente [wpDetBeanCliente = " + wpDetBeanCliente + "]");
		// Runs wmDescMaestCliente with the single property wpDetBeanCliente.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmDescMaestCliente",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpDetBeanCliente", wpDetBeanCliente, String.class);

					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMListarHistCarrera(final String wpIdCliente)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMListarHistCarrera", "URL WS: " + this.URL);
		Log.v("WMListarHistCarrera", "WM = fnCallWMListarHistCarrera [wpIdCliente = "
				+ wpIdCliente + "]");
		// Runs wmListarHistCarrera with the client id under wpIdCliente.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmListarHistCarrera",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpIdCliente", wpIdCliente, String.class);
						
					}
				}).toString();

		

		return lsResult;
	}

	private String fnCallWMListarReservas(final String wpIdCliente)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMListarReservas", "URL WS: " + this.URL);
		Log.v("WMListarReservas", "WM = fnCallWMListarReservas [wpIdCliente = "
				+ wpIdCliente + "]");
		// Uses the same property name, wpIdCliente, as the history helper; only the operation name
		// differs.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmListarReservas",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpIdCliente", wpIdCliente, String.class);

					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMTerminarCalificar(final String wpBeanTerminarCalificar)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMTerminarCalificar", "URL WS: " + this.URL);
		Log.v("WMTerminarCalificar", "WM = fnCallWMTerminarCalificar [wpBeanTerminarCalificar = "
				+ wpBeanTerminarCalificar + "]");
		// Runs wmTerminarCalificar with the input under wpBeanTerminarCalificar.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmTerminarCalificar",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanTerminarCalificar", wpBeanTerminarCalificar, String.class);
						
					}
				}).toString();

		return lsResult;
	}

	private String fnCallWMValeElectronicoCrear(final String wpBeanVerificaValeElectronico)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMValeElectronicoCrear", "URL WS: " + this.URL);
		Log.v("WMValeElectronicoCrear", "WM = fnCallWMValeElectronicoCrear [wpBeanVerificaValeElectronico = "
				+ wpBeanVerificaValeElectronico + "]");
		// Runs wmValeElectronicoCrear with the input under wpBeanVerificaValeElectronico.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmValeElectronicoCrear",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanVerificaValeElectronico", wpBeanVerificaValeElectronico, String.class);

					}
				}).toString();

		return lsResult;
	}

	
	private String fnCallWMVerificarEstadoServicio(final String wpBeanVerifEstadoServ)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMVerificarEstadoServic", "URL WS: " + this.URL);
		Log.v("WMVerificarEstadoServic", "WM = fnCallWMVerificarEstadoServicio [wpBeanVerifEstadoServ = "
				+ wpBeanVerifEstadoServ + "]");
		lsResult = fnConsumeHTTPSOAPPrimitive("wmVerificarEstadoServicio",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						// The property name on the wire is wpBeanVerificarPago, whatever the
						// parameter is called.
						addProperty("wpBeanVerificarPago", wpBeanVerifEstadoServ, String.class);

					}
				}).toString();

		return lsResult;
	}
	private String fnCallWMAnularServicio(final String wpBeanServActEstado)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMAnularServicio", "URL WS: " + this.URL);
		Log.v("WMAnularServicio", "WM = fnCallWMAnularServicio [wpBeanServActEstado = "
				+ wpBeanServActEstado + "]");
		// Runs wmAnularServicio with the input under wpBeanServActEstado.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmAnularServicio",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);

					}
				}).toString();

		return lsResult;
	}
	private String fnCallWMActualizarCampoXml(final String wpBeanCampoXMLActualizados)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMActualizarCampoXml", "URL WS: " + this.URL);
		Log.v("WMActualizarCampoXml", "WM = fnCallWMActualizarCampoXml [wpBeanCampoXMLActualizados = "
				+ wpBeanCampoXMLActualizados + "]");
		lsResult = fnConsumeHTTPSOAPPrimitive("wmActualizarCampoXml",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						// The property is the plural wpBeanCamposXMLActualizados while the
						// parameter name is singular; the plural string is what is sent.
						addProperty("wpBeanCamposXMLActualizados", wpBeanCampoXMLActualizados, String.class);

					}
				}).toString();

		return lsResult;
	}
	private String fnCallWMCancelarServicio(final String wpBeanServActEstado)
			throws NexSOAPWebServiceException {
		String lsResult = "";
		Log.v("WMCancelarServicio", "URL WS: " + this.URL);
		Log.v("WMCancelarServicio", "WM = fnCallWMCancelarServicio [wpBeanServActEstado = "
				+ wpBeanServActEstado + "]");
		// Runs wmCancelarServicio with the same wpBeanServActEstado property as the
		// cancel-by-annul helper above; only the operation name distinguishes the two calls.
		lsResult = fnConsumeHTTPSOAPPrimitive("wmCancelarServicio",
				new NexSOAPWebServiceProperty() {

					@Override
					public void addProperties() {
						addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);

					}
				}).toString();

		return lsResult;
	}

}
