package pe.com.renlerel.util;

import android.content.Context;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.util.Utilitario;

/**
 * Every flag here compares the configured client code against fixed client entries, so a build's
 * features come entirely from its COD_NEXUS_CLIENT property. The list checks are allow-lists,
 * where a code not named gives false. The two splash checks are the exception: they are written as
 * exclusions.
 */
public  class UtilClient {

    /**
     * Permite obtener el código del cliente configurado.
     * @return String
     */
    private static String fnGetCodNexusClientProperties(Context ioContext) {
        String              lcCodNexusClient;

        // getProperty returns null when the key is absent, and every caller then calls equals on
        // it and throws NullPointerException, so the properties must define COD_NEXUS_CLIENT. The
        // value is looked up again on each call and not kept here.
        lcCodNexusClient    = Utilitario.readProperties(ioContext).getProperty( "COD_NEXUS_CLIENT" );

        return lcCodNexusClient;
    }

    /**
     * Permite saber si el cliente actual tiene el uso de promoción.
     * @return  boolean
     */
    public static boolean fnIfClientIUsePromotion(Context ioContext) {
        // The promotion, custom client, no cloud sync and SMS reception checks all test this same
        // single entry. Editing one of these methods does not move the others with it.
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext )
                                                                    );
    }

    /**
     * Photo registration is enabled for exactly one client entry.
     */
    public static boolean fnIfClientIUseRegistroFoto(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.QUEENTAXI.getCodNexusClient( ioContext )
                                                                    );
    }


    /**
     * Permite saber si el cliente actual es personalizado.
     * @return  boolean
     */
    public static boolean fnIfClientIsCustom(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext )
                                                                    );
    }

    /**
     * Permite saber si el cliente actual no debe utilizar la sincronización en la nube
     * @return  boolean
     */
    public static boolean fnIfClientIsNoUseCloudSync(Context ioContext ) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext )
                                                                    );
    }

    /**
     * Permite saber si el cliente actual usa el pago en visa
     * @return  boolean
     */
    public static boolean fnIfClientPayWithVisa(Context ioContext) {
        String                  lcCodNexusClient;

        lcCodNexusClient        = fnGetCodNexusClientProperties(ioContext);
        // Visa payment is an allow-list of five entries. A client must be added here to get it,
        // because any other code returns false.
        return  (   lcCodNexusClient    .equals( Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.LUDA_TAXI.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXIDIRECTO.getCodNexusClient( ioContext ) )
                );
    }

    /**
     * Permite saber si el cliente actual permite recepcionar mensajes por SMS
     * @return  boolean
     */
    public static boolean fnIfClientSendSms(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext )
                                                                    );
    }

    /**
     * Permite saber si el cliente actual requiere de una barra de estados oscura.
     * @return  boolean
     */
    public static boolean fnIfClientStatusBarDark(Context ioContext) {
        String                  lcCodNexusClient;

        lcCodNexusClient        = fnGetCodNexusClientProperties(ioContext);
        // The dark status bar is opt-in: only the six listed entries get it.
        return  (   lcCodNexusClient    .equals( Enums.EnumNexusClients.HAPPY_TAXI.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.Z_TAXI.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.TAXI5000.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.IVANCAR.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.MITAXI.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.VETS.getCodNexusClient( ioContext ) )
                );
    }

    /**
     * Permite saber si el cliente actual permite el acceso por facebook.
     * @return  boolean
     */
    public static boolean fnIfClientUseFacebook(Context ioContext){
        String lcCodNexusClient = fnGetCodNexusClientProperties(ioContext);
        // Facebook login is true if the code matches any entry in this chain. Order does not
        // matter, and an unlisted code gives false.
        return  (
                lcCodNexusClient    .equals( Enums.EnumNexusClients.DELCORP_EXPRESS.getCodNexusClient( ioContext ))
                || lcCodNexusClient .equals( Enums.EnumNexusClients.DESTINY.getCodNexusClient( ioContext ) )
                || lcCodNexusClient .equals( Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient( ioContext ) )
                || lcCodNexusClient .equals( Enums.EnumNexusClients.TAXIDIRECTO.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.DESTINY.getCodNexusClient( ioContext ))
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.QUEENTAXI.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.CITY_TAXI.getCodNexusClient( ioContext ) )
                || lcCodNexusClient     .equals( Enums.EnumNexusClients.MAGGY_TAXI.getCodNexusClient( ioContext ) )
                );
    }

    /**
    *   Permite saber si el cliente actual usa una barra de navegacion en el inferior
     */
    public static boolean fnIfClientUseNavigationBottom(Context ioContext){
        return  (   fnGetCodNexusClientProperties(ioContext)   .equals( Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient( ioContext ) )
        );
    }

    /**
     *   Permite saber si el cliente actual usa el campo observacion
     */
    public static boolean fnIfClientUseObservacion(Context ioContext){
        return  (   fnGetCodNexusClientProperties(ioContext)   .equals( Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient( ioContext ) )
        );
    }

    /**
     *   Permite saber si el cliente actual usa solo el destino
     */

    public static  boolean fnIfClientUseOnlyDestiny(){
        // Unlike the other checks, this one takes no argument and reads the application-wide
        // context through getContext.
        return  (   fnGetCodNexusClientProperties(getContext())   .equals( Enums.EnumNexusClients.MITAXI.getCodNexusClient( getContext() ) )
        );
    }

    /**
     *   Permite saber si el cliente actual usa solo el origen
     */

    public static  boolean fnIfClientUseOnlyOrigin(Context ioContext){
        return  (   fnGetCodNexusClientProperties(ioContext)   .equals( Enums.EnumNexusClients.MOTOTAXI_SATELITAL.getCodNexusClient( ioContext ) )
                );
    }

    /**
     * Permite saber si el cliente actual tiene el uso de PAYU.
     * @return  boolean
     */
    public static boolean fnIfClientUsePAYU(Context ioContext) {
        String                  lcCodNexusClient;

        lcCodNexusClient        = fnGetCodNexusClientProperties(ioContext);
        // PAYU is enabled for two entries only, and both also appear in the Visa list.
        return  (   lcCodNexusClient    .equals( Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient    .equals( Enums.EnumNexusClients.BLACKCAB.getCodNexusClient( ioContext ) )
        );
    }

    /**
     * Permite obtener el tipo de proceso de servicio que utiliza el cliente actual.
     * @return  Enums.ProcessService
     */
    public static Enums.ProcessService fnIfClientUseProcessService(Context ioContext) {
        String                          lcCodNexusClient;
        Enums.ProcessService            leProcessService;

        lcCodNexusClient                = fnGetCodNexusClientProperties(ioContext);
        // Zone recalculation is the default, so any code without its own branch, including an
        // unknown one, gets it. Only one entry switches to distance-based service.
        leProcessService                = Enums.ProcessService.SERVICIO_POR_RECALCULO_ZONAS;
        if( lcCodNexusClient    .equals( Enums.EnumNexusClients.OPEN_TAXI.getCodNexusClient( ioContext) ) ) {
            leProcessService            = Enums.ProcessService.SERVICIO_POR_DISTANCIA;
        }else if (lcCodNexusClient    .equals( Enums.EnumNexusClients.FASTINY.getCodNexusClient( ioContext ) )){
            leProcessService            = Enums.ProcessService.SERVICIO_POR_RECALCULO_ZONAS;
        }

        return leProcessService;
    }

    /**
     * Permite saber si el cliente actual usa Rosa.
     * @return  boolean
     */
    public static boolean fnIfClientUseRosa(Context ioContext) {
        // The Rosa, SMS verification and button title checks are all tied to the NOTHING entry.
        // Each is true only when the configured code equals the code that entry returns for this
        // context.
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.NOTHING.getCodNexusClient( ioContext )
        );
    }

    /**
     * Permite saber si el cliente actual usa el SMS, como parte de la verificación.
     * @return  boolean
     */
    public static boolean fnIfClientUseSMSVerification(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.NOTHING.getCodNexusClient( ioContext )
        );
    }

    /**
     * Permite saber si el cliente actual utiliza la busqueda de conductores.
     * @return  boolean
     */
    public static boolean fnIfClientUseSearchDriver(Context ioContext) {
        String      lcCodNexusClient;

        lcCodNexusClient    = fnGetCodNexusClientProperties(ioContext);
        return lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXIMOLINA.getCodNexusClient( ioContext) )
        ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXI24HORAS.getCodNexusClient( ioContext) );
    }

    /**
     * Permite saber si el cliente actual utiliza el servicio SMS.
     * @return  boolean
     */
    public static boolean fnIfClientUseServiceSms(Context ioContext) {
        String      lcCodNexusClient;

        lcCodNexusClient    = fnGetCodNexusClientProperties(ioContext);
        // SMS service covers four entries. Two of them also get the new branding below, and one
        // also gets the corporate version.
        return lcCodNexusClient     .equals( Enums.EnumNexusClients.SATELITAL3555555.getCodNexusClient( ioContext) )
               ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient( ioContext) )
               ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXI24HORAS.getCodNexusClient( ioContext) )
               ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXIDIRECTO.getCodNexusClient( ioContext) );
    }

    /**
     * Permite saber si el cliente actual utiliza el logo y branding nuevo
     * @param ioContext Contexto de la aplicación
     * @return  boolean
     */
    public static boolean fnIfClientUseNewBranding(Context ioContext) {
        String      lcCodNexusClient;

        lcCodNexusClient    = fnGetCodNexusClientProperties(ioContext);
        return lcCodNexusClient     .equals( Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient( ioContext) )
                ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXI24HORAS.getCodNexusClient( ioContext) )
                ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.REMISSESANBORJA.getCodNexusClient( ioContext) )
                ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.CENTRAL_TAXI.getCodNexusClient( ioContext) );
    }

    /**
     * Permite saber si el cliente actual utiliza el dialogo antiguo.
     * @return  boolean
     */
    public static boolean fnIfClientUseDialogBuilder(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.TAXIALO45.getCodNexusClient( ioContext )
        );
    }

    /**
     * Permite saber si el cliente actual utiliza la animación del splash.
     * @return  boolean
     */
    public static boolean fnIfClientUseSplashAnimation(Context ioContext) {
        String      lcCodNexusClient;

        lcCodNexusClient    = fnGetCodNexusClientProperties(ioContext);
        // The ternary inverts the match: the splash animation runs for every client except the two
        // listed, including codes not known here.
        return lcCodNexusClient     .equals( Enums.EnumNexusClients.CITY_TAXI.getCodNexusClient( ioContext ) )
        ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXIALO45.getCodNexusClient( ioContext ) )
        ? false
                :true;

    }

    /**
     * Permite saber si el cliente actual utiliza una barra oscura en  el Splash
     * @return  boolean
     */
    public static boolean fnIfClientUseSplashStatusBarDark(Context ioContext) {
        String      lcCodNexusClient;

        lcCodNexusClient    = fnGetCodNexusClientProperties(ioContext);
        // This is written as exclusions, so the dark splash bar is true for every code not listed.
        // A new client gets it unless it is added to this chain.
        return  !lcCodNexusClient   .equals (   Enums.EnumNexusClients.DESTINY.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.DELCORP_EXPRESS.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.DELCORP_EXPRESS.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.TAXIDIRECTO.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.MAGGY_TAXI.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.QUEENTAXI.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.CENTRAL_TAXI.getCodNexusClient(ioContext))
                && !lcCodNexusClient.equals( Enums.EnumNexusClients.EVANS.getCodNexusClient(ioContext))
                ;
    }


    /**
     * Permite saber si el cliente actual utiliza las versiones alternas de activacion y registro
     * @return  boolean
     */
    public static boolean fnIfClientUseVersionAlterno(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.OPEN_TAXI.getCodNexusClient( ioContext )
        );
    }

    /**
     * Permite saber si el cliente actual utiliza las versiones Corporate de activacion y registro
     * @return  boolean
     */
    public static boolean fnIfClientUseVersionCorporate(Context ioContext) {
        String      lcCodNexusClient;

        lcCodNexusClient    = fnGetCodNexusClientProperties(ioContext);
        // Corporate activation and registration apply to two entries, while the alternate version
        // above applies to one different entry.
        return lcCodNexusClient     .equals( Enums.EnumNexusClients.TAXIDIRECTO.getCodNexusClient( ioContext ) )
                ||  lcCodNexusClient     .equals( Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient( ioContext ) )
                ;
    }

    /**
     * Permite saber si el cliente actual utiliza cambiar el titulo de un boton
     * @return  boolean
     */
    public static boolean fnIfClientUsechangueButtonTitle(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext)     .equals(    Enums.EnumNexusClients.NOTHING.getCodNexusClient( ioContext )
        );
    }

    /**
     * Supplies the application-wide context used by fnIfClientUseOnlyDestiny.
     */
    private static Context getContext(){
        return  SieMultiDexApplication.getContext();
    }

}
