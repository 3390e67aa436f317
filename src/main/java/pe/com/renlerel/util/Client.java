/*
 * Answers which client build the app is running as. Each isX check reads COD_NEXUS_CLIENT from the
 * app properties and compares it with the code that the matching EnumNexusClients constant yields,
 * so a check returns true only when its constant maps to the configured code. Nothing is cached:
 * every call reads the properties again.
 */
package pe.com.renlerel.util;

import android.content.Context;

import pe.com.sielibsdroid.util.Utilitario;

public class Client {

    /**
     * True when the configured code equals the VETS code, for example a property value of NXVVETS.
     */
    public static boolean isVets(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.VETS);
    }

    /**
     * Tests CENTRAL_TAXI, the same constant isCentralTaxi uses, so both always return the same
     * result.
     */
    public static boolean isTaxisPe(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.CENTRAL_TAXI);
    }

    public static boolean isBlackCab(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.BLACKCAB);
    }

    public static boolean isByM(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.BYM);
    }

    public static boolean isDelcorpExpress(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.DELCORP_EXPRESS);
    }

    /**
     * Compares the configured value with the constant's code, calling equals on the configured
     * value, so a null property value throws NullPointerException rather than returning false.
     * Example: property NXVBLACKCAB against BLACKCAB, whose code is NXVBLACKCAB, gives true;
     * against ULTRA, code NXVULTRA, it gives false.
     */
    private static boolean fnIfClientIsCustom(Context ioContext, Enums.EnumNexusClients ioEnumNexusClients) {
        return fnGetCodNexusClientProperties(ioContext).equals(ioEnumNexusClients.getCodNexusClient(ioContext));
    }

    public static boolean isCorporativo(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.CORPORATIVO);
    }

    public static boolean isReadyTaxi(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.READY_TAXI);
    }

    /**
     * Same test as isTaxisPe.
     */
    public static boolean isCentralTaxi(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.CENTRAL_TAXI);
    }

    public static boolean isLevelTaxi(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.LEVEL_TAXI);
    }

    public static boolean isMaggyTaxi(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.MAGGY_TAXI);
    }

    /**
     * Matches the code NXVSANTIAGO, which is what MOVICAB maps to.
     */
    public static boolean isMoviCab(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.MOVICAB);
    }

    public static boolean isPeruTaxi(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.PERUTAXI);
    }

    /**
     * REMISSE21 yields NXV21REMISSE, with the digits first.
     */
    public static boolean isRemisse21(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.REMISSE21);
    }

    public static boolean isMiTaxi(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.MITAXI);
    }

    public static boolean isG5Full(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.G5FULL);
    }

    public static boolean isQueenTaxi(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.QUEENTAXI);
    }

    public static boolean isSatelital3222222(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.SATELITAL3222222);
    }

    public static boolean isSatelital3555555(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.SATELITAL3555555);
    }

    /**
     * The digits in the method name differ from the constant; the check compares against
     * SATELITAL350's code NXVSINCELEJO350.
     */
    public static boolean isSatelital3550000(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.SATELITAL350);
    }

    public static boolean isSatelital3888888(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.SATELITAL3888888);
    }

    public static boolean isUltra(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.ULTRA);
    }

    /**
     * The code of NXVDEMOAUTOCAB is the same text as its constant name.
     */
    public static boolean isAutocabDemo(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.NXVDEMOAUTOCAB);
    }

    public static boolean isTaxi24Horas(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXI24HORAS);
    }

    public static boolean isTaxi5000(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXI5000);
    }

    public static boolean isTaxiAlo45(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXIALO45);
    }

    public static boolean isTaxiDirecto(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXIDIRECTO);
    }

    /**
     * Distinct from isTaxiMolinaTour: this compares against NXVTAXILAMOLINA, that one against
     * NXVMOLINATOURS.
     */
    public static boolean isTaxiMolina(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXIMOLINA);
    }

    public static boolean isNancyCar(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.NANCYCAR);
    }

    public static boolean isTaxiMolinaTour(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXIMOLINATOUR);
    }

    public static boolean isIvanCar(Context ioContext){
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.IVANCAR);
    }

    public static boolean isEvans(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.EVANS);
    }

    public static boolean isGo506(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.GO506);
    }

    public static boolean isTaxisCTG(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXISCTG);
    }

    public static boolean isSenorTaxi(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.SENORTAXI);
    }

    public static boolean isRemisseSanBorja(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.REMISSESANBORJA);
    }

    public static boolean isTaxSat(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.TAXSAT);
    }

    public static boolean isAloTaxi(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.ALO_TAXI);
    }

    public static boolean isCargui(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.CARGUI);
    }

    public static boolean isLiligas(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.LILIGAS);
    }

    /**
     * Compares against NXVDEMONEXUS, the code DEMODELIVERY yields.
     */
    public static boolean isDemoDelivery(Context ioContext) {
        return fnIfClientIsCustom(ioContext, Enums.EnumNexusClients.DEMODELIVERY);
    }
    
    /**
     * COD_NEXUS_CLIENT is also the name of ParamProperties.COD_NEXUS_CLIENT, whose getProperty
     * reads the same value.
     */
    private static String fnGetCodNexusClientProperties(Context ioContext) {
        return Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_CLIENT");
    }
}
