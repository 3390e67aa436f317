/*
 * Reads and writes service types in TRTipoServicio. Parameters.usarDirectionsBackup decides
 * whether the long description column is selected and read. It is checked once when the SQL is
 * built and again for every row, so both answers must agree, or column 2 is read from a two-column
 * result. Single-value lookups pass the value out of the row callback through DAOGestor's
 * setObject and getObject, read after the query returns. fnGrabarTipoServicio inserts a list of
 * types in one batch.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.util.Parameters;

public class DaoTipoServicio extends DAOGestor {

    /**
     * Needed for the Parameters check that picks the columns.
     */
    private Context context;

    public DaoTipoServicio(Context context) {
        super(context,context.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = context;
    }

    /**
     * Returns the types whose ISOCountryCode equals pais. Quotes in pais are doubled, and a null
     * pais becomes the text null, which matches only rows stored with that text.
     */
    public ArrayList<BeanTipoServicio> fnAllTipoServiciosByCountry(String pais){

        Log.d(getClass().getSimpleName(), "fnAllTipoPagoByCountry");
        StringBuilder loSQL = new StringBuilder();

        if (Parameters.usarDirectionsBackup(context)){
            loSQL.append(" Select" +
                    " idTipoServicio, descripcion, descripcionLarga ");
        }else{
            loSQL.append(" Select" +
                    " idTipoServicio, descripcion");
        }

        loSQL.append(" from TRTipoServicio " +
                " where ISOCountryCode = '" + String.valueOf(pais).replace("'", "''") + "'");


        final ArrayList<BeanTipoServicio> loList = new ArrayList<BeanTipoServicio>();
        getSQLQuery(loSQL.toString(), new RowListener() {
            @Override
            public void setRow(long loID, Cursor loCursor) throws Exception {

                BeanTipoServicio beanTipoServicio  = new BeanTipoServicio();

                beanTipoServicio.setIdTipoServicio(loCursor.getInt(0));
                beanTipoServicio.setDescripcion(loCursor.getString(1));
                // Must agree with the check used to build the SELECT; index 2 exists only when
                // that check added descripcionLarga.
                if (Parameters.usarDirectionsBackup(context)){
                    beanTipoServicio.setDescripcionLarga(loCursor.getString(2));
                }

                loList.add(beanTipoServicio);
            }
        });
        return loList;
    }

    /**
     * Returns every type in the table with no sort. When 30 or more rows come back, only the first
     * three in query order are kept: 45 rows give 3, while 29 rows give all 29.
     */
    public ArrayList<BeanTipoServicio> fnAllTipoServicios(){
        final ArrayList<BeanTipoServicio> loList;
        Log.d("DalTipoServicios","fnAllTipoServicios");
        StringBuilder loSQL = new StringBuilder();

        if (Parameters.usarDirectionsBackup(context)){
            loSQL.append(" Select" +
                    " idTipoServicio, descripcion, descripcionLarga ");
        }else{
            loSQL.append(" Select" +
                    " idTipoServicio, descripcion");
        }

        loSQL.append(" from TRTipoServicio");
        loList = new ArrayList<BeanTipoServicio>();
        getSQLQuery(loSQL.toString(),new RowListener(){
            @Override
            public void setRow(long loID, Cursor loCursor) throws Exception {

                BeanTipoServicio beanTipoServicio = new BeanTipoServicio();
                beanTipoServicio.setIdTipoServicio(loCursor.getInt(0));
                beanTipoServicio.setDescripcion(loCursor.getString(1));

                if (Parameters.usarDirectionsBackup(context)){
                    beanTipoServicio.setDescripcionLarga(loCursor.getString(2));
                }

                loList.add(beanTipoServicio);
            }
        });

        final int LIMITE = 3;
        if (loList.size()>=30){
            // limitar registro si el servidor de error...
            ArrayList<BeanTipoServicio> loListLS = new ArrayList<BeanTipoServicio>();
            for (int i = 0; i<LIMITE;i++){
                loListLS.add(loList.get(i));
            }
            return loListLS;
        }else{
            return loList;
        }
    }

    /**
     * Returns descripcionLarga for the id, or an empty string when no row stored a value or any
     * exception occurs. If several rows matched, the value stored last is the one read.
     */
    public String fnDescripcionTipoServicio(int idTipoServicio){
        Log.d(getClass().getSimpleName(),"fnDescripcionTipoServicio.idTipoServicio["+idTipoServicio+"]");
        try {
            getSQLQuery(" SELECT descripcionLarga " +
                    " FROM TRTipoServicio" +
                    " WHERE idTipoServicio =" + idTipoServicio, new RowListener() {
                @Override
                public void setRow(long loID, Cursor loCursor) throws Exception {

                    setObject(loCursor.getString(0));
                }
            });

            // Read only after getSQLQuery returns, because the callback is what stores it.
            Object loObj = getObject();
            return loObj!=null?(String) loObj:"";

        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public boolean fnGrabarTipoServicio(List<BeanTipoServicio> beanTipoServicios ){

        try {
            List<String> loSQL = new ArrayList<String>();
            // One INSERT per bean, all run by a single executeSQLBatch call. Null text fields are
            // stored as the text null, and an empty list hands an empty batch over.
            for (BeanTipoServicio e : beanTipoServicios) {
                // Las comillas simples se duplican para no romper el literal SQL
                loSQL.add(new StringBuffer()
                                .append("INSERT INTO TRTipoServicio")
                                .append(" (idTipoServicio, descripcion, descripcionLarga) ")
                                .append("VALUES (")
                                .append(e.getIdTipoServicio())
                                .append(",'")
                                .append(String.valueOf(e.getDescripcion()).replace("'", "''"))
                                .append("','")
                                .append(String.valueOf(e.getDescripcionLarga()).replace("'", "''"))
                                .append("')")
                                .toString()
                );
            }
            return executeSQLBatch(loSQL);
        } catch (Exception e) {
            // Any failure is logged and turns into false.
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarTipoServicio>: " + e.getMessage());
        }
        return false;
    }

    /**
     * Same lookup as fnDescripcionTipoServicio but for the short descripcion. It has no try block,
     * so exceptions from the query reach the caller.
     */
    public String fnNameTipoServicio(int idTipoServicio) {
        Log.d(getClass().getSimpleName(),"fnNameTipoPago.idTipoServicio["+idTipoServicio+"]");
        getSQLQuery(" SELECT descripcion " +
                " FROM TRTipoServicio" +
                " WHERE idTipoServicio ="+idTipoServicio, new RowListener() {
            @Override
            public void setRow(long loID, Cursor loCursor) throws Exception {

                setObject(loCursor.getString(0));
            }
        });

        Object loObj = getObject();
        return loObj==null?"":(String)loObj;
    }


}
