/*
 * Gathers static helpers used across the app: DESede text encryption and decryption with a key
 * derived from a fixed passphrase, wake-up alarm cancellation, dp/px conversion, lookups of
 * client, server URL and instance settings from preferences and properties, Google Play Services
 * checks, simple validators and an XML attribute reader. Most methods stand alone and take a
 * Context only to read preferences, resources or the database. The server URL helpers share one
 * path: take the value from preferences or properties depending on the connection type, append a
 * slash, then rewrite version segments for non-production instances. The only shared state is the
 * static dialog reference used by the Google Play update prompt.
 */
package pe.com.renlerel.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.location.Gps;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.R;
import pe.com.renlerel.broadcast.WakeUpServices;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;

public class Util {

	/**
	 * Holds the last Google Play update dialog so its button listener, created before the dialog
	 * exists, can dismiss it; each call to the prompt overwrites it.
	 */
	private static AlertDialog dlgActualziarAPP;
	private static int ticks;
	
	/**
	 * Reverses Encriptar: Base64-decodes the input, rebuilds the same DESede key and decrypts to a
	 * UTF-8 string. Any failure, including a null input, bad Base64 or wrong padding, is caught
	 * and yields an empty string, so callers never receive the declared exception.
	 */
	public static String Desencriptar(String texto) throws Exception{
		String sResult = "";
		try {
			SecretKeySpec key;
			byte[] ibuf = Base64.decodeBase64(texto.getBytes("utf-8"));
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The key is the MD5 of a fixed passphrase; it must match the one in Encriptar byte
			// for byte or decryption fails and the result stays empty.
			byte[] digestOfPassword = md.digest("ENCRYPTION_KEY_PLACEHOLDER".getBytes("utf-8"));
			// MD5 yields 16 bytes and DESede needs 24, so Arrays.copyOf pads the tail with zero
			// bytes.
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
			key = new SecretKeySpec(keyBytes, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] tbuf = cipher.doFinal(ibuf);
			sResult = new String(tbuf,"UTF-8");
		} catch (Exception e) {
		}
		return sResult;
	}

	/**
	 * Encrypts the UTF-8 bytes of the text with DESede under the passphrase-derived key and
	 * returns the ciphertext as Base64 text, the format Desencriptar expects; on any error it
	 * returns an empty string.
	 */
	public static String Encriptar(String texto){
		String strResult = "";
		try {
			SecretKeySpec key;
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digestOfPassword = md.digest("ENCRYPTION_KEY_PLACEHOLDER".getBytes("utf-8"));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

			key = new SecretKeySpec(keyBytes, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] ibuf = cipher.doFinal(texto.getBytes("utf-8"));
			byte[] obuf = Base64.encodeBase64(ibuf);

			// Base64 output is ASCII only, so decoding it with the default charset keeps it
			// unchanged.
			strResult = new String(obuf);
        } catch (Exception e) {
		}

		return strResult;
	}	

	/** The wake-up alarm's broadcast (WakeUpServices.ACTION_VERIFY_SERVICE), the one the main screen sets and this class cancels. */
	public static PendingIntent fnAlarmaWakeup(Context ioContext){
		return PendingIntent.getBroadcast(ioContext, 0, new Intent(WakeUpServices.ACTION_VERIFY_SERVICE), PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * AlarmManager.cancel matches by an equivalent PendingIntent, so rebuilding it through
	 * fnAlarmaWakeup with the same action, request code 0 and flags finds the alarm set elsewhere;
	 * errors are printed and ignored.
	 */
	public static void detenerAlarmaWakeup(Context ioContext){
		try {
			AlarmManager lAlarmManager=(AlarmManager)ioContext.getSystemService(Context.ALARM_SERVICE);
			lAlarmManager.cancel(fnAlarmaWakeup(ioContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales by the horizontal physical dpi over the 160 dpi baseline; with xdpi 320, 10 dp
	 * becomes round(10 × 2.0) = 20 px.
	 */
	public static int dpToPx(Context ioContext, int dp) {
		DisplayMetrics displayMetrics = ioContext.getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}
	
	/**
	 * Returns true when at least one of the three dynamic field tables (text, combo, filter combo)
	 * has rows; any DAO or JSON failure is logged and reported as false.
	 */
	public static boolean fnContentCamposDinamicos(Context ioContext){
		boolean resultado = false;
		try {
			DaoMaestros               lDaoMaestros            = null;
			List<?>                   lbeanCamposXMLTextos    = null;
			List<?>                   lbeanCamposXMLCombos    = null;
			List<?>                   lbeanCamposXMLFiltros   = null;
			boolean                   txtContent              = false;
			boolean                   spContent               = false;		
			boolean                   spFiltroContent         = false;		

			lDaoMaestros = new DaoMaestros(ioContext);

			// LLAMADA PARA VER QUE TIPO DE INFORMACION EXISTE EN CADA TABLA.
			lbeanCamposXMLTextos = lDaoMaestros.fnAllCamposDinamicosXMLTexto();
			lbeanCamposXMLCombos = lDaoMaestros.fnAllCamposDinamicosXMLCombo();
			lbeanCamposXMLFiltros= lDaoMaestros.fnAllCamposDinamicosXMLFiltroCombo();

			Log.i(ioContext.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLTextos>: JSON: [" + BeanMapper.toJson(lbeanCamposXMLTextos) + "]");
			Log.i(ioContext.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLCombos>: JSON: [" + BeanMapper.toJson(lbeanCamposXMLCombos) + "]");
			Log.i(ioContext.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLFiltros>: JSON: [" + BeanMapper.toJson(lbeanCamposXMLFiltros) + "]");

			// VERIFICAMOS SI TIENE CONTENIDO O NO.
			txtContent       = (lbeanCamposXMLTextos.size() > 0) ? true : false;
			spContent        = (lbeanCamposXMLCombos.size() > 0) ? true : false;
			spFiltroContent  = (lbeanCamposXMLFiltros.size()> 0) ? true : false; 
			resultado        = ((txtContent) || (spContent) || (spFiltroContent)) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(ioContext.getClass().getSimpleName(), "fnContentCamposDinamicos.ERROR:[" + e.getMessage() + "]");
			resultado = false;
		}
		return resultado;
	}

	/**
	 * Retorna el COD_NEXUS_CLIENT configurado en el properties.
	 * @param ioContext
	 * @return String
	 */
	public static String fnGetCodNexusClientProperties(Context ioContext){
		return Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_CLIENT");
	}
	
	/**
	 * Retorna el COD_NEXUS_PRODUCT configurado en el properties.
	 * @param ioContext
	 * @return
	 */
	public static String fnGetCodNexusProductProperties(Context ioContext){
		return Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_PRODUCT");
	}
	
	/**
	 * Retorna la descripcion del tipo de pago en base al codigo del mismo.
	 * @param ioContext
	 * @param idTipoPago
	 * @return
	 */
	public static String fnGetDescriptionTipoPago(Context ioContext, int idTipoPago){
		String lResult = "";
		try {
			// On a DAO failure the description stays empty instead of the error reaching the
			// caller.
			lResult = new DaoMaestros(ioContext).fnNameTipoPago(idTipoPago);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(ioContext.getClass().getSimpleName(), "fnGetDescriptionTipoPago.ERROR["+e.getMessage()+"]");
		}
		
		return lResult;
	}
	
	
	/**
	 * Retorna la descripcion del tipo de servicio en base al codigo del mismo.
	 * @param ioContext
	 * @param idTipoServicio
	 * @return
	 */
	public static String fnGetDescriptionTipoServicio(Context ioContext, int idTipoServicio){
		String lResult = "";
		try {
			lResult = new DaoTipoServicio(ioContext).fnNameTipoServicio(idTipoServicio);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(ioContext.getClass().getSimpleName(), "fnGetDescriptionTipoServicio.ERROR["+e.getMessage()+"]");
		}
		
		return lResult;
	}	
	
	/**
	 * Splits a pipe-separated id list and reports whether any numeric entry equals idValidate;
	 * non-numeric entries are skipped. For "3|x|7" and 7, "3" fails the compare, "x" is skipped
	 * and "7" matches, giving true. An empty string returns false, and a null one throws inside
	 * the try and also ends as false.
	 */
	public static boolean existIdInArray(String idParameters,int idValidate){
		boolean isId = false;
		try {	
			if(idParameters.isEmpty()){
				return false;
			}
			// The pipe is a regex metacharacter, hence the escape; unescaped it would split
			// between every character.
			String ids[] = idParameters.split("\\|");
			for(int i=0;i<ids.length;i++){			
				if(SDString.isNumber(ids[i])){	
					if(Integer.parseInt(ids[i])==idValidate){				
						isId=true;
						break;
					}
				}
			}
		
			Log.e("ERROR", "__________idParameters = "+idParameters);
			Log.e("ERROR", "__________idValidate = "+idValidate);
			Log.e("ERROR", "__________isId = "+isId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isId;
	}

	/**
	 * Prefers the number reported by the device and falls back to the "VerificarTelefono"
	 * preference when that is blank; a blank preference value is normalised to an empty string.
	 */
	public static String fnGetNumEquipo(Context ioContext){
		String strNumEquipo = "";
		strNumEquipo = SDPhone.fnNumEquipo(ioContext);
		
		if( strNumEquipo.trim().equals("") ){
			strNumEquipo = SDPreference.fnRead(ioContext, "VerificarTelefono");
			if( strNumEquipo.trim().equals("") ){
				strNumEquipo = "";
			}
		}
		return strNumEquipo;
	}
	
	/**
	 * Lee el url principal del servidor NEXUS.
	 * @param ioContext
	 * @return
	 */
	public static String fnGetUrlServer(Context ioContext){
		String result    = "";
		String parameter = "";
		String type      = SDPreference.fnRead(ioContext, "key_ParameterConnection");

		if( type.equals("key_pcCompany") ){
			parameter = SDPreference.fnRead(ioContext, "key_UrlName");
		} else {
			parameter = Enums.ParamProperties.URL_SERVER.getProperty(ioContext);
		}
		
		parameter = parameter+"/";

		result = Util.validarUrlInstancia(ioContext, parameter);
	
		return result;
	}
	
	
	/**
	 * Lee el url del servidor NEXUS segun la propiedad indicada.
	 * @param ioContext
	 * @return
	 */
	public static String fnGetUrlServer(Context ioContext, Enums.ParamProperties oParamProperties){
		String result    = "";
		String parameter = "";
		String key = "";
		
		// Each handled constant maps to its own preference key, which is read only in company
		// connection mode; otherwise the constant reads its own property.
		switch (oParamProperties) {
		case URL_SERVER:
			key = "key_UrlName";
			break;
		case SERVER:
			key = "key_Server";
			break;
		case SERVICE_NAME:
			key = "key_ServiceName";
			break;
		}
		String type      = SDPreference.fnRead(ioContext, "key_ParameterConnection");
		if( type.equals("key_pcCompany") ){
			parameter = SDPreference.fnRead(ioContext, key);
		} else {
			parameter = oParamProperties.getProperty(ioContext);
		}

		parameter = parameter+"/";

		result = Util.validarUrlInstancia(ioContext, parameter);
	
		return result;	
	}

	/**
	 * Indica si el cliente configurado usa la barra de estado oscura.
	 * @param ioContext
	 * @return boolean
	 */
	public static boolean fnIfClientStatusBarDark(Context ioContext){
		String lNexusClient  = Util.fnGetCodNexusClientProperties(ioContext);
		String lAloTaxi      = Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext);
		String lFullTour		 = Enums.EnumNexusClients.FULL_TOUR.getCodNexusClient(ioContext);
		boolean lResultado = false;

		if( (!lNexusClient.equals(lAloTaxi)) && (!lNexusClient.equals(lFullTour)) ){
			lResultado = true;
		}		
		
		return lResultado;
	}
	
	/**
	 * Configuracion para validar el uso del servicio de "Enviar SMS" 
	 * @return boolean
	 */
	public static boolean fnIfClientUseServiceSms(Context ioContext){
		String lNexusClient  = Util.fnGetCodNexusClientProperties(ioContext);
		String lAloTaxi      = Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext);
		String lLevelTaxi		 = Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient(ioContext);
		boolean lResultado = false;

		// Only the ALO_TAXI and LEVEL_TAXI clients enable the SMS service.
		if( (lNexusClient.equals(lAloTaxi)) || (lNexusClient.equals(lLevelTaxi)) ){
			lResultado = true;
		}		
		
		return lResultado;
	}
	
	public static void fnUpdatePreferenceImeiUpdate(Context ioContext){
	}	

	/**
	 * Leemos el preference de Calificar al conductor para saber si fue calificado o no.
	 * @param IoContext
	 * @return true tienen que calificarlo , de lo contrario ya no necesitamos calificarlo.
	 */
	public static boolean fnRateDriveRead(Context IoContext){
		boolean lSwitchIntentCalificarConductor = false;
		String lPreferenceIsRate="";

		lPreferenceIsRate = SDPreference.fnRead(IoContext, "com.fenlero.client.KEY_PREFERENCE_IS_RATE_DRIVE");

		if(lPreferenceIsRate.equals("")){
			lSwitchIntentCalificarConductor = true;
		}
		return lSwitchIntentCalificarConductor;
	}
	
	/**
	 * Writing true stores an empty value, which fnRateDriveRead reads back as true; writing false
	 * stores "NO_CALIFICADO", read back as false.
	 */
	public static void fnRateDriveWrite(Context IoContext,boolean IsRate){
		if (IsRate) {
			SDPreference.fnWrite(IoContext, "com.fenlero.client.KEY_PREFERENCE_IS_RATE_DRIVE","");
		}else{
			SDPreference.fnWrite(IoContext, "com.fenlero.client.KEY_PREFERENCE_IS_RATE_DRIVE","NO_CALIFICADO");
		}
	}
	
	/**
	 * Verifica si el dispositivo tiene los Servicios de Google Play configurados o actualmente instalados correctamente.
	 * @param context
	 * @return boolean
	 */
	public static boolean fnRequiredToUpdateGooglePlayServices(final Context context){
		int resultado = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// Any status other than SUCCESS, such as missing, outdated or disabled services, counts as
		// needing an update.
		return (resultado != ConnectionResult.SUCCESS)?true:false;
	}
	
	/**
	 * Verifica si el dispositivo tiene los Servicios de Google Play configurados o actualmente instalados correctamente. 
	 * Y si no lo esta, entonces se muestra el Dialog para mandar a actualizar a los S de G Play.
	 * @param context
	 * @return boolean
	 */
	public static boolean fnRequiredToUpdateGooglePlayServicesAndShowDialog(final Context context){
		boolean lRequiredUpdate          = false;
		int                   resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		
		lRequiredUpdate = resultCode != ConnectionResult.SUCCESS;
		if(lRequiredUpdate){
			// MOSTRAMOS EL DIALOG CON EL ERROR Y LA OPCION DE IR AR GOOGLE PLAY A ACTUALIZAR LA GOOGLE
			SDDialogBuilder dialog=new SDDialogBuilder(context, context.getString(R.string.mg_play_services_requerido));
			dialog.setPositiveButton(
					context.getString(R.string.mg_play_services_requerido_actualizar), 
					new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Uses the static field, which is assigned below before the
									// dialog is shown, so it is already set whenever the button
									// can be clicked.
									dlgActualziarAPP.dismiss();
									// Opens the Play Store listing of Google Play services through
									// the market scheme.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
									context.startActivity(intent);
								}
							}
					);
			// Must be assigned before show() so the listener above dismisses this exact dialog.
			dlgActualziarAPP=dialog.getAlertDialog();
			dlgActualziarAPP.show();					
		}
		return lRequiredUpdate;
	}

	/**
	 * Comparte el contenido del parametro shareBody con otras aplicaciones como android.intent.action.SEND.
	 * @param ioContext Context necesario
	 * @param shareBody Texto a compartir.
	 */
	public static void fnShareText(Context ioContext,String shareBody, String shareReason){
	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	    ioContext.startActivity(Intent.createChooser(sharingIntent, shareReason));
	}	
	
	/**
	 * Builds a four-digit code from the current local hour and day, both zero-padded to two digits
	 * and interleaved as hour tens, day tens, hour units, day units. On day 5 at 14:00, "14" and
	 * "05" give "1" + "0" + "4" + "5" = "1045".
	 */
	@SuppressLint("DefaultLocale")
	public static String getCodeDefault() {
    	Calendar c = Calendar.getInstance();
		int mDay   = c.get(Calendar.DAY_OF_MONTH);
        int mHour  = c.get(Calendar.HOUR_OF_DAY);

		String vDia  = String.valueOf(mDay);
		String vHora = String.valueOf(mHour); 

		if(vDia.length()==1){
			vDia="0"+vDia;
		}

		if(vHora.length()==1){
			vHora="0"+vHora;
		}
		String uno = vHora.substring(0,1);
		String tres = vHora.substring(1,2);
		String dos = vDia.substring(0,1);
		String cuatro = vDia.substring(1,2);

        return uno+dos+tres+cuatro;
    }	
	
	
    /**
     * Convert Pixel to Dp
     */
    public static int pxToDp(Context ioContext, int px){
        DisplayMetrics displayMetrics = ioContext.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }
	
    /**
     * Returns the stored instance name for CERTIFICACION or DESARROLLO and an empty string for
     * anything else, including no stored value, which stands for production.
     */
    public static String validarInstanciaProduccion(Context context) {
        String instancia = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA");

        if (instancia.equals("CERTIFICACION") || instancia.equals("DESARROLLO")) {
            return instancia;
        }

        return ""; // PRODUCCION
    }

    /**
     * For DESARROLLO or CERTIFICACION, replaces each known version segment in the URL with the
     * lowercased instance name; other instances leave the URL unchanged. With DESARROLLO, a URL
     * ending in "/4_0_0_RF/" ends in "/desarrollo/".
     */
    public static String validarUrlInstancia(Context context, String urlActual) {
        String instancia          = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA");

        // SI LA INSTANCIA ES DESARROLLO O CERTIFICACION.
        if (instancia.equals("DESARROLLO") || instancia.equals("CERTIFICACION")) {
            instancia = instancia.toLowerCase();
            urlActual = urlActual.replace("2_2_2",    instancia);
            urlActual = urlActual.replace("2_2_3",    instancia);
            urlActual = urlActual.replace("3_0_0",    instancia);
            // "4_0_0_RF" must be replaced before "4_0_0", otherwise the shorter token would match
            // inside it and leave "desarrollo_RF".
            urlActual = urlActual.replace("4_0_0_RF", instancia);
            urlActual = urlActual.replace("4_0_0",    instancia);
        }
        return urlActual;
    }	
	

    /**
     * Reports whether Gps.startListening succeeded; an exception from it is printed and treated as
     * false.
     */
    public static boolean verificaGPSActivo(Context context){
    	boolean lResultado = false;
    	
		try {
			lResultado=Gps.startListening(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return lResultado;
    }
	
    /**
     * Accepts a local part of word characters and listed symbols in dot-separated runs, then one
     * or more dot-terminated domain labels and a final label of 2 to 6 ASCII letters; matches()
     * requires the whole string to fit, and a null argument throws.
     */
    public static boolean isEmail(String email){
		// el patron para validar el email
		Pattern pattern = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,6}$");
		Matcher mather = pattern.matcher(email);
		return mather.matches();		
	}
    
    /**
     * Relies on Double.parseDouble, so surrounding whitespace, exponents such as "1e3", "NaN" and
     * "Infinity" count as numeric; null or unparsable text returns false.
     */
    public static boolean isNumeric(String str){
    	boolean lResultado = false;
    	
    	try {
    		double d = Double.parseDouble(str);
    		lResultado = true;
    	} catch (Exception e) {
    		lResultado = false;
    	}
    	
    	return lResultado;
    }	
    	
    /**
     * Replaces the dialog window background with a transparent drawable inset 60 px on every side
     * and returns that window for further styling.
     */
    public static Window dialogWindowTransparent(AlertDialog oAlertDialog){
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 60);
        Window window               = oAlertDialog.getWindow();
        window.setBackgroundDrawable(insetDrawable);
        
        return window;
    }
    
    /**
     * Parses with namespaces off, moves to the first start tag and collects key/value attribute
     * pairs from every element named TagKeyValue_ParentTag; a parse or read error returns null
     * instead of a map.
     */
    public static HashMap<String, String> fnXmlFromHashMap(String xml, String TagKeyValue_ParentTag, String attributeValue_key, String attributeValue_value) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser        parser  = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            return readDynamicFieldsXml(parser, TagKeyValue_ParentTag, attributeValue_key, attributeValue_value);
        } catch (XmlPullParserException e) {
            e.printStackTrace();    
        } catch (IOException e) {
            e.printStackTrace();    
        }
        return null;
    }

    /**
     * Walks events to the end of the document: a start tag with the given name records the two
     * attribute values, and its end tag stores them, so an element missing either attribute adds
     * nothing. For <campo id="a" val="1"/> with tag "campo" and attributes "id" and "val" the
     * result is {a=1}; a repeated key keeps the last value.
     */
    public static HashMap<String, String> readDynamicFieldsXml(XmlPullParser parser, String TagKeyValue_ParentTag, String attributeValue_key, String attributeValue_value) throws XmlPullParserException, IOException {
        HashMap<String, String> inMap = new HashMap<String, String>();
        String keyTag    = "";
        String valueTag  = "";
        String name      = "";
        int    eventType = parser.getEventType();
        String eventTypeStr = "";

		while ((eventType) != XmlPullParser.END_DOCUMENT)  {
		    switch (eventType) {
			  case XmlPullParser.START_DOCUMENT:
				    eventTypeStr = "XmlPullParser.START_DOCUMENT";
			        Log.e("readDynamicFieldsXml", eventTypeStr+"");
			    	break;
			    case XmlPullParser.START_TAG:
			        name = parser.getName();                
			        if (name.equals(TagKeyValue_ParentTag)) {
			            keyTag   = parser.getAttributeValue(null, attributeValue_key);
			            valueTag = parser.getAttributeValue(null, attributeValue_value);
			        }
			        break;
			    case XmlPullParser.END_TAG:
			        if (parser.getName().equals(TagKeyValue_ParentTag) && keyTag!= null && valueTag != null) {
			            inMap.put(keyTag, valueTag);
			        }
			        break;
		    }
		    // Text and other events are stepped over too; only start and end tags affect the map.
		    eventType = parser.next();
		}

        return inMap;
    }	
	
}
