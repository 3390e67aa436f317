/*
 * Keeps a usage count per place in the TRRecientes table, separately for each tipo. The entry
 * point is fnSaveOrUpdate. It looks up the row with the same latitude, longitude and tipo through
 * fnExist. If there is no match, it inserts a new row with a time-based id and a counter of 1. If
 * there is a match, it raises that row's counter by one. fnListAll reads the rows of one tipo with
 * the most-used first, which makes the counter the ranking key.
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

public class DaoRecientes extends DAOGestor {

    private Context context;

    public DaoRecientes(Context poContext) {
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = poContext;
    }

    /**
     * Returns the first row whose latitude, longitude and tipo equal the bean's values, or null if
     * none does. The doubles are written into the SQL in Java's default text form, so only an
     * exactly equal stored value matches: -12.0464 matches -12.0464 but not -12.04640001.
     */
    private BeanRecientes fnExist(BeanRecientes poBean) {
        double dlatitud = poBean.getLatitud();
        double dlongitud = poBean.getLongitud();
        int tipo = poBean.getTipo();

        final ArrayList<BeanRecientes> loList = new ArrayList<>();

        String sql = " Select idRecientes, nombre, descripcion, latitud, longitud, contador, tipo from TRRecientes" +
                " WHERE  latitud=" + dlatitud +
                " AND  longitud=" + dlongitud +
                " AND  tipo=" + tipo +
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
        // With LIMIT 1 the list holds zero or one bean, so this yields that bean or null.
        return loList.isEmpty() ? null : loList.get(0);
    }

    /**
     * Returns the saved places of the given tipo, ordered by contador from highest to lowest. With
     * flagLimit set, only the top two come back. Rows with equal contador come back in no set
     * order. The method returns an empty list, never null, when nothing matches.
     */
    public ArrayList<BeanRecientes> fnListAll(int tipo, boolean flagLimit) {
        Log.d("DaoRecientes", "fnListAll");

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
        sql.append(" WHERE tipo = ");
        sql.append(tipo);
        sql.append(" ORDER BY contador DESC");
        if (flagLimit) {
            sql.append(" LIMIT 2");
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
     * Inserts the bean as a new row through executeSQLBatch and returns its result, or false if
     * building or running the statement throws. The id is appended unquoted, while name and
     * description are quoted and escaped.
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
     * Records one more use of a place and returns whether the SQL ran. The bean is filled with
     * defaults before the lookup, so the lookup always works on a complete bean.
     */
    public boolean fnSaveOrUpdate(BeanRecientes po) {
        // set default datos
        po.setDefaults();

        /* #valida si ya existe el registro */
        BeanRecientes oExist = fnExist(po);
        // When a match exists, the stored row replaces the argument. The caller's nombre and
        // descripcion are then not written; only the stored counter changes.
        if (oExist != null) po = oExist;

        /* #si no existe se cra el registro */
        if (po.getIdRecientes().isEmpty()) {
            // forzamos con la fecha
            po.setIdRecientes(String.valueOf(System.currentTimeMillis()));
            // The new id was just set to the current time in milliseconds, so ids grow with
            // insertion time. The counter starts at 1 so that later matches count up from there.
            po.setContador(1);
            return fnSave(po);
        } else { /* #Si existe se aumenta el contador */
            // Example: a stored contador of 4 becomes 5, and fnUpdate writes 5 to the row with the
            // stored id.
            po.setContador(po.getContador() + 1);
            return fnUpdate(po);
        }
    }

    /**
     * Actualiza el contador
     */
    private boolean fnUpdate(BeanRecientes po) {
        try {
            List<String> loSQLList = new ArrayList<String>();

            StringBuffer sb = new StringBuffer();
            sb.append("UPDATE TRRecientes SET");
            sb.append(" contador = ").append(po.getContador());
            sb.append(" where idRecientes = '").append(po.getIdRecientes()).append("'");

            loSQLList.add(sb.toString());
            return executeSQLBatch(loSQLList);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnLimpiarActivo>: " + e.getMessage());
        }
        return false;
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String fnEscapeSQL(String valor) {
        // A null argument becomes the text null through String.valueOf, not SQL NULL. Example:
        // O'Hara becomes O''Hara.
        return String.valueOf(valor).replace("'", "''");
    }

}
