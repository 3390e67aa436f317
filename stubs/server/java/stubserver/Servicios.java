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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in for the operator's backend server (which can't be had here): fares, services (request,
 * dispatch state, cancel, rating, history, reservations, services in progress), the driver position,
 * nearby drivers, the notifications queued for each client, and a plain stand-in for the drivers'
 * side: POST /driver/{aceptar|llegar|iniciar|terminar|cancelar|total}?idServicio=N acts as the driver.
 */
class Servicios {

    static final Map<Integer, JsonObject> SERVICES = new LinkedHashMap<>();
    /** Notifications (BeanNotificationOS) in the order they were queued. */
    private static final List<JsonObject> NOTIFS = new ArrayList<>();
    /** Busy drivers: idConductor -> idServicio. */
    private static final Map<String, Integer> BUSY = new LinkedHashMap<>();
    private static final String FECHA = "dd/MM/yyyy HH:mm:ss";
    private static final List<String> ACTIVOS = java.util.Arrays.asList("ASIGNADO", "LLEGO", "INICIADO");

    static void register() {
        REST.put("solicitarprecio_v2", Servicios::tarifa);
        REST.put("wmguardarservicio_ex2", Servicios::crear);
        REST.put("wmguardarserviciorefactor", Servicios::crear);
        REST.put("wmguardarfacturaservicio", Servicios::factura);
        REST.put("consultarestado", Servicios::consultarEstado);
        REST.put("consultarestadodespachador", Servicios::consultarEstado);
        REST.put("wmcalificarconductor", Servicios::calificar);
        REST.put("wmcalificarconductor_refactor", Servicios::calificar);
        REST.put("wmlistarhistcarrera_v2", r -> historial(r, false));
        REST.put("wmlistarreservas_v2", r -> historial(r, true));
        REST.put("editarreserva", Servicios::editarReserva);
        REST.put("wmobtenerservicios", r -> enCursoDe(i(r, "idCliente")));
        REST.put("wmobtenerserviciosv2", Servicios::ultimoEnCurso);
        REST.put("wmobtenerservicios_refactor", Servicios::ultimoEnCurso);
        REST.put("ultimaposconductorv3", Servicios::posicion);
        REST.put("wmconsultaconductores", Servicios::cercanos);
        REST.put("wmobtenernotificacionos", Servicios::notificacion);
        REST.put("ruta", Servicios::rutaDirecciones);
        REST.put("actualizardestino", Servicios::actualizarDestino);
        REST.put("notas", r -> ok("list", arr("notas")));
        REST.put("getencuesta", r -> okMsg(s(data, "encuesta")));
        REST.put("getairports", r -> ok("list", Cliente.lugares("", true)));
        REST.put("localizacioncliente", Servicios::localizacion);
        REST.put("obtenerbannerdemanda", Servicios::demanda);
        REST.put("ofertaverifica", r -> svc(r) == null ? err("Servicio no existe") : ok("idServicio", i(svc(r), "idServicio"), "list", ofertas(svc(r))));
        REST.put("ofertaacepta", Servicios::aceptarOferta);
        REST.put("ofertaaumentar", Servicios::aumentarOferta);
        REST.put("downloadqrbancolombia", r -> row("conductores", "idConductor", s(r, "idConductor")) == null ? err("Conductor no existe")
                : ok("value", "PAGO|" + s(r, "idConductor") + "|" + s(row("conductores", "idConductor", s(r, "idConductor")), "celular")));
        SOAP.put("wmsolicitarprecio", Servicios::tarifa);
        SOAP.put("wmguardarservicio_ex2", Servicios::crear);
        SOAP.put("wmanularservicio", Servicios::cancelar);
        SOAP.put("wmcancelarservicio", Servicios::cancelar);
        SOAP.put("wmverificarestadoservicio", Servicios::verificarEstado);
        SOAP.put("wmterminarcalificar", Servicios::terminarCalificar);
        SOAP.put("wmvaleelectronicocrear", Servicios::valeElectronico);
        SOAP.put("wmlistarhistcarrera", r -> historial(r, false));
        SOAP.put("wmlistarreservas", r -> historial(r, true));
    }

    // ---- fares ----

    /** Origin and destination (lat, lng, lat, lng) from whatever names the request bean gives them. */
    private static double[] puntos(JsonObject r) {
        JsonObject f = copy(r);
        for (String k : r.keySet())
            if (r.get(k).isJsonObject()) for (Map.Entry<String, JsonElement> e : r.getAsJsonObject(k).entrySet()) f.add(k + "_" + e.getKey(), e.getValue());
        String[] v = {find(f, "lat", "orig"), lng(f, "orig"), find(f, "lat", "dest"), lng(f, "dest")};
        double[] p = new double[4];
        for (int k = 0; k < 4; k++) p[k] = v[k].isEmpty() ? 0 : Double.parseDouble(v[k]);
        return p;
    }

    private static String lng(JsonObject f, String part) {
        String v = find(f, "lon", part);
        return v.isEmpty() ? find(f, "lng", part) : v;
    }

    /** Road distance in km: the straight line times a street factor. */
    private static double ruta(double[] p) {
        return km(p[0], p[1], p[2], p[3]) * 1.3;
    }

    /** The route service (the URL_DIRECTION_SERVICE template, GET .../api/ruta?origen=lat,lng&destino=lat,lng):
     *  the straight line between the points, in the directions format the app reads (encoded overview polyline, leg length). */
    private static Object rutaDirecciones(JsonObject r) {
        String[] o = s(r, "origen").split(","), d = s(r, "destino").split(",");
        double[] p = {Double.parseDouble(o[0]), Double.parseDouble(o[1]), Double.parseDouble(d[0]), Double.parseDouble(d[1])};
        JsonArray legs = new JsonArray(), routes = new JsonArray();
        legs.add(obj("distance", obj("value", Math.round(ruta(p) * 1000))));
        routes.add(obj("overview_polyline", obj("points", polyline(p)), "legs", legs));
        return obj("status", "OK", "routes", routes);
    }

    private static double precio(JsonObject tipo, double km) {
        return Math.round(Math.max(d(tipo, "minima"), d(tipo, "tarifaBase") + d(tipo, "porKm") * km) * 10) / 10.0;
    }

    /** BeanTarifaV2: one group per "grupo", each service type priced from its rates and the route. */
    private static Object tarifa(JsonObject r) {
        double[] p = puntos(r);
        if (p[0] == 0 || p[2] == 0) return err("Indique origen y destino");
        double km = ruta(p);
        Map<Integer, JsonArray> grupos = new LinkedHashMap<>();
        JsonObject pedido = null;
        for (JsonElement e : arr("tiposServicio")) {
            JsonObject t = e.getAsJsonObject();
            boolean libre = libre(i(t, "idTipoServicio"), p[0], p[1]) != null;
            double descuento = Cliente.descuento(i(r, "idCliente"), precio(t, km));
            JsonObject item = obj("idTipoServicio", i(t, "idTipoServicio"), "nomServicio", s(t, "descripcion"), "detalle", s(t, "descripcionLarga"),
                    "tarifa", String.format(java.util.Locale.US, "%.2f", precio(t, km)), "descuento", descuento > 0 ? String.format(java.util.Locale.US, "%.2f", descuento) : "0",
                    "numPasajeros", i(t, "numPasajeros"), "numMaletas", i(t, "numMaletas"), "showDetalle", false, "isNoDisponible", !libre, "noDisponible", !libre);
            grupos.computeIfAbsent(i(t, "grupo"), g -> new JsonArray()).add(item);
            if (i(t, "idTipoServicio") == i(r, "idTipoServicio")) pedido = item;
        }
        JsonArray lista = new JsonArray();
        for (JsonArray g : grupos.values()) lista.add(obj("listTipoVehServicio", g));
        return ok("listTarifaGrupo", lista, "overviewPolyline", polyline(p), "isPorTiempo", false, "isAirportOrigin", Cliente.aeropuerto(p[0], p[1]),
                "isAirport", Cliente.aeropuerto(p[2], p[3]), "distancia", String.format(java.util.Locale.US, "%.1f", km),
                "currencySymbol", s(data, "currencySymbol"), "tarifa", pedido == null ? "" : s(pedido, "tarifa"));
    }

    /** Google's encoded polyline of the straight route. */
    private static String polyline(double[] p) {
        StringBuilder out = new StringBuilder();
        long prev = 0;
        for (int k = 0; k < 4; k++) {
            long v = Math.round(p[k] * 1e5), delta = k < 2 ? v : v - Math.round(p[k - 2] * 1e5);
            prev = delta < 0 ? ~(delta << 1) : delta << 1;
            while (prev >= 0x20) {
                out.append((char) ((0x20 | (prev & 0x1f)) + 63));
                prev >>= 5;
            }
            out.append((char) (prev + 63));
        }
        return out.toString();
    }

    // ---- services ----

    private static JsonObject svc(JsonObject r) {
        JsonObject values = r.has("values") && r.get("values").isJsonObject() ? r.getAsJsonObject("values") : null;
        int id = r.has("idServicio") ? i(r, "idServicio") : values != null ? i(values, "idServicio") : i(r, "value");
        return SERVICES.get(id);
    }

    private static Object crear(JsonObject r) {
        JsonObject u = Cuentas.USERS.get(i(r, "idCliente"));
        if (u == null) return with(err("Inicie sesion nuevamente"), "idResultado", -2, "sesion", false);
        JsonObject tipo = row("tiposServicio", "idTipoServicio", s(r, "idTipoServicio"));
        if (tipo == null) return err("Tipo de servicio no disponible");
        double[] p = puntos(r);
        if (p[0] == 0) return err("Indique el origen");
        Date fecha = fecha(s(r, "dtfechaServicio"));
        boolean reserva = fecha != null && fecha.getTime() > System.currentTimeMillis() + 60000;
        double km = p[2] == 0 ? 0 : ruta(p);
        int id = newId();
        JsonObject promo = Cliente.usarPromocion(i(u, "idCliente"), s(r.get("promocion") instanceof JsonObject ? r.getAsJsonObject("promocion") : null, "codigo"));
        double tarifa = precio(tipo, km), descuento = Cliente.descuento(promo, tarifa);
        JsonObject s = obj("idServicio", id, "idCliente", i(u, "idCliente"), "idTipoServicio", i(tipo, "idTipoServicio"), "tipoServicio", s(tipo, "descripcion"),
                "idTipoPago", i(r, "idTipoPago"), "origenLatitud", p[0], "origenLongitud", p[1], "destinoLatitud", p[2], "destinoLongitud", p[3],
                "dirOrigen", find(r, "dir", "orig"), "dirDestino", find(r, "dir", "dest"), "referencia", s(r, "referencia"),
                "dtfechaServicio", new SimpleDateFormat(FECHA).format(reserva ? fecha : new Date()), "reserva", reserva, "estadoReserva", reserva ? 1 : 0,
                "estado", reserva ? "RESERVADO" : "BUSCANDO", "tarifa", Math.round((tarifa - descuento) * 100) / 100.0, "distancia", km, "tipoCliente", s(u, "tipoCliente"),
                "promocion", promo == null ? null : obj("codigo", s(promo, "codigo")), "descuento", descuento,
                "idConductor", "", "idMovil", "", "calificado", false, "fechaHoraEstados", ahora());
        // The parcel's contact, the cost centre, the passenger and the card, each in its own field.
        for (String k : new String[]{"referenciaDestino", "clienteCargo", "numeroContacto", "observacion", "instruccion",
                "idCentroCosto", "centroCosto", "idPasajero", "pasajero", "telefonoPasajero", "idToken", "dni"})
            s.addProperty(k, s(r, k));
        SERVICES.put(id, s);
        return ok("value", String.valueOf(id), "values", valores(s, new JsonObject()), "list", new JsonArray());
    }

    private static Object factura(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null) return err("Servicio no existe");
        with(s, "factura", true, "ruc", s(r, "ruc"), "razonSocial", s(r, "razonSocial"));
        return ok("value", String.valueOf(i(s, "idServicio")));
    }

    /** The dispatch state that SrvListener polls: values estado, CANTIDAD_CONDUCTOR_ENCONTRADO, conductorasignado; list[0] = the driver. */
    private static JsonObject valores(JsonObject s, JsonObject values) {
        String e = s(s, "estado");
        String estado = e.equals("BUSCANDO") ? "1" : e.equals("RESERVADO") ? "2" : ACTIVOS.contains(e) ? "3" : e.equals("TERMINADO") ? "4"
                : e.equals("CANCELADO_CONDUCTOR") ? "9" : "10";
        int libres = 0;
        for (JsonElement c : arr("conductores")) if (!BUSY.containsKey(s(c.getAsJsonObject(), "idConductor"))) libres++;
        return with(values, "idServicio", String.valueOf(i(s, "idServicio")), "estado", estado,
                "CANTIDAD_CONDUCTOR_ENCONTRADO", String.valueOf(libres), "conductorasignado", s(s, "idConductor"));
    }

    private static Object consultarEstado(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null) return err("Servicio no existe");
        JsonObject values = r.has("values") && r.get("values").isJsonObject() ? copy(r.getAsJsonObject("values")) : new JsonObject();
        // The client's last query (ultimaConsulta 1) ends a search that no driver took.
        if (s(values, "ultimaConsulta").equals("1") && s(s, "estado").equals("BUSCANDO")) s.addProperty("estado", "SIN_CONDUCTOR");
        JsonArray list = new JsonArray();
        if (!s(s, "idConductor").isEmpty()) list.add(enCurso(s));
        return ok("value", String.valueOf(i(s, "idServicio")), "values", valores(s, values), "list", list);
    }

    /** BeanServicioEnCurso of a service, with its driver and vehicle. */
    static JsonObject enCurso(JsonObject s) {
        JsonObject c = row("conductores", "idConductor", s(s, "idConductor"));
        JsonObject v = c == null ? null : row("vehiculos", "idMovil", s(c, "idMovil"));
        String e = s(s, "estado");
        int flag = e.equals("ASIGNADO") ? 2 : e.equals("LLEGO") ? 4 : e.equals("INICIADO") ? 6 : e.equals("TERMINADO") ? 14 : e.startsWith("CANCELADO") ? 8 : 1;
        JsonObject o = obj("idServicio", i(s, "idServicio"), "idConductor", s(s, "idConductor"), "idMovil", s(s, "idMovil"), "idCliente", i(s, "idCliente"),
                "flagEstado", flag, "nombreCompleto", s(c, "nombreCompleto"), "celular", s(c, "celular"), "placa", s(v, "placa"), "color", s(v, "color"),
                "tipovehiculo", s(v, "tipovehiculo"), "rating", d(c, "rating"), "distancia", String.format(java.util.Locale.US, "%.1f", d(s, "distancia")),
                "tiempo", String.valueOf(Math.round(d(s, "distancia") * 3)), "totalServicio", d(s, "tarifa"), "currencySymbol", s(data, "currencySymbol"),
                "tipoServicio", i(s, "idTipoServicio"), "listBeanDestino", destinos(s), "factura", b(s, "factura"));
        for (String k : new String[]{"origenLatitud", "origenLongitud", "destinoLatitud", "destinoLongitud", "dirOrigen", "dirDestino", "referencia",
                "idTipoPago", "tipoCliente", "totalPagar", "totalParqueo", "totalPeaje", "totalOtro", "totalEspera", "totalMinutosEspera",
                "fechaInicio", "fechaTermino", "fechaHoraEstados"})
            if (s.has(k)) o.add(k, s.get(k));
        return o;
    }

    /** The trip's destinations (BeanDestino): its one destination, when it has one. */
    static JsonArray destinos(JsonObject s) {
        JsonArray l = new JsonArray();
        if (!s(s, "dirDestino").isEmpty())
            l.add(obj("dirOrigen", s(s, "dirOrigen"), "dirDestino", s(s, "dirDestino"), "destinoLat", d(s, "destinoLatitud"),
                    "destinoLong", d(s, "destinoLongitud"), "tarifa", d(s, "tarifa")));
        return l;
    }

    private static Object cancelar(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null) return err("Servicio no existe");
        if (s(s, "estado").equals("TERMINADO")) return err("El servicio ya termino");
        if (s(s, "estado").startsWith("CANCELADO")) return err("El servicio ya fue cancelado");
        with(s, "estado", "CANCELADO_CLIENTE", "idMotivoCancelacion", i(r, "idMotivoCancelacion"), "motivoCancelacion", s(r, "motivoCancelacion"),
                "estadoReserva", b(s, "reserva") ? 3 : 0);
        BUSY.remove(s(s, "idConductor"));
        return ok("idServicio", i(s, "idServicio"));
    }

    /** resultado "1" active, "2" finished and not rated, "3" nothing left to show, "4" cancelled by the driver or operator. */
    private static Object verificarEstado(JsonObject r) {
        JsonObject s = svc(r);
        String e = s == null ? "" : s(s, "estado");
        String res = ACTIVOS.contains(e) || e.equals("BUSCANDO") ? "1" : e.equals("TERMINADO") ? (b(s, "calificado") ? "3" : "2")
                : e.equals("CANCELADO_CONDUCTOR") ? "4" : "3";
        JsonObject u = s == null ? null : Cuentas.USERS.get(i(s, "idCliente"));
        return obj("idResultado", 2, "resultado", res, "idServicio", s == null ? 0 : i(s, "idServicio"),
                "excluirPin", u == null || s(u, "pinSeguridad").isEmpty(), "formaCalculo", "1");
    }

    private static Object calificar(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null) return err("Servicio no existe");
        if (!s(s, "estado").equals("TERMINADO")) return err("El servicio aun no termina");
        double estrellas = r.has("estrellas") ? d(r, "estrellas") : d(r, "calificacion");
        with(s, "calificado", true, "ratingServicio", estrellas, "observacion", s(r, "observacion"));
        return ok("idServicio", i(s, "idServicio"));
    }

    /** Rating of a voucher trip: the client's PIN must match unless it has none. */
    private static Object terminarCalificar(JsonObject r) {
        JsonObject calif = r.has("beanServicioCalif") ? r.getAsJsonObject("beanServicioCalif") : new JsonObject();
        JsonObject vale = r.has("beanVerificaValeElectronico") ? r.getAsJsonObject("beanVerificaValeElectronico") : new JsonObject();
        JsonObject s = svc(calif);
        if (s == null) return err("Servicio no existe");
        JsonObject u = Cuentas.USERS.get(i(s, "idCliente"));
        String pin = u == null ? "" : s(u, "pinSeguridad");
        if (!pin.isEmpty() && !pin.equals(s(vale, "dni"))) return err("El PIN ingresado no es correcto");
        s.addProperty("vale", true);
        return calificar(calif);
    }

    private static Object valeElectronico(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null) return err("Servicio no existe");
        s.addProperty("vale", true);
        return ok("idServicio", i(s, "idServicio"));
    }

    /** Past trips, or the reservations, of the client (SOAP sends the plain id). */
    private static Object historial(JsonObject r, boolean reservas) {
        int id = r.has("idCliente") ? i(r, "idCliente") : i(r, "value");
        if (!Cuentas.USERS.containsKey(id)) return with(err("Usuario no existe"), "listHistorialCarrera", new JsonArray(), "sesion", false);
        JsonArray list = new JsonArray();
        for (JsonObject s : SERVICES.values()) {
            String e = s(s, "estado");
            if (i(s, "idCliente") == id && (reservas ? b(s, "reserva") : !e.equals("RESERVADO") && (e.equals("TERMINADO") || e.startsWith("CANCELADO"))))
                list.add(detalle(s));
        }
        return ok("listHistorialCarrera", list);
    }

    /** BeanHistorialCarreraDet. */
    private static JsonObject detalle(JsonObject s) {
        JsonObject c = row("conductores", "idConductor", s(s, "idConductor"));
        JsonObject v = c == null ? null : row("vehiculos", "idMovil", s(c, "idMovil"));
        return obj("idServicio", i(s, "idServicio"), "dirOrigen", s(s, "dirOrigen"), "dirDestino", s(s, "dirDestino"), "dtfechaServicio", s(s, "dtfechaServicio"),
                "tipoServicio", s(s, "tipoServicio"), "idMovil", s(s, "idMovil"), "idConductor", s(s, "idConductor"), "idTipoServicio", i(s, "idTipoServicio"),
                "parqueo", d(s, "totalParqueo"), "peaje", d(s, "totalPeaje"), "totalServicio", s.has("totalPagar") ? d(s, "totalPagar") : d(s, "tarifa"),
                "tarifaBase", d(s, "tarifa"), "recargoHorario", 0, "currencySymbol", s(data, "currencySymbol"), "ratingConductor", d(c, "rating"),
                "ratingServicio", d(s, "ratingServicio"), "vehiculoMarca", s(v, "marca"), "vehiculoModelo", s(v, "modelo"), "placaMovil", s(v, "placa"),
                "nombreConductor", s(c, "nombreCompleto"), "formaCalculo", "1", "tieneRecargo", false, "calificado", b(s, "calificado"), "urlPreview", "",
                "promocion", s.get("promocion"), "tiempoMinimoEdicion", i(data, "tiempoMinimoEdicion"), "tipoPago", i(s, "idTipoPago"),
                "estadoReserva", i(s, "estadoReserva"));
    }

    /** A pending reservation's date and payment type, until tiempoMinimoEdicion minutes before it. */
    private static Object editarReserva(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null || i(s, "idCliente") != i(r, "idCliente") || !s(s, "estado").equals("RESERVADO")) return err("La reserva no existe");
        long limite = System.currentTimeMillis() + i(data, "tiempoMinimoEdicion") * 60000L;
        Date nueva = fecha(s(r, "dtfechaServicio"));
        if (fecha(s(s, "dtfechaServicio")).getTime() < limite) return err("La reserva ya no se puede editar");
        if (nueva == null || nueva.getTime() < limite) return err("La nueva fecha debe ser al menos " + i(data, "tiempoMinimoEdicion") + " minutos despues de ahora");
        with(s, "dtfechaServicio", new SimpleDateFormat(FECHA).format(nueva));
        if (i(r, "idTipoPago") > 0) s.addProperty("idTipoPago", i(r, "idTipoPago"));
        JsonArray list = new JsonArray();
        list.add(detalle(s));
        return ok("listHistorialCarrera", list);
    }

    private static JsonArray enCursoDe(int idCliente) {
        JsonArray list = new JsonArray();
        for (JsonObject s : SERVICES.values()) if (i(s, "idCliente") == idCliente && ACTIVOS.contains(s(s, "estado"))) list.add(enCurso(s));
        return list;
    }

    private static Object ultimoEnCurso(JsonObject r) {
        JsonArray list = enCursoDe(i(r, "idCliente"));
        return list.size() == 0 ? with(err("No tiene servicios en curso"), "idResultado", -2) : with(list.get(list.size() - 1).getAsJsonObject(), "idResultado", 2, "resultado", "");
    }

    /** BeanStatusService: state, last notification, service and driver position; the driver moves a step toward its next stop. */
    private static Object posicion(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null) return err("Servicio no existe");
        String e = s(s, "estado");
        int estado = e.equals("ASIGNADO") ? 2 : e.equals("LLEGO") ? 4 : e.equals("INICIADO") ? 6 : e.equals("TERMINADO") ? 7 : e.startsWith("CANCELADO") ? 8 : 1;
        JsonObject c = row("conductores", "idConductor", s(s, "idConductor"));
        JsonObject tracking = null;
        if (c != null) {
            boolean viaje = e.equals("INICIADO");
            if (e.equals("ASIGNADO") || viaje) {
                double lat = d(s, viaje ? "destinoLatitud" : "origenLatitud"), lng = d(s, viaje ? "destinoLongitud" : "origenLongitud");
                if (lat != 0) with(c, "latitud", d(c, "latitud") + (lat - d(c, "latitud")) * 0.2, "longitud", d(c, "longitud") + (lng - d(c, "longitud")) * 0.2);
            }
            tracking = obj("latitud", d(c, "latitud"), "longitud", d(c, "longitud"), "idConductor", s(c, "idConductor"),
                    "distanciaAproximado", km(d(c, "latitud"), d(c, "longitud"), d(s, "origenLatitud"), d(s, "origenLongitud")));
        }
        return ok("estado", estado, "notificacion", s.has("notificacion") ? GSON.toJson(s.get("notificacion")) : "", "servicio", enCurso(s), "tracking", tracking);
    }

    /** Free drivers within distanciaAproximado km (5 when not given) of the point. */
    private static Object cercanos(JsonObject r) {
        double radio = d(r, "distanciaAproximado") > 0 ? d(r, "distanciaAproximado") : 5;
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("conductores")) {
            JsonObject c = e.getAsJsonObject();
            double dist = km(d(r, "latitud"), d(r, "longitud"), d(c, "latitud"), d(c, "longitud"));
            if (!BUSY.containsKey(s(c, "idConductor")) && dist <= radio)
                list.add(obj("idConductor", s(c, "idConductor"), "latitud", d(c, "latitud"), "longitud", d(c, "longitud"), "distanciaAproximado", dist));
        }
        return list.size() == 0 ? err("No se encontraron datos para Mostrar") : ok("list", list);
    }

    /** The nearest free driver with a vehicle of the type, any type when 0. */
    private static JsonObject libre(int idTipoServicio, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement e : arr("conductores")) {
            JsonObject c = e.getAsJsonObject(), v = row("vehiculos", "idMovil", s(c, "idMovil"));
            if (BUSY.containsKey(s(c, "idConductor")) || (idTipoServicio != 0 && i(v, "idTipoServicio") != idTipoServicio)) continue;
            if (best == null || km(lat, lng, d(c, "latitud"), d(c, "longitud")) < km(lat, lng, d(best, "latitud"), d(best, "longitud"))) best = c;
        }
        return best;
    }

    private static Object actualizarDestino(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null || !(ACTIVOS.contains(s(s, "estado")) || s(s, "estado").equals("BUSCANDO"))) return err("El servicio no esta en curso");
        double[] p = puntos(r);
        if (p[2] == 0) return err("Indique el destino");
        with(s, "destinoLatitud", p[2], "destinoLongitud", p[3], "dirDestino", find(r, "dir", "dest"));
        double km = ruta(new double[]{d(s, "origenLatitud"), d(s, "origenLongitud"), p[2], p[3]});
        with(s, "distancia", km, "tarifa", precio(row("tiposServicio", "idTipoServicio", s(s, "idTipoServicio")), km));
        push(s, 12, s(s, "tarifa"), "Nuevo total", "El total de su servicio cambio");
        return ok("tarifa", d(s, "tarifa"));
    }

    /** Demand banner: services waiting for a driver against free drivers. */
    private static Object demanda(JsonObject r) {
        int buscando = 0;
        for (JsonObject s : SERVICES.values()) if (s(s, "estado").equals("BUSCANDO")) buscando++;
        int libres = arr("conductores").size() - BUSY.size();
        return ok("resultado", buscando >= libres ? "Alta demanda: su conductor puede demorar" : "", "demanda", buscando, "conductoresLibres", libres);
    }

    private static Object localizacion(JsonObject r) {
        JsonObject u = Cuentas.USERS.get(i(r, "idCliente"));
        if (u == null) return err("Usuario no existe");
        with(u, "latitud", d(r, "latitud"), "longitud", d(r, "longitud"));
        return ok();
    }

    /** The corporate trip mail (GET .../EnviarCorreoCorporativo2.aspx?idservicio=N): noted on the service. */
    static Object enviarCorreo(JsonObject r) {
        JsonObject s = SERVICES.get(i(r, "idservicio"));
        if (s == null) return err("Servicio no existe");
        s.addProperty("correoEnviado", true);
        return ok();
    }

    /** A plain placeholder photo (one solid square) for a known driver. */
    static byte[] foto(String idConductor) throws java.io.IOException {
        if (row("conductores", "idConductor", idConductor) == null) return null;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, 0x3F6FB5);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- offers ----

    /** The drivers' server registers a driver's offer {idServicio, conductor{idConductor}, movil, monto} for a service. */
    static Object registrarOferta(JsonObject r) {
        JsonObject s = svc(r);
        JsonObject c = r.has("conductor") ? row("conductores", "idConductor", s(r.getAsJsonObject("conductor"), "idConductor")) : null;
        if (s == null || !s(s, "estado").equals("BUSCANDO")) return err("El servicio no recibe ofertas");
        if (c == null) return err("Conductor no existe");
        JsonObject o = obj("idOfertaDetalle", newId(), "idServicio", i(s, "idServicio"), "idConductor", s(c, "idConductor"),
                "nombreConductor", s(c, "nombreCompleto"), "rating", d(c, "rating"), "monto", d(r, "monto"), "estado", 1);
        if (!s.has("ofertas")) s.add("ofertas", new JsonArray());
        s.getAsJsonArray("ofertas").add(o);
        return ok("value", s(o, "idOfertaDetalle"));
    }

    private static JsonArray ofertas(JsonObject s) {
        return s.has("ofertas") ? s.getAsJsonArray("ofertas") : new JsonArray();
    }

    /** The client takes a driver's offer: that driver is assigned at the offered amount. */
    private static Object aceptarOferta(JsonObject r) {
        for (JsonObject s : SERVICES.values())
            for (JsonElement e : ofertas(s)) {
                JsonObject o = e.getAsJsonObject();
                if (i(o, "idOfertaDetalle") != i(r, "idOfertaDetalle")) continue;
                JsonObject res = (JsonObject) conductor(obj("accion", "aceptar", "idServicio", i(s, "idServicio"), "idConductor", s(o, "idConductor")));
                if (i(res, "idResultado") == 2) with(s, "tarifa", d(o, "monto"));
                return res;
            }
        return err("La oferta no existe");
    }

    /** The client raises the amount it offers for a service still waiting for a driver. */
    private static Object aumentarOferta(JsonObject r) {
        JsonObject s = svc(r);
        if (s == null || !s(s, "estado").equals("BUSCANDO")) return err("El servicio no recibe ofertas");
        if (d(r, "monto") <= d(s, "tarifa")) return err("El nuevo monto debe ser mayor a " + s(s, "tarifa"));
        s.addProperty("tarifa", d(r, "monto"));
        return ok("value", s(s, "tarifa"));
    }

    // ---- notifications ----

    private static void push(JsonObject s, int type, String value, String title, String body) {
        JsonObject n = obj("idNotification", newId(), "type", type, "value", value, "title", title, "body", body,
                "idServicio", i(s, "idServicio"), "idCliente", i(s, "idCliente"), "entregada", false);
        NOTIFS.add(n);
        s.add("notificacion", n);
    }

    /** POST /operator/promocion?idCliente=N: the operator announces its first promotion code to the client (push type 9). */
    static Object promocion(JsonObject r) {
        JsonObject p = arr("promociones").get(0).getAsJsonObject();
        push(obj("idServicio", 0, "idCliente", i(r, "idCliente")), 9, s(p, "codigo"), "Nueva promocion", "Use el codigo " + s(p, "codigo"));
        return ok();
    }

    /** The notification named by idNotification, else the oldest one not yet delivered to the client. */
    private static Object notificacion(JsonObject r) {
        for (JsonObject n : NOTIFS) {
            boolean match = i(r, "idNotification") > 0 ? i(n, "idNotification") == i(r, "idNotification")
                    : i(n, "idCliente") == i(r, "idCliente") && !b(n, "entregada");
            if (match) {
                n.addProperty("entregada", true);
                JsonObject v = copy(n);
                v.remove("entregada");
                return ok("valueNotificationOS", v);
            }
        }
        return with(err("Sin notificaciones"), "idResultado", -2);
    }

    // ---- the drivers' side ----

    /** POST /driver/{action}?idServicio=N[&idConductor=..][&totalPeaje=..&totalParqueo=..&totalEspera=..&totalOtro=..&totalMinutosEspera=..][&total=..] */
    static Object conductor(JsonObject r) {
        JsonObject s = SERVICES.get(i(r, "idServicio"));
        if (s == null) return err("Servicio no existe");
        String e = s(s, "estado"), a = s(r, "accion");
        switch (a) {
            case "aceptar": case "accept": {
                if (!e.equals("BUSCANDO") && !e.equals("RESERVADO")) return err("El servicio no espera conductor");
                JsonObject c = r.has("idConductor") ? row("conductores", "idConductor", s(r, "idConductor")) : libre(i(s, "idTipoServicio"), d(s, "origenLatitud"), d(s, "origenLongitud"));
                if (c == null) c = libre(0, d(s, "origenLatitud"), d(s, "origenLongitud"));
                if (c == null || BUSY.containsKey(s(c, "idConductor"))) return err("No hay conductor libre");
                BUSY.put(s(c, "idConductor"), i(s, "idServicio"));
                with(s, "estado", "ASIGNADO", "idConductor", s(c, "idConductor"), "idMovil", s(c, "idMovil"), "fechaHoraEstados", ahora(), "estadoReserva", b(s, "reserva") ? 2 : 0);
                push(s, 2, GSON.toJson(enCurso(s)), "Conductor asignado", s(c, "nombreCompleto") + " va en camino");
                break;
            }
            case "llegar": case "arrive":
                if (!e.equals("ASIGNADO")) return err("El conductor no esta en camino");
                JsonObject c = row("conductores", "idConductor", s(s, "idConductor"));
                with(c, "latitud", d(s, "origenLatitud"), "longitud", d(s, "origenLongitud"));
                with(s, "estado", "LLEGO", "fechaHoraEstados", ahora());
                push(s, 6, ahora(), "Su taxi llego", "El conductor lo espera");
                break;
            case "iniciar": case "start":
                if (!e.equals("ASIGNADO") && !e.equals("LLEGO")) return err("El servicio no puede iniciar");
                with(s, "estado", "INICIADO", "fechaInicio", ahora(), "fechaHoraEstados", ahora());
                push(s, 7, ahora(), "Servicio iniciado", "Buen viaje");
                break;
            case "terminar": case "finish": {
                if (!e.equals("INICIADO")) return err("El servicio no ha iniciado");
                double extra = d(r, "totalPeaje") + d(r, "totalParqueo") + d(r, "totalEspera") + d(r, "totalOtro");
                with(s, "estado", "TERMINADO", "fechaTermino", ahora(), "fechaHoraEstados", ahora(), "totalPeaje", d(r, "totalPeaje"),
                        "totalParqueo", d(r, "totalParqueo"), "totalEspera", d(r, "totalEspera"), "totalOtro", d(r, "totalOtro"),
                        "totalMinutosEspera", s(r, "totalMinutosEspera").isEmpty() ? "0" : s(r, "totalMinutosEspera"),
                        "totalPagar", Math.round((d(s, "tarifa") + extra) * 100) / 100.0);
                BUSY.remove(s(s, "idConductor"));
                JsonObject resumen = obj("idTipoPago", i(s, "idTipoPago"), "tipoServicio", i(s, "idTipoServicio"), "listBeanDestino", destinos(s));
                for (String k : new String[]{"dirOrigen", "dirDestino", "totalParqueo", "totalPeaje", "totalOtro", "totalPagar", "totalEspera", "fechaInicio", "fechaTermino", "totalMinutosEspera"})
                    resumen.add(k, s.get(k));
                resumen.addProperty("factura", b(s, "factura"));
                push(s, 8, GSON.toJson(resumen), "Servicio terminado", "Total " + s(data, "currencySymbol") + " " + s(s, "totalPagar"));
                break;
            }
            case "cancelar": case "cancel":
                if (e.equals("TERMINADO") || e.startsWith("CANCELADO")) return err("El servicio ya no esta activo");
                BUSY.remove(s(s, "idConductor"));
                with(s, "estado", "CANCELADO_CONDUCTOR", "fechaHoraEstados", ahora(), "estadoReserva", b(s, "reserva") ? 3 : 0);
                push(s, 4, "", "Servicio cancelado", "El conductor cancelo el servicio");
                break;
            case "total":
                if (!ACTIVOS.contains(e)) return err("El servicio no esta en curso");
                s.addProperty("tarifa", d(r, "total"));
                push(s, 12, s(s, "tarifa"), "Nuevo total", "El total de su servicio cambio");
                break;
            default:
                return err("Accion desconocida: " + a);
        }
        return with(enCurso(s), "idResultado", 2, "resultado", "", "idNotification", i(s.getAsJsonObject("notificacion"), "idNotification"));
    }

    private static Date fecha(String text) {
        for (String f : new String[]{FECHA, "dd/MM/yyyy HH:mm"}) {
            try {
                return new SimpleDateFormat(f).parse(text);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String ahora() {
        return new SimpleDateFormat(FECHA).format(new Date());
    }
}
