/*
 * Keeps the in-progress service, stored as JSON under the "ServicioCurso" preference, in step with
 * state pushes. subActualizarPrefServicio reads the stored service and drops a push that repeats
 * the stored state, then applies the flag. Flag 2 stores a new or reassigned service, 4 and 6
 * store the body as the state timestamp, 14 copies the trip summary and -1 sets the total to pay.
 * It returns true only when it wrote, and false for unknown flags, a missing stored service or any
 * failure.
 */
package com.fenlero.client.push;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.renlerel.bean.BeanResumenServicio;
import pe.com.renlerel.bean.BeanServicioEnCurso;

public class ActualizarEstados {

    private Context ioContext = null;

    /**
     * Package-private, so only classes in this package can create it; every method reads or writes
     * preferences through this context.
     */
    ActualizarEstados(Context poContext) {
        ioContext = poContext;
    }

    public boolean subActualizarPrefServicio(String body, int flag) {

        BeanServicioEnCurso ioBeanServicioCurso = new BeanServicioEnCurso();

        try {
            String pref = SDPreference.fnReadPrivate(ioContext, "ServicioCurso");

            Boolean bNoHayServicio = null;

            // An empty stored string means no service in progress; otherwise it is parsed, and a
            // parse failure falls to the outer catch and returns false.
            if (pref.isEmpty()) {
                bNoHayServicio = true;
            } else {
                bNoHayServicio = false;
                ioBeanServicioCurso = BeanMapper.fromJson(pref, BeanServicioEnCurso.class);
            }

            // Ignore a repeated push for the state already stored
            if (!bNoHayServicio) {
                // Only a push whose flag matches the stored flag is checked. For 4 and 6 an
                // identical body counts as a repeat, and for other flags the same driver id does.
                // Any exception here also returns false.
                if (flag == ioBeanServicioCurso.getFlagEstado()) {
                    try {
                        if (flag == 4 || flag == 6) {
                            if (ioBeanServicioCurso.getFechaHoraEstados().equals(body)) {
                                return false;
                            }
                        } else {
                            BeanServicioEnCurso ioBeanServicioTemp = BeanMapper.fromJson(body, BeanServicioEnCurso.class);
                            if (ioBeanServicioCurso.getIdConductor().equals(ioBeanServicioTemp.getIdConductor())) {
                                return false;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }
                }
            }

            switch (flag) {
                case 2:
                    // With nothing stored, the push body becomes the service; otherwise it is kept
                    // only when it has the stored service id but a different driver. Example:
                    // stored service 10 with driver "A" and a push for 10 with "B" is saved, while
                    // a push for service 11 returns false.
                    if (bNoHayServicio) {
                        BeanServicioEnCurso ioBeanServicioTemp = BeanMapper.fromJson(body, BeanServicioEnCurso.class);
                        ioBeanServicioTemp.setFlagEstado(flag);
                        return subGuardarPreferenciaServicio(BeanMapper.toJson(ioBeanServicioTemp));
                    } else {

                        BeanServicioEnCurso ioBeanServicioTemp = BeanMapper.fromJson(body, BeanServicioEnCurso.class);

                        int idServicioPref = ioBeanServicioCurso.getIdServicio();
                        int idServicioPUSH = ioBeanServicioTemp.getIdServicio();

                        String idConductorPref = ioBeanServicioCurso.getIdConductor();
                        String idConductorPUSH = ioBeanServicioTemp.getIdConductor();

                        Log.e(getClass().getSimpleName(), "REASIGACION : idServicioPref = " + idServicioPref + " - idServicioPUSH = " + idServicioPUSH);
                        Log.e(getClass().getSimpleName(), "REASIGACION : idConductorPref = " + idConductorPref + " - idConductorPUSH = " + idConductorPUSH);

                        // Same service with another driver: the service was reassigned
                        if (idServicioPUSH == idServicioPref) {
                            if (!idConductorPref.equals(idConductorPUSH)) {
                                ioBeanServicioTemp.setFlagEstado(flag);
                                return subGuardarPreferenciaServicio(BeanMapper.toJson(ioBeanServicioTemp));
                            }
                        }
                        return false;
                    }
                case 4:
                case 6:
                    if (bNoHayServicio) {
                        return false;
                    } else {
                        // Any flag 4 or 6 equal to the stored one returns false here, even a new
                        // timestamp that passed the repeat check above.
                        if (flag == ioBeanServicioCurso.getFlagEstado()) {
                            return false;
                        }
                        // The body itself is stored as fechaHoraEstados, and later pushes with the
                        // same flag are compared to it.
                        ioBeanServicioCurso.setFlagEstado(flag);
                        ioBeanServicioCurso.setFechaHoraEstados(body);
                        return subGuardarPreferenciaServicio(BeanMapper.toJson(ioBeanServicioCurso));
                    }
                case 14:
                    Log.i(getClass().getSimpleName(), "llego al destino");
                    if (bNoHayServicio) {
                        return false;
                    } else {
                        // Only the summary fields copied below change; the stored ids, driver and
                        // other fields are kept.
                        ioBeanServicioCurso.setFlagEstado(flag);
                        BeanResumenServicio ioResumen = BeanMapper.fromJson(body, BeanResumenServicio.class);
                        ioBeanServicioCurso.setDirOrigen(ioResumen.getDirOrigen());
                        ioBeanServicioCurso.setDirDestino(ioResumen.getDirDestino());
                        ioBeanServicioCurso.setIdTipoPago(ioResumen.getIdTipoPago());
                        ioBeanServicioCurso.setTipoServicio(ioResumen.getTipoServicio());
                        ioBeanServicioCurso.setTotalParqueo(ioResumen.getTotalParqueo());
                        ioBeanServicioCurso.setTotalPeaje(ioResumen.getTotalPeaje());
                        ioBeanServicioCurso.setTotalOtro(ioResumen.getTotalOtro());
                        ioBeanServicioCurso.setTotalPagar(ioResumen.getTotalPagar());
                        ioBeanServicioCurso.setTotalEspera(ioResumen.getTotalEspera());
                        ioBeanServicioCurso.setFactura(ioResumen.isFactura());
                        ioBeanServicioCurso.setFechaInicio(ioResumen.getFechaInicio());
                        ioBeanServicioCurso.setFechaTermino(ioResumen.getFechaTermino());
                        ioBeanServicioCurso.setTotalMinutosEspera(ioResumen.getTotalMinutosEspera());
                        ioBeanServicioCurso.setListBeanDestino(ioResumen.getListBeanDestino());
                        return subGuardarPreferenciaServicio(BeanMapper.toJson(ioBeanServicioCurso));
                    }
                case -1:
                    // The body carries the new total to pay
                    if (bNoHayServicio) {
                        return false;
                    } else {
                        // The body must be a plain number, for example "12.5" sets 12.5; anything
                        // else throws NumberFormatException, which the outer catch turns into
                        // false.
                        ioBeanServicioCurso.setTotalPagar(Double.parseDouble(body));
                        return subGuardarPreferenciaServicio(BeanMapper.toJson(ioBeanServicioCurso));
                    }
                default:
                    return false;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR<subGrabarPrefServicio>:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the given string unchanged through SDPreference.fnWritePrivate under the same key, so
     * the caller decides the whole stored value; returns true unless the write throws.
     */
    public boolean subGrabarOBorrarPrefServicio(String objeto) {
        try {
            SDPreference.fnWritePrivate(ioContext, "ServicioCurso", objeto);
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR<subGrabarPrefServicio>:" + e.getMessage());
        }
        return false;
    }

    /**
     * Used for every update above; writes through SDPreference.fnWrite, not the fnWritePrivate
     * call used by subGrabarOBorrarPrefServicio, and returns false only if that throws.
     */
    public boolean subGuardarPreferenciaServicio(String poObjBeanSll) {
        try {
            SDPreference.fnWrite(ioContext, "ServicioCurso", poObjBeanSll);
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarPreferenciaServicio>: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
