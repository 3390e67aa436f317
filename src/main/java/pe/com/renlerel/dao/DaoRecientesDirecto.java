/*
 * Keeps a short list of the latest places in the same TRRecientes table that DaoRecientes uses,
 * matching places by coordinates alone. For a new place, fnSaveOrUpdate inserts a row with a
 * time-based id and contador 1. For coordinates already stored, it raises contador and moves the
 * row's id to the current time in milliseconds, so the row sorts as newest. fnListAll first calls
 * fnDeleteRecent, which removes every row except the three with the highest ids, across all tipos.
 * It then returns the remaining rows newest first.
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
import pe.com.renlerel.bean.BeanRecientes;

public class DaoRecientesDirecto extends DAOGestor {

    private Context context;

    public DaoRecientesDirecto(Context poContext) {
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = poContext;
    }

    /**
     * Unlike DaoRecientes, this lookup ignores tipo, so the same point saved under another tipo
     * counts as the same place. It returns the first match or null.
     */
    private BeanRecientes fnExist(BeanRecientes poBean) {
        double dlatitud = poBean.getLatitud();
        double dlongitud = poBean.getLongitud();

        final ArrayList<BeanRecientes> loList = new ArrayList<>();

        String sql = " Select idRecientes, nombre, descripcion, latitud, longitud, contador, tipo from TRRecientes" +
                " WHERE  latitud=" + dlatitud +
                " AND  longitud=" + dlongitud +
                " LIMIT 1";

        getSQLQuery(sql, new RowListener() {
            @Override
            public void setRow(long arg0, Cursor loCursor) {
                BeanRecientes loBean = new BeanRecientes();
                loBean.setIdRecientes(loCursor.getString(0));
                loBean.setNombre(loCursor.getString(1));
                loBean.setDescripcion(loCursor.getString(2));
                loBean.setLatitud(loCursor.getDouble(3));
                loBean.setLongitud(loCursor.getDouble(4));
                loBean.setContador(loCursor.getInt(5));
                loBean.setTipo(loCursor.getInt(6));
                loList.add(loBean);
            }
        });
        return loList.isEmpty() ? null : loList.get(0);
    }

    /**
     * Because pruning runs first, rows DaoRecientes wrote to the same table are also removed. The
     * read has no tipo filter and orders by idRecientes descending, which puts the most recently
     * saved or updated place first.
     */
    public ArrayList<BeanRecientes> fnListAll(boolean flagLimit) {
        Log.d("DaoRecientes", "fnListAll");

        fnDeleteRecent();

        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT");
        sql.append(" idRecientes,");
        sql.append(" nombre,");
        sql.append(" descripcion,");
        sql.append(" latitud,");
        sql.append(" longitud,");
        sql.append(" contador,");
        sql.append(" tipo");
        sql.append(" FROM TRRecientes");
        sql.append(" ORDER BY idRecientes DESC");
        if (flagLimit) {
            sql.append(" LIMIT 3");
        }

        final ArrayList<BeanRecientes> loList = new ArrayList<BeanRecientes>();

        getSQLQuery(sql.toString(), new RowListener() {
            @Override
            public void setRow(long arg0, Cursor loCursor) {
                BeanRecientes loBean = new BeanRecientes();
                loBean.setIdRecientes(loCursor.getString(0));
                loBean.setNombre(loCursor.getString(1));
                loBean.setDescripcion(loCursor.getString(2));
                loBean.setLatitud(loCursor.getDouble(3));
                loBean.setLongitud(loCursor.getDouble(4));
                loBean.setContador(loCursor.getInt(5));
                loBean.setTipo(loCursor.getInt(6));
                loList.add(loBean);
            }
        });
        return loList;
    }


    /**
     * Inserts the bean as a new row through executeSQLBatch and returns its result, or false on an
     * exception. The id is appended unquoted, while name and description are quoted and escaped.
     */
    private boolean fnSave(BeanRecientes po) {
        try {
            List<String> loSQLList = new ArrayList<String>();

            StringBuffer sb = new StringBuffer();
            sb.append("INSERT INTO TRRecientes (");
            sb.append(" idRecientes,");
            sb.append(" nombre,");
            sb.append(" descripcion,");
            sb.append(" latitud,");
            sb.append(" longitud,");
            sb.append(" contador,");
            sb.append(" tipo");
            sb.append(") VALUES (");

            sb.append(po.getIdRecientes()).append(",");
            sb.append("'").append(fnEscapeSQL(po.getNombre())).append("',");
            sb.append("'").append(fnEscapeSQL(po.getDescripcion())).append("',");
            sb.append("'").append(po.getLatitud()).append("',");
            sb.append("'").append(po.getLongitud()).append("',");
            sb.append("'").append(po.getContador()).append("',");
            sb.append("'").append(po.getTipo()).append("')");

            loSQLList.add(sb.toString());
            return executeSQLBatch(loSQLList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Records a use of a place and returns whether the SQL ran. A new place gets a row with
     * contador 1; an existing one gets a higher contador and a fresh id through fnUpdate.
     */
    public boolean fnSaveOrUpdate(BeanRecientes po) {
        // set default datos
        po.setDefaults();

        /* #valida si ya existe el registro */
        BeanRecientes oExist = fnExist(po);
        // When the coordinates already exist, the stored row replaces the argument. Its id, name,
        // description and tipo are the ones written back, not the caller's.
        if (oExist != null) po = oExist;

        /* #si no existe se cra el registro */
        if (po.getIdRecientes().isEmpty()) {
            // forzamos con la fecha
            po.setIdRecientes(String.valueOf(System.currentTimeMillis()));
            // The id is the current time in milliseconds, which is also the sort key fnListAll and
            // fnDeleteRecent use to decide which rows are newest.
            po.setContador(1);
            return fnSave(po);
        } else { /* #Si existe se aumenta el contador */
            // Example: a stored contador of 2 becomes 3, and fnUpdate writes 3 together with a new
            // id.
            po.setContador(po.getContador() + 1);
            return fnUpdate(po);
        }
    }


    /**
     * Besides writing contador and tipo, this replaces the row's id with the current time in
     * milliseconds. A place used again therefore moves to the top of the id order and survives the
     * next fnDeleteRecent. The WHERE clause uses the old id still held by the bean, and the bean
     * keeps that old id after the call.
     */
    private boolean fnUpdate(BeanRecientes po) {
        try {
            String idRecientes = String.valueOf(System.currentTimeMillis());

            List<String> loSQLList = new ArrayList<String>();

            StringBuffer sb = new StringBuffer();
            sb.append("UPDATE TRRecientes SET");
            sb.append(" contador = ").append(po.getContador()).append(",");
            sb.append(" tipo = ").append(po.getTipo()).append(",");
            sb.append(" idRecientes = ").append(idRecientes);
            sb.append(" where idRecientes = '").append(po.getIdRecientes()).append("'");

            loSQLList.add(sb.toString());
            return executeSQLBatch(loSQLList);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnUpdate>: " + e.getMessage());
        }
        return false;
    }


    /**
     * Deletes every row whose id is not among the three highest, then returns what executeSQLQuery
     * reports, or false on an exception. Example: with ids 10, 20, 30 and 40, only the row with id
     * 10 is deleted.
     */
    public boolean fnDeleteRecent() {
        Log.d(getClass().getSimpleName(), "fnDeleteRecent");
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(" DELETE FROM TRRecientes");
            sql.append(" WHERE NOT idRecientes");
            sql.append(" IN");
            sql.append(" (");
            sql.append(" SELECT idRecientes FROM TRRecientes");
            sql.append(" WHERE idRecientes");
            sql.append(" ORDER BY idRecientes DESC");
            sql.append(" LIMIT 3");
            sql.append(" )");
            Log.d(getClass().getSimpleName(), "SQL <fnDeleteRecent" + sql.toString());
            return executeSQLQuery(sql.toString());
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnDeleteRecent>: " + e.getMessage());
        }
        return false;
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String fnEscapeSQL(String valor) {
        // A null argument becomes the text null through String.valueOf, not SQL NULL, before its
        // quotes are doubled.
        return String.valueOf(valor).replace("'", "''");
    }

}
