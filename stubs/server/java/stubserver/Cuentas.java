/*
 * Stand-in for the taxi operator's backend server, which can't be had: written from the app's calls only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.*;

/**
 * Stand-in for the operator's backend server (which can't be had here): accounts (private and
 * corporate sign-up, log-in by e-mail and password or Facebook e-mail, password reset, profile,
 * password, PIN, photo, log-out), phone verification codes and the master data sent to the app.
 */
class Cuentas {

    /** Accounts by idCliente; each keeps the sign-up bean's fields, its "clave" and its "image". */
    static final Map<Integer, JsonObject> USERS = new LinkedHashMap<>();
    /** Verification codes sent by SMS, by phone number. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static final String[] PRIVATE = {"clave", "image", "clientConfig", "lstQueryMaestro", "idResultado", "resultado"};

    static void register() {
        REST.put("wmregistrarusuario", Cuentas::registrar);
        REST.put("wmvalidarusuario", Cuentas::login);
        REST.put("wmvalidaraccesoemailapifb", Cuentas::loginFacebook);
        REST.put("wmvalidarcorporativo", Cuentas::validarCorporativo);
        REST.put("wmdescmaestcliente", r -> sql(user(r)));
        REST.put("wmdescmaestclientedata", Cuentas::maestrosCliente);
        REST.put("informacioncliente", r -> user(r) == null ? err("Usuario no existe") : perfil(user(r)));
        REST.put("actualizarperfil", Cuentas::actualizarPerfil);
        REST.put("actualizarclave", Cuentas::actualizarClave);
        REST.put("wmdescargarfotoperfil", Cuentas::foto);
        REST.put("wmcrearusuariotemporal", Cuentas::usuarioTemporal);
        REST.put("gettelefono", Cuentas::usuarioTemporal);
        SOAP.put("wmdescmaestcliente", Cuentas::descMaestros);
        SOAP.put("wmobtenerconfiguraciones", Cuentas::configuraciones);
        SOAP.put("wmresetearclaveuser", Cuentas::resetear);
        SOAP.put("wmcerrarsession", Cuentas::cerrarSesion);
        SOAP.put("wmcomprobartelefono", Cuentas::comprobarTelefono);
        SOAP.put("wmactualizarcampoxml", Cuentas::camposXml);
    }

    /** The account named by idCliente (or a plain id body), else by e-mail. */
    static JsonObject user(JsonObject r) {
        int id = r.has("idCliente") ? i(r, "idCliente") : i(r, "value");
        if (USERS.containsKey(id)) return USERS.get(id);
        return porEmail(s(r, "email"));
    }

    private static JsonObject porEmail(String email) {
        for (JsonObject u : USERS.values()) if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The account's profile as BeanClienteUsuario, without password or photo. */
    static JsonObject perfil(JsonObject u) {
        JsonObject p = copy(u);
        for (String k : PRIVATE) p.remove(k);
        return with(p, "idResultado", 2, "resultado", "");
    }

    private static Object registrar(JsonObject r) {
        // A sign-up after Facebook (the phone screen) carries no password.
        if (s(r, "email").trim().isEmpty()) return err("Ingrese su correo");
        if (porEmail(s(r, "email")) != null) return err("El correo ya se encuentra registrado");
        JsonObject u = copy(r);
        if ("C".equals(s(r, "tipoCliente"))) {
            JsonObject code = row("codigosCorporativos", "codigoActivacion", s(r, "codigoActivacion"));
            if (code == null) return err("El codigo de activacion no es valido");
            with(u, "idEmpresa", i(code, "idEmpresa"), "nomEmpresa", s(code, "nomEmpresa"));
        }
        return alta(with(u, "email", s(r, "email").trim(), "tipoCliente", s(r, "tipoCliente").isEmpty() ? "P" : s(r, "tipoCliente")));
    }

    /** Stores a new account and answers BeanResSuscriptor with the master data. */
    private static Object alta(JsonObject u) {
        u.remove("clientConfig");
        // Unfilled text fields are answered empty, as the app's beans start, not null.
        for (String k : new String[]{"nombreCompleto", "nombres", "paterno", "materno", "dtfechaNacimiento", "celular", "ciudad", "dni", "direccion",
                "codigoActivacion", "codCentroCosto", "descCentroCosto", "pinSeguridad"})
            u.addProperty(k, s(u, k));
        int id = newId();
        with(u, "idCliente", id, "rol", 1, "userTokenId", UUID.randomUUID().toString(), "saldoInicial", 0, "saldoActual", 0, "saldoPrepago", 0,
                "codigoIMEI", s(u, "codigoIMEI"), "area", "", "aprobador", "", "supervisor", "", "nomEmpresa", s(u, "nomEmpresa"));
        USERS.put(id, u);
        return ok("resultado", "Bienvenido " + s(u, "nombreCompleto"), "idCliente", id, "idEmpresa", i(u, "idEmpresa"),
                "userTokenId", s(u, "userTokenId"), "lstQueryMaestro", sql(u));
    }

    private static Object login(JsonObject r) {
        JsonObject u = porEmail(s(r, "email"));
        if (u == null) return err("Usuario no existe");
        if (!s(u, "clave").equals(s(r, "clave"))) return err("La clave ingresada es incorrecta");
        return sesion(u, r);
    }

    private static Object loginFacebook(JsonObject r) {
        JsonObject u = porEmail(s(r, "email"));
        return u == null ? err("Usuario no existe") : sesion(u, r);
    }

    private static JsonObject sesion(JsonObject u, JsonObject r) {
        if (!s(r, "codigoIMEI").isEmpty()) u.addProperty("codigoIMEI", s(r, "codigoIMEI"));
        u.addProperty("userTokenId", UUID.randomUUID().toString());
        return with(perfil(u), "lstQueryMaestro", sql(u));
    }

    private static Object validarCorporativo(JsonObject r) {
        String code = s(r, "codigoActivacion").isEmpty() ? s(r, "value") : s(r, "codigoActivacion");
        JsonObject c = row("codigosCorporativos", "codigoActivacion", code.isEmpty() ? s(r, "codigo") : code);
        return c == null ? err("El codigo de activacion no es valido") : with(ok(), "codigoActivacion", s(c, "codigoActivacion"),
                "idEmpresa", i(c, "idEmpresa"), "nomEmpresa", s(c, "nomEmpresa"), "email", s(c, "email"), "nombreCompleto", s(c, "nombreCompleto"));
    }

    /** Splash download: the account (when known) and the master data as SQL. */
    private static Object maestrosCliente(JsonObject r) {
        JsonObject u = USERS.get(i(r, "idCliente"));
        return u == null ? ok("idCliente", 0, "lstQueryMaestro", sql(null)) : with(perfil(u), "lstQueryMaestro", sql(u));
    }

    private static Object actualizarPerfil(JsonObject r) {
        JsonObject u = USERS.get(i(r, "idCliente"));
        if (u == null) return with(err("Usuario no existe"), "idResultado", -2);
        for (String k : new String[]{"nombreCompleto", "nombres", "paterno", "materno", "dtfechaNacimiento", "celular", "dni", "codigoIMEI", "pinSeguridad"})
            if (r.has(k) && !r.get(k).isJsonNull()) u.add(k, r.get(k));
        return perfil(u);
    }

    /** update=false checks the current password, update=true sets a new one (codeError as UtilError maps them). */
    private static Object actualizarClave(JsonObject r) {
        JsonObject u = USERS.get(i(r, "idCliente"));
        String clave = s(r, "clave");
        if (!b(r, "update")) return u != null && s(u, "clave").equals(clave) ? ok() : err("Clave incorrecta", "codeError", 1);
        if (u == null) return err("Usuario no existe", "codeError", 1);
        if (clave.isEmpty()) return err("Ingrese una nueva clave", "codeError", 2);
        if (s(u, "clave").equals(clave)) return err("La clave es igual a la anterior", "codeError", 3);
        u.addProperty("clave", clave);
        return okMsg("Su clave fue actualizada");
    }

    /** Stores the photo when one is sent, else answers the stored one. */
    private static Object foto(JsonObject r) {
        JsonObject u = USERS.get(i(r, "idCliente"));
        if (u == null) return err("Usuario no existe");
        JsonElement img = r.get("image");
        if (img != null && img.isJsonArray() && img.getAsJsonArray().size() > 0) {
            u.add("image", img);
            return ok("idCliente", i(u, "idCliente"));
        }
        return u.has("image") ? ok("idCliente", i(u, "idCliente"), "image", u.get("image")) : with(err("Sin foto"), "idResultado", -2);
    }

    /** A phone-only account: found by its number, else created. */
    private static Object usuarioTemporal(JsonObject r) {
        String cel = s(r, "celular");
        if (cel.isEmpty()) return err("Ingrese su numero de celular");
        for (JsonObject u : USERS.values())
            if (s(u, "celular").equals(cel)) return ok("idCliente", i(u, "idCliente"), "idEmpresa", i(u, "idEmpresa"), "userTokenId", s(u, "userTokenId"), "lstQueryMaestro", sql(u));
        JsonObject n = copy(r);
        return alta(with(n, "nombreCompleto", s(r, "nombreCompleto").isEmpty() ? cel : s(r, "nombreCompleto"), "tipoCliente", "P"));
    }

    private static Object configuraciones(JsonObject r) {
        JsonObject u = USERS.get(i(r, "idCliente"));
        if (u != null && b(r, "updateImei")) u.addProperty("codigoIMEI", s(r, "imei"));
        return with(copy(r), "idResultado", 2, "resultado", "");
    }

    /** Sets a temporary password; the mail that would carry it is not sent here. */
    private static Object resetear(JsonObject r) {
        JsonObject u = porEmail(s(r, "email"));
        if (u == null) return obj("email", s(r, "email"), "idResultado", -2, "flagRespuestaWeb", 2, "resultado", "El correo no se encuentra registrado");
        u.addProperty("clave", String.format("%06d", RANDOM.nextInt(1000000)));
        return obj("email", s(u, "email"), "idResultado", 1, "flagRespuestaWeb", 1, "resultado", "Le enviamos una nueva clave a " + s(u, "email"));
    }

    private static Object cerrarSesion(JsonObject r) {
        JsonObject u = USERS.get(i(r, "idCliente"));
        if (u == null) return err("Usuario no existe");
        u.addProperty("userTokenId", "");
        return ok();
    }

    /** The dynamic sign-up fields the client filled, kept on its account. */
    private static Object camposXml(JsonObject r) {
        JsonObject u = user(r);
        if (u == null) return err("Usuario no existe");
        u.add("camposXML", copy(r));
        return ok();
    }

    /** The SMS gateway: a new 4-digit code for the number. */
    static Object enviarSms(JsonObject r) {
        String tel = s(r, "nroTelefono");
        if (tel.isEmpty()) return err("Ingrese su numero");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(tel, code);
        return ok("nroTelefono", tel, "codigoVerificacion", code, "versionApp", s(r, "versionApp"));
    }

    private static Object comprobarTelefono(JsonObject r) {
        String code = CODES.get(s(r, "nroTelefono"));
        return code != null && code.equals(s(r, "codigoVerificacion")) ? ok("nroTelefono", s(r, "nroTelefono")) : err("El codigo no es correcto");
    }

    // ---- master data ----

    /** BeanDescMaestros of the SOAP download. */
    private static Object descMaestros(JsonObject r) {
        JsonObject u = user(r);
        JsonArray tipos = new JsonArray();
        for (JsonElement e : arr("tiposServicio")) {
            JsonObject t = e.getAsJsonObject();
            tipos.add(obj("idTipoServicio", i(t, "idTipoServicio"), "descripcion", s(t, "descripcion"), "descripcionLarga", s(t, "descripcionLarga")));
        }
        return ok("listBeanTServicio", tipos, "listParametro", arr("parametros"), "listMotivoCancelacion", arr("motivosCancelacion"),
                "listLugarFavorito", new JsonArray(), "listBeanFavoritos", u == null ? new JsonArray() : Cliente.favoritos(i(u, "idCliente")),
                "listBeanTipoPago", arr("tiposPago"), "listBeanCamposXMLCombo", new JsonArray(), "listBeanCamposXMLTexto", new JsonArray());
    }

    /** DELETE + INSERT for the tables of res/xml/tables.xml filled from the server; the account's favourites when one is given. */
    static JsonArray sql(JsonObject u) {
        JsonArray q = new JsonArray();
        String iso = s(data, "isoCountryCode");
        table(q, "TRParametro", arr("parametros"), null, "idParametro", "nombreParametro", "valorParametro");
        table(q, "TRTipoServicio", arr("tiposServicio"), iso, "idTipoServicio", "descripcion", "descripcionLarga", "ISOCountryCode");
        table(q, "TRTipoPago", arr("tiposPago"), iso, "idTipoPago", "descripcion", "ISOCountryCode");
        table(q, "TRMotivoCancelacion", arr("motivosCancelacion"), null, "idMotivoCancel", "descripcion");
        table(q, "TRTipoVehiculo", arr("tiposVehiculo"), null, "idTipoVehiculo", "descripcion");
        table(q, "GRMaestro", arr("mensajesPanico"), null, "COD_TABLA", "DESCRIPTION", "VALUE", "COD_ID");
        JsonArray validos = new JsonArray();
        for (JsonElement t : arr("tiposServicio"))
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("tiposPago"))
                validos.add(obj("idTipoServicio", i(t.getAsJsonObject(), "idTipoServicio"), "idTipoPago", p.getAsInt()));
        table(q, "GRValidacionTipoPago", validos, null, "idTipoServicio", "idTipoPago");
        if (u != null) {
            JsonArray centros = new JsonArray();
            for (JsonElement e : arr("pasajeros")) {
                JsonObject p = e.getAsJsonObject();
                if (i(p, "idEmpresa") == i(u, "idEmpresa"))
                    centros.add(obj("idCentroCosto", i(p, "idCentroCosto"), "codigo", "CC" + i(p, "idCentroCosto"), "descripcion", s(p, "centroCosto")));
            }
            table(q, "GRCentroCosto", centros, null, "idCentroCosto", "codigo", "descripcion");
            // Corporate accounts fill in the company's dynamic fields after signing up.
            table(q, "TRCampoDinamico", "C".equals(s(u, "tipoCliente")) ? arr("camposDinamicos") : new JsonArray(), null,
                    "Codigo", "Descripcion", "Obligatorio", "Value", "codigoItem", "Tipo");
            JsonArray favs = new JsonArray();
            for (JsonElement e : Cliente.favoritos(i(u, "idCliente"))) {
                JsonObject f = copy(e.getAsJsonObject());
                f.add("idLugarFavorito", f.get("idClienteFavorito"));
                favs.add(f);
            }
            table(q, "TRLugarFavoritoRuta", favs, null, "idLugarFavorito", "idCliente", "nombreOrigen", "descripcionOrigen", "latitudOrigen",
                    "longitudOrigen", "nombreDestino", "descripcionDestino", "latitudDestino", "longitudDestino", "ruta", "favorito", "reciente",
                    "tipoFavorito", "nombreFavorito", "referenciaDireccionOrigen");
        }
        return q;
    }

    private static void table(JsonArray q, String table, JsonArray rows, String iso, String... cols) {
        q.add("DELETE FROM " + table);
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (iso != null) row = with(copy(row), "ISOCountryCode", iso);
            q.add(insert(table, row, cols));
        }
    }
}
