package pe.com.renlerel.util;

import android.content.Context;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.dao.DaoMaestros;

/** Lists of the local table GRMaestro, by COD_TABLA. */
public class Maestros {

    public static final String TABLA_MENSAJE_PANICO = "MENSAJE_PANICO";

    /** The predefined panic messages that can be sent to the base during a trip. */
    public static ArrayList<BeanMaestro> mensajeDePanico(Context poContext) {
        return new DaoMaestros(poContext).fnObtenerMaestros(TABLA_MENSAJE_PANICO);
    }
}
