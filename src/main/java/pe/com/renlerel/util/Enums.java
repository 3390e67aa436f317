/*
 * Collects the app's enums. ParamProperties and EnumNexusClients turn constants into configuration
 * values: the first reads a property named after the constant, the second returns a client code,
 * fixed for most constants and read from stored preferences for NEXUS_TAXI and NEXUS_TAXI_COURIER.
 * ProviderPayment converts to and from integers with an explicit table rather than ordinals. The
 * remaining enums are plain constant sets with no behaviour.
 */
package pe.com.renlerel.util;

import android.content.Context;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

public class Enums {


    /**
     * Constant names double as keys in the app properties; declaration order carries no meaning
     * for these lookups.
     */
    public enum ParamProperties {

        SERVICE_NAME,
        URL_SERVER,
        SERVER,
        MQTT_HOST,
        SERVICE_NAME_BACKUP,
        URL_SERVER_BACKUP,
        SERVER_BACKUP,
        MQTT_HOST_BACKUP,
        COD_NEXUS_PRODUCT,
        COD_NEXUS_CLIENT;

        /**
         * Uses toString, which for an enum without an override is the constant name, so SERVER
         * reads the property SERVER and COD_NEXUS_CLIENT reads the same key that Client reads.
         */
        public String getProperty(Context ioContext) {
            return Utilitario.readProperties(ioContext).getProperty(this.toString());
        }
    }

    /**
     * Plain constants; nothing here assigns them values, so only their names and ordinals exist.
     */
    public enum TypeVerification {
        GPS,
        NETWORK,
        PLAY_SERVICES,
        MOCK_SETTINGS_ON
    }

    /**
     * Plain connectivity kinds; nothing here maps them to platform network constants.
     */
    public enum TypeConnectivityStatus {
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_NOT_CONNECTED
    }

    /**
     * Plain constants; their ordinals follow this declaration order, with UBICAR_ORIGEN being 0.
     */
    public enum ProcesoSolicitarServicio {
        UBICAR_ORIGEN,
        UBICAR_DESTINO,
        UBICAR_MULTIDESTINO,
        SOLICITAR_SERVICIO,
        RESELECCIONAR_ORIGEN,
        RESELECCIONAR_DESTINO
    }

    /**
     * Declaration order differs from the integer codes: PAYU has ordinal 2 but code 0, so use get
     * and value, not ordinal, to convert.
     */
    public enum ProviderPayment {

        /**
         * NOTHING is declared first but maps to -1 in value.
         */
        NOTHING,
        CULQUI,
        PAYU,
        OPENPAY,
        VISA,
        WOMPI;

        /**
         * Maps a stored integer to a provider; any value outside 0 to 4, such as -1 or 7, gives
         * NOTHING.
         */
        public static ProviderPayment get(int ioIntProviderPayment) {
            switch (ioIntProviderPayment) {
                case 0:
                    return PAYU;
                case 1:
                    return CULQUI;
                case 2:
                    return OPENPAY;
                case 3:
                    return VISA;
                case 4:
                    return WOMPI;
                default:
                    return NOTHING;
            }
        }

        /**
         * Inverse of get: NOTHING gives -1, and get(-1) gives NOTHING back, so value and get
         * round-trip for every constant.
         */
        public int value() {
            switch (this) {
                case PAYU:
                    return 0;
                case CULQUI:
                    return 1;
                case OPENPAY:
                    return 2;
                case VISA:
                    return 3;
                case WOMPI:
                    return 4;
                default:
                    return -1;
            }
        }

    }

    /**
     * Client constants; several differ from their code text, so compare codes through
     * getCodNexusClient rather than by name.
     */
    public enum EnumNexusClients {

        REMISSESANBORJA,
        TAXIMOLINATOUR,
        ALO_TAXI,
        ULTRA,
        EVANS,
        VETS,
        NOTHING,
        TAXIALO45,
        CITY_TAXI,
        BYM,
        SATELITAL3555555,
        SATELITAL3222222,
        SATELITAL350,
        SATELITAL3888888,
        NXVDEMOAUTOCAB,
        MAGGY_TAXI,
        G5FULL,
        MITAXI,
        QUEENTAXI,
        TAXI24HORAS,
        TAXI5000,
        IVANCAR,
        TAXIMOLINA,
        Z_TAXI,
        ALO_NEWAY,
        BLACKCAB,
        DELCORP_EXPRESS,
        CENTRAL_TAXI,
        HAPPY_TAXI,
        RYM_REMISSE,
        LUDA_TAXI,
        GLOBAL_CARS,
        NEXUS_TAXI_COURIER,
        NEXUS_TAXI,
        OPEN_TAXI,
        FASTINY,
        MOTOTAXI_SATELITAL,
        FULL_TOUR,
        DESTINY,
        LEVEL_TAXI,
        TAXIDIRECTO,
        EXECUTIVE_TAXI,
        GO506,
        TAXSAT,
        MOVICAB,
        PERUTAXI,
        NANCYCAR,
        CORPORATIVO,
        READY_TAXI,
        TAXISCTG,
        SENORTAXI,
        CARGUI,
        LILIGAS,
        REMISSE21,
        DEMODELIVERY;

        /**
         * Returns the client code for this constant; Client matches it against the
         * COD_NEXUS_CLIENT property. ioContext is used only by the two preference-backed
         * constants.
         */
        public String getCodNexusClient(Context ioContext) {

            // Each constant has a case below that overwrites this, so the empty start is only a
            // fallback.
            String olsCodNexusClient = "";

            switch (this) {
                case ALO_TAXI:
                    // ALO_TAXI and TAXIALO45 are separate clients, with codes NXVALO and NXVALO45.
                    olsCodNexusClient = "NXVALO";
                    break;
                // Both Client.isTaxisPe and Client.isCentralTaxi test this code.
                case CENTRAL_TAXI:
                    olsCodNexusClient = "NXVCENTRALTAXIC";
                    break;
                case REMISSESANBORJA:
                    olsCodNexusClient = "NXVREMISSESANBORJA";
                    break;
                case TAXIMOLINATOUR:
                    olsCodNexusClient = "NXVMOLINATOURS";
                    break;
                case IVANCAR:
                    olsCodNexusClient = "NXVIVANCAR";
                    break;
                case FASTINY:
                    olsCodNexusClient = "NXVFASTINY";
                    break;
                case MOTOTAXI_SATELITAL:
                    olsCodNexusClient = "NXVMOTOTAXISATELITAL";
                    break;
                case FULL_TOUR:
                    olsCodNexusClient = "NXVFULLTOUR";
                    break;
                case HAPPY_TAXI:
                    olsCodNexusClient = "NXVHAPPYTAXI";
                    break;
                case RYM_REMISSE:
                    olsCodNexusClient = "NXVRYM";
                    break;
                case LUDA_TAXI:
                    olsCodNexusClient = "NXVLUDA";
                    break;
                case GLOBAL_CARS:
                    olsCodNexusClient = "NXVGLOBAL";
                    break;
                case DESTINY:
                    olsCodNexusClient = "NXVDESTINY";
                    break;
                case OPEN_TAXI:
                    olsCodNexusClient = "NXVOPENTAXI";
                    break;
                case EXECUTIVE_TAXI:
                    olsCodNexusClient = "NXVEXECUTIVE";
                    break;
                case VETS:
                    olsCodNexusClient = "NXVVETS";
                    break;
                case Z_TAXI:
                    olsCodNexusClient = "NXVZTAXI";
                    break;
                case ALO_NEWAY:
                    olsCodNexusClient = "NXVNEWAY";
                    break;
                case BLACKCAB:
                    olsCodNexusClient = "NXVBLACKCAB";
                    break;
                case DELCORP_EXPRESS:
                    olsCodNexusClient = "NXVDELCORPEXP";
                    break;
                // BYM yields NXVBYMTAXI, longer than its constant name.
                case BYM:
                    olsCodNexusClient = "NXVBYMTAXI";
                    break;
                case MAGGY_TAXI:
                    olsCodNexusClient = "NXVMAGGYTAXI";
                    break;
                case MITAXI:
                    olsCodNexusClient="NXVMITAXI";
                    break;
                case TAXI5000:
                    olsCodNexusClient="NXVTAXI5000";
                    break;
                // The code here does not contain the constant's name: MOVICAB yields NXVSANTIAGO.
                case MOVICAB:
                    olsCodNexusClient="NXVSANTIAGO";
                    break;
                case G5FULL:
                    olsCodNexusClient="NXVG5FULL";
                    break;
                case QUEENTAXI:
                    olsCodNexusClient="NXVQUEENTAXI";
                    break;
                case TAXI24HORAS:
                    olsCodNexusClient="NXVTAXI24HORAS";
                    break;
                case TAXIMOLINA:
                    // TAXIMOLINA yields NXVTAXILAMOLINA, distinct from TAXIMOLINATOUR's
                    // NXVMOLINATOURS above.
                    olsCodNexusClient = "NXVTAXILAMOLINA";
                    break;
                case TAXIALO45:
                    olsCodNexusClient="NXVALO45";
                    break;
                case NEXUS_TAXI:
                    // Not a fixed string: the code is whatever has been stored under this
                    // preference key, so it changes with what was saved there.
                    olsCodNexusClient = SDPreference.fnRead(ioContext, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO");
                    if (olsCodNexusClient.isEmpty()) {
                        olsCodNexusClient = "";
                    }
                    break;
                case NEXUS_TAXI_COURIER:
                    // Reads the same key as NEXUS_TAXI, so both constants yield the same code.
                    olsCodNexusClient = SDPreference.fnRead(ioContext, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO");
                    if (olsCodNexusClient.isEmpty()) {
                        olsCodNexusClient = "";
                    }
                    break;
                case TAXIDIRECTO:
                    olsCodNexusClient = "NXVDIRECTO";
                    break;
                case ULTRA:
                    olsCodNexusClient = "NXVULTRA";
                    break;
                case LEVEL_TAXI:
                    olsCodNexusClient = "NXVLEVEL";
                    break;
                case SATELITAL3555555:
                    olsCodNexusClient = "NXVSATELITAL";
                    break;
                // The code text equals the constant name, as it does for NOTHING.
                case NXVDEMOAUTOCAB:
                    olsCodNexusClient="NXVDEMOAUTOCAB";
                    break;
                case SATELITAL3888888:
                    olsCodNexusClient="NXVSATELITAL38888";
                    break;
                case SATELITAL3222222:
                    olsCodNexusClient="NXVSATELITAL322INFO";
                    break;
                // SATELITAL350 yields NXVSINCELEJO350, which Client.isSatelital3550000 checks.
                case SATELITAL350:
                    olsCodNexusClient="NXVSINCELEJO350";
                    break;
                case CITY_TAXI:
                    olsCodNexusClient = "NXVCITYTAXI";
                    break;
                case GO506:
                    olsCodNexusClient = "NXV506GO";
                    break;
                case TAXSAT:
                    olsCodNexusClient = "NXVTAXSAT";
                    break;
                case EVANS:
                    olsCodNexusClient = "NXVEVANS";
                    break;
                case PERUTAXI:
                    olsCodNexusClient = "NXVPERUTAXI";
                    break;
                case NANCYCAR:
                    olsCodNexusClient = "NXVNANCYCAR";
                    break;
                case CORPORATIVO:
                    olsCodNexusClient = "NXVTAXICORPORATIVO";
                    break;
                case READY_TAXI:
                    olsCodNexusClient = "NXVREADY";
                    break;
                case TAXISCTG:
                    olsCodNexusClient = "NXVCTG";
                    break;
                case SENORTAXI:
                    olsCodNexusClient = "NXVSENORTAXI";
                    break;
                case REMISSE21:
                    olsCodNexusClient = "NXV21REMISSE";
                    break;
                case CARGUI:
                    olsCodNexusClient = "NXVCARGUI";
                    break;
                case LILIGAS:
                    olsCodNexusClient = "NXVLILIGAS";
                    break;
                // DEMODELIVERY yields NXVDEMONEXUS.
                case DEMODELIVERY:
                    olsCodNexusClient="NXVDEMONEXUS";
                    break;
                // NOTHING maps to the text NOTHING, not to an empty string.
                case NOTHING:
                    olsCodNexusClient="NOTHING";
                    break;
            }
            return olsCodNexusClient;
        }
    }

    /**
     * Plain constants with no values attached; only names and declaration order are defined here.
     */
    public enum ProcessService {
        SERVICIO_POR_RECALCULO_ZONAS,
        SERVICIO_POR_TAXIMETRO,
        SERVICIO_POR_DISTANCIA
    }

}
