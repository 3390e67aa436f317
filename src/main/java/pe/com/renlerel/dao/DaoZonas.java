/*
 * Gives read access to map zones stored in three tables: GRZona holds each zone's name, district
 * and drawing style, GRZonaPuntos holds its coordinate points, and GRZonaPuntosInteres holds
 * labelled points of interest. A caller lists every zone or fetches one by idZona, then loads its
 * points and points of interest with the same id. Each query builds its SQL by concatenating the
 * id and collects rows into beans through a row callback.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPunto;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;

public class DaoZonas extends DAOGestor {

    private Context context;



    public DaoZonas(Context context) {

        super(context,context.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = context;
    }

    /**
     * Returns all zones in the order the query yields, with no filter or sort. Colors are kept as
     * the stored strings, and alpha is read as a float.
     */
    public ArrayList<BeanZona> fnAllZonasDistrito(){

        Log.d("...","fnAllZonasDistrito");
        StringBuilder loSQL = new StringBuilder();
        loSQL.append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha,distrito");
        loSQL.append(" from GRZona");


        final ArrayList<BeanZona> loList = new ArrayList<BeanZona>();
        getSQLQuery(loSQL.toString(), new RowListener() {
            @Override
            public void setRow(long loID, Cursor loCursor) {
                BeanZona beanZona  = new BeanZona();
                beanZona.setIdZona(loCursor.getInt(0));
                beanZona.setDescripcion(loCursor.getString(1));
                beanZona.setFillColor(loCursor.getString(2));
                beanZona.setStrokeColor(loCursor.getString(3));
                beanZona.setStrokeSize(loCursor.getInt(4));
                beanZona.setAlpha(loCursor.getFloat(5));
                beanZona.setDistrito(loCursor.getString(6));

                loList.add(beanZona);
            }
        });
        return loList;
    }

    /**
     * Reads the same columns for one zone. Returns the first matching row, or null when idZona has
     * no row.
     */
    public BeanZona fnZonasDistrito(int idZona){

        Log.d("...", "fnAllZonasDistrito");
        StringBuilder loSQL = new StringBuilder();
        loSQL.append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha,distrito");
        loSQL.append(" from GRZona");
        loSQL.append(" where idZona=" + idZona);

        final ArrayList<BeanZona> loList = new ArrayList<BeanZona>();
        getSQLQuery(loSQL.toString(), new RowListener() {
            @Override
            public void setRow(long loID, Cursor loCursor) {
                BeanZona beanZona = new BeanZona();
                beanZona.setIdZona(loCursor.getInt(0));
                beanZona.setDescripcion(loCursor.getString(1));
                beanZona.setFillColor(loCursor.getString(2));
                beanZona.setStrokeColor(loCursor.getString(3));
                beanZona.setStrokeSize(loCursor.getInt(4));
                beanZona.setAlpha(loCursor.getFloat(5));
                beanZona.setDistrito(loCursor.getString(6));

                loList.add(beanZona);
            }
        });

        return loList.isEmpty()?null:loList.get(0);
    }

    /**
     * Returns the points of one zone in the order the database yields them, since there is no
     * ORDER BY. An unknown idZona gives an empty list, not null.
     */
    public ArrayList<BeanZonaPunto> fnAllZonasPuntos(int idZona){

        Log.d("...","fnAllZonasPuntos");
        StringBuilder loSQL = new StringBuilder();
        loSQL.append(" Select idZona,latitud,longitud");
        loSQL.append(" from GRZonaPuntos");
        loSQL.append(" where idZona="+idZona);


        final ArrayList<BeanZonaPunto> loList = new ArrayList<BeanZonaPunto>();
        getSQLQuery(loSQL.toString(),new RowListener(){
            @Override
            public void setRow(long loID, Cursor loCursor) {
                BeanZonaPunto beanZonaPunto  = new BeanZonaPunto();
                beanZonaPunto.setIdZona(loCursor.getInt(0));
                // Coordinates are read with getFloat, so they keep about seven significant digits:
                // a stored -77.0428123 comes back close to -77.04281.
                beanZonaPunto.setLatitud(loCursor.getFloat(1));
                beanZonaPunto.setLongitud(loCursor.getFloat(2));

                loList.add(beanZonaPunto);
            }
        });
        return loList;
    }

    /**
     * Works like fnAllZonasPuntos but adds each point's description; a zone with no points of
     * interest gives an empty list.
     */
    public ArrayList<BeanZonaPuntoInteres> fnAllZonasPuntosInteres(int idZona){

        Log.d("...", "fnAllZonasPuntosInteres");
        StringBuilder loSQL = new StringBuilder();
        loSQL.append(" Select idZona,latitud,longitud,descripcion ");
        loSQL.append(" from GRZonaPuntosInteres");
        loSQL.append(" where idZona="+idZona);


        final ArrayList<BeanZonaPuntoInteres> loList = new ArrayList<BeanZonaPuntoInteres>();
        getSQLQuery(loSQL.toString(),new RowListener(){
            @Override
            public void setRow(long loID, Cursor loCursor) {
                BeanZonaPuntoInteres beanPuntoInteres  = new BeanZonaPuntoInteres();
                beanPuntoInteres.setIdZona(loCursor.getInt(0));
                // Also read as float, with the same loss of precision.
                beanPuntoInteres.setLatitud(loCursor.getFloat(1));
                beanPuntoInteres.setLongitud(loCursor.getFloat(2));
                beanPuntoInteres.setDescripcion(loCursor.getString(3));

                loList.add(beanPuntoInteres);
            }
        });
        return loList;
    }

}
