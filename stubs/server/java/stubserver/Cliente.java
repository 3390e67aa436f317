/*
 * Stand-in for the taxi operator's backend server, which can't be had: written from the app's calls only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in for the operator's backend server (which can't be had here): the client's trusted
 * contacts and panic reports, invoice RUCs, cards (a billing stand-in: stored and listed, nothing is
 * charged), promotions, corporate passengers, place search over the seed data, and favourites.
 */
class Cliente {

    /** Per client: "contactos", "rucs", "tarjetas", "promociones", "favoritos". */
    private static final Map<String, List<JsonObject>> LISTS = new HashMap<>();
    /**
     * Like LISTS, this list lives only in memory, so every client list and panic report starts
     * empty each time the process starts.
     */
    private static final List<JsonObject> PANICOS = new ArrayList<>();

    static void register() {
        REST.put("contactolistar", r -> contactos(i(r, "idCliente")));
        REST.put("contactoregistrar", Cliente::registrarContacto);
        REST.put("contactoeliminar", Cliente::eliminarContacto);
        REST.put("informarbase", Cliente::informarBase);
        REST.put("listarruc", r -> rucs(i(r, "idCliente")));
        REST.put("registrarruc", Cliente::registrarRuc);
        REST.put("eliminarruc", Cliente::eliminarRuc);
        REST.put("methodpayuget", Cliente::tarjetas);
        REST.put("methodpayupost", Cliente::registrarTarjeta);
        REST.put("methodpayudelete", Cliente::eliminarTarjeta);
        REST.put("methodpayuupdate", Cliente::actualizarTarjeta);
        REST.put("obtenerpromocion", r -> list("promociones", id(r)));
        REST.put("registrarpromocion", Cliente::registrarPromocion);
        REST.put("listarpasajeros", Cliente::pasajeros);
        REST.put("getplaces", r -> ok("list", lugares(s(r, "q"), false, d(r, "latitud"), d(r, "longitud"))));
        REST.put("savefavoritos", Cliente::guardarFavorito);
        REST.put("updatefavoritos", Cliente::actualizarFavorito);
    }

    private static int id(JsonObject r) {
        return r.has("idCliente") ? i(r, "idCliente") : i(r, "value");
    }

    private static List<JsonObject> list(String what, int idCliente) {
        return LISTS.computeIfAbsent(what + idCliente, k -> new ArrayList<>());
    }

    private static JsonArray json(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static JsonObject sinUsuario() {
        return err("Usuario no existe");
    }

    // ---- trusted contacts and panic ----

    private static Object contactos(int idCliente) {
        return ok("idCliente", idCliente, "listContactos", json(list("contactos", idCliente)));
    }

    private static Object registrarContacto(JsonObject r) {
        int id = i(r, "idCliente");
        if (!Cuentas.USERS.containsKey(id)) return sinUsuario();
        if (s(r, "telefono").trim().isEmpty()) return err("El contacto no tiene telefono");
        for (JsonObject c : list("contactos", id)) if (s(c, "telefono").equals(s(r, "telefono"))) return err("El contacto ya esta registrado");
        list("contactos", id).add(with(copy(r), "idContacto", newId(), "activo", true));
        return contactos(id);
    }

    private static Object eliminarContacto(JsonObject r) {
        int id = i(r, "idCliente");
        list("contactos", id).removeIf(c -> i(c, "idContacto") == i(r, "idContacto") || (i(r, "idContacto") == 0 && s(c, "telefono").equals(s(r, "telefono"))));
        return contactos(id);
    }

    /** A panic report, kept for the operator's base. */
    private static Object informarBase(JsonObject r) {
        if (!Cuentas.USERS.containsKey(i(r, "idCliente"))) return sinUsuario();
        PANICOS.add(copy(r));
        // The report is only stored, yet the answer is the success message; no one is contacted.
        return okMsg("La central fue informada");
    }

    // ---- invoice RUCs ----

    private static Object rucs(int idCliente) {
        return ok("idCliente", idCliente, "lstRucFactura", json(list("rucs", idCliente)));
    }

    private static Object registrarRuc(JsonObject r) {
        int id = i(r, "idCliente");
        if (!Cuentas.USERS.containsKey(id)) return sinUsuario();
        if (!s(r, "ruc").matches("\\d{11}")) return err("El RUC debe tener 11 digitos");
        if (s(r, "razonSocial").trim().isEmpty()) return err("Ingrese la razon social");
        list("rucs", id).removeIf(f -> s(f, "ruc").equals(s(r, "ruc")));
        list("rucs", id).add(obj("idCliente", id, "ruc", s(r, "ruc"), "razonSocial", s(r, "razonSocial"), "direccion", s(r, "direccion")));
        return rucs(id);
    }

    private static Object eliminarRuc(JsonObject r) {
        int id = i(r, "idCliente");
        if (!list("rucs", id).removeIf(f -> s(f, "ruc").equals(s(r, "ruc")))) return err("El RUC no esta registrado");
        return rucs(id);
    }

    // ---- cards ----

    private static Object tarjetas(JsonObject r) {
        List<JsonObject> l = list("tarjetas", id(r));
        return l.isEmpty() ? with(err("No tiene tarjetas registradas"), "idResultado", -2) : ok("list", json(l));
    }

    private static Object registrarTarjeta(JsonObject r) {
        int id = i(r, "idCliente");
        if (!Cuentas.USERS.containsKey(id)) return sinUsuario();
        String nro = s(r, "nroTarjeta").replaceAll("[^0-9]", "");
        if (nro.length() < 13 || nro.length() > 19 || !luhn(nro)) return err("El numero de tarjeta no es valido");
        // No payment gateway issues the token here: a request without idToken gets a made-up
        // "tok_" one, and only the last four digits of the card number are kept.
        String token = s(r, "idToken").isEmpty() ? "tok_" + newId() : s(r, "idToken");
        list("tarjetas", id).add(obj("idCliente", id, "idToken", token, "nroTarjeta", "XXXX-XXXX-XXXX-" + nro.substring(nro.length() - 4),
                "nombreTarjeta", s(r, "nombreTarjeta"), "fechaTarjetaMes", s(r, "fechaTarjetaMes"), "fechaTarjetaAnio", s(r, "fechaTarjetaAnio"),
                "dni", s(r, "dni"), "fullName", s(r, "fullName"), "email", s(r, "email")));
        return okMsg("Tarjeta registrada", "value", token);
    }

    private static boolean luhn(String nro) {
        int sum = 0;
        for (int k = 0; k < nro.length(); k++) {
            int dgt = nro.charAt(nro.length() - 1 - k) - '0';
            if (k % 2 == 1) dgt = dgt * 2 > 9 ? dgt * 2 - 9 : dgt * 2;
            sum += dgt;
        }
        return sum % 10 == 0;
    }

    private static JsonObject tarjeta(JsonObject r) {
        for (JsonObject t : list("tarjetas", i(r, "idCliente"))) if (s(t, "idToken").equals(s(r, "idToken"))) return t;
        return null;
    }

    private static Object eliminarTarjeta(JsonObject r) {
        JsonObject t = tarjeta(r);
        if (t == null) return err("La tarjeta no existe");
        list("tarjetas", i(r, "idCliente")).remove(t);
        return okMsg("Tarjeta eliminada");
    }

    private static Object actualizarTarjeta(JsonObject r) {
        JsonObject t = tarjeta(r);
        if (t == null) return err("La tarjeta no existe");
        t.addProperty("dni", s(r, "dni"));
        return okMsg("Tarjeta actualizada");
    }

    // ---- promotions ----

    /** codeError as UtilError maps them: 1 already registered, 2 not allowed, 3 invalid, 4 expired, 5 out of stock. */
    private static Object registrarPromocion(JsonObject r) {
        JsonObject u = Cuentas.USERS.get(i(r, "idCliente"));
        JsonObject p = row("promociones", "codigo", s(r, "activacion").trim());
        if (u == null) return err("Usuario no existe", "codeError", 2);
        if (p == null) return err("Codigo no valido", "codeError", 3);
        for (JsonObject o : list("promociones", i(u, "idCliente"))) if (s(o, "codigo").equalsIgnoreCase(s(p, "codigo"))) return err("Codigo ya registrado", "codeError", 1);
        if (!s(p, "tipoCliente").isEmpty() && !s(p, "tipoCliente").equals(s(u, "tipoCliente"))) return err("Promocion no permitida", "codeError", 2);
        if (s(p, "vence").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) return err("Promocion vencida", "codeError", 4);
        if (i(p, "stock") <= 0) return err("Promocion agotada", "codeError", 5);
        p.addProperty("stock", i(p, "stock") - 1);
        list("promociones", i(u, "idCliente")).add(with(copy(p), "idCliente", i(u, "idCliente"), "usado", false));
        return okMsg("Promocion registrada");
    }

    /** The money that the client's first unused promotion takes off the fare. */
    static double descuento(int idCliente, double tarifa) {
        for (JsonObject p : list("promociones", idCliente)) if (!b(p, "usado")) return descuento(p, tarifa);
        return 0;
    }

    /** The money a promotion (none when null) takes off the fare: its percent (descuento) of it plus its amount (monto). */
    static double descuento(JsonObject p, double tarifa) {
        return p == null ? 0 : Math.round((tarifa * d(p, "descuento") / 100 + d(p, "monto")) * 100) / 100.0;
    }

    /** Marks the client's unused promotion of that code (any, when the code is empty) used and returns it. */
    static JsonObject usarPromocion(int idCliente, String codigo) {
        for (JsonObject p : list("promociones", idCliente))
            if (!b(p, "usado") && (codigo.isEmpty() || codigo.equalsIgnoreCase(s(p, "codigo")))) {
                p.addProperty("usado", true);
                return p;
            }
        return null;
    }

    // ---- passengers ----

    private static Object pasajeros(JsonObject r) {
        JsonArray l = new JsonArray();
        String q = s(r, "apellidoNombre").trim().toLowerCase();
        for (JsonElement e : arr("pasajeros")) {
            JsonObject p = e.getAsJsonObject();
            if (i(p, "idEmpresa") == i(r, "idEmpresa") && s(p, "nombreCompleto").toLowerCase().contains(q)) l.add(p);
        }
        return ok("idCliente", i(r, "idCliente"), "idEmpresa", i(r, "idEmpresa"), "listaPasajero", l);
    }

    // ---- places and favourites ----

    static JsonArray lugares(String q, boolean aeropuertos) {
        return lugares(q, aeropuertos, 0, 0);
    }

    /** Seed places whose name or address holds q, nearest first when a point is given. */
    static JsonArray lugares(String q, boolean aeropuertos, double lat, double lng) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("lugares")) {
            JsonObject p = e.getAsJsonObject();
            String text = (s(p, "nombre") + " " + s(p, "descripcion")).toLowerCase();
            if (text.contains(q.trim().toLowerCase()) && (!aeropuertos || b(p, "aeropuerto"))) l.add(with(copy(p), "route", false));
        }
        if (lat != 0) l.sort((a, b) -> Double.compare(km(lat, lng, d(a, "latitud"), d(a, "longitud")), km(lat, lng, d(b, "latitud"), d(b, "longitud"))));
        return json(l);
    }

    /** True within 1.5 km of an airport of the seed places. */
    static boolean aeropuerto(double lat, double lng) {
        for (JsonElement e : lugares("", true)) if (km(lat, lng, d(e.getAsJsonObject(), "latitud"), d(e.getAsJsonObject(), "longitud")) < 1.5) return true;
        return false;
    }

    static JsonArray favoritos(int idCliente) {
        return json(list("favoritos", idCliente));
    }

    private static Object guardarFavorito(JsonObject r) {
        int id = i(r, "idCliente");
        if (!Cuentas.USERS.containsKey(id)) return sinUsuario();
        int fav = newId();
        list("favoritos", id).add(with(copy(r), "idClienteFavorito", fav, "estado", true));
        return ok("value", String.valueOf(fav));
    }

    /** estado false deletes the favourite; otherwise its fields are replaced. */
    private static Object actualizarFavorito(JsonObject r) {
        List<JsonObject> l = list("favoritos", i(r, "idCliente"));
        for (JsonObject f : l)
            if (i(f, "idClienteFavorito") == i(r, "idClienteFavorito")) {
                if (!b(r, "estado")) l.remove(f);
                else for (Map.Entry<String, JsonElement> e : r.entrySet()) f.add(e.getKey(), e.getValue());
                return ok("value", String.valueOf(i(r, "idClienteFavorito")));
            }
        return err("El favorito no existe");
    }
}
