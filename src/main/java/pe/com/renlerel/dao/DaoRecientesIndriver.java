/*
 * Keeps a capped history of recently used places in the TRRecientes table. Ids come from
 * System.currentTimeMillis, so a higher id means a more recent save or update. fnSaveOrUpdate
 * looks for a row with identical coordinates through fnExist, then either inserts a new row with
 * count 1 or raises the count and reissues the id, which moves the row to the top of the
 * newest-first listing. fnListAll first trims the table to the configured limit through
 * fnDeleteRecent and then reads one tipo; fnListAllRecentToFavorite turns tipo 1 rows into
 * BeanFavorito origins.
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
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.util.Parameters;

public class DaoRecientesIndriver extends DAOGestor {

    /**
     * Held only to read the configured limit from Parameters.
     */
    private Context context;

    public DaoRecientesIndriver(Context context) {
        // Opens the database named by the db_name string resource; the third argument is passed on
        // from Configuracion unchanged.
        super(context,context.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = context;
    }

    /**
     * Returns the first row whose stored latitude and longitude equal the bean's, or null if there
     * is none. The doubles are written into the SQL in Java's default text form, so a place at
     * -12.0464, -77.0428 produces latitud=-12.0464 AND longitud=-77.0428 and matches only exactly
     * equal stored values.
     */
    private BeanRecientes fnExist(final BeanRecientes beanRecientes) {
        // Filled from inside the row callback, which is why it is final; LIMIT 1 keeps it to one
        // element at most.
        final ArrayList<BeanRecientes> loList = new ArrayList<BeanRecientes>();
        double lat = beanRecientes.getLatitud();
        double lng = beanRecientes.getLongitud();
        getSQLQuery(" Select idRecientes, nombre, descripcion, latitud, longitud, contador, tipo " +
                " from TRRecientes" +
                " WHERE" +
                " latitud="+lat+" AND " +
                " longitud="+lng+" " +
                " LIMIT 1", new RowListener() {
            @Override
            public void setRow(long loID, Cursor loCursor) {
                BeanRecientes beanRecientes = new BeanRecientes();
                beanRecientes.setIdRecientes(loCursor.getString(0));
                beanRecientes.setNombre(loCursor.getString(1));
                beanRecientes.setDescripcion(loCursor.getString(2));
                beanRecientes.setLatitud(loCursor.getDouble(3));
                beanRecientes.setLongitud(loCursor.getDouble(4));
                beanRecientes.setContador(loCursor.getInt(5));
                beanRecientes.setTipo(loCursor.getInt(6));
                loList.add(beanRecientes);
            }
        });
        return loList.isEmpty()?null:loList.get(0);
    }

    /**
     * Metodo que obtiene el listado de la tabla de reecientes.
     **/
    public ArrayList<BeanRecientes> fnListAll(int tipo , boolean isSearch) {
        Log.d("DaoRecientes","fnListAll");

        // One limit both prunes the table and, when isSearch is true, caps the rows returned.
        // Pruning runs before the select, so the result never holds rows beyond the limit. Pruning
        // works across all tipos, so rows of one tipo can push out rows of another.
        int limite = Parameters.limiteRecientesPersistentes(context);
        //Se borran los registro excedidos en la persistencia.
        fnDeleteRecent(limite);

        StringBuilder loSQL = new StringBuilder();
        loSQL.append(" SELECT");
        loSQL.append(" idRecientes,");
        loSQL.append(" nombre,");
        loSQL.append(" descripcion,");
        loSQL.append(" latitud,");
        loSQL.append(" longitud,");
        loSQL.append(" contador,");
        loSQL.append(" tipo");
        loSQL.append(" FROM TRRecientes");
        loSQL.append(" WHERE tipo = ").append(tipo);
        // Newest first, because each id is the creation or last-update time in milliseconds.
        loSQL.append(" ORDER BY idRecientes DESC");

        // Without isSearch every remaining row of the tipo is returned; when pruning succeeded,
        // that is still at most limite rows in total.
        if (isSearch){
            loSQL.append(" LIMIT ").append(limite);
        }

        final ArrayList<BeanRecientes> loList = new ArrayList<BeanRecientes>();
        getSQLQuery(loSQL.toString(),new RowListener(){
            @Override
            public void setRow(long loID, Cursor loCursor) {
                BeanRecientes beanRecientes = new BeanRecientes();
                beanRecientes.setIdRecientes(loCursor.getString(0));
                beanRecientes.setNombre(loCursor.getString(1));
                beanRecientes.setDescripcion(loCursor.getString(2));
                beanRecientes.setLatitud(loCursor.getDouble(3));
                beanRecientes.setLongitud(loCursor.getDouble(4));
                beanRecientes.setContador(loCursor.getInt(5));
                beanRecientes.setTipo(loCursor.getInt(6));
                loList.add(beanRecientes);
            }
        });
        return loList;
    }

    /**
     * Metodo que graba en la tabla de recientes.
     **/
    private boolean fnSave(BeanRecientes beanRecientes) {
        // Inserts one row. The id goes in unquoted, while the text and numeric fields go in as
        // quoted literals. A null name or description becomes the text null through
        // String.valueOf, and a name like O'Higgins is written as 'O''Higgins'. Returns the batch
        // result, or false after printing any exception.
        try {
            List<String> loSQL = new ArrayList<String>();
            // Las comillas simples se duplican para no romper el literal SQL
            loSQL.add(new StringBuffer()
                            .append("INSERT INTO TRRecientes")
                            .append(" (")
                            .append(" idRecientes,")
                            .append(" nombre,")
                            .append(" descripcion,")
                            .append(" latitud,")
                            .append(" longitud,")
                            .append(" contador,")
                            .append(" tipo")
                            .append(") VALUES (")
                            .append(beanRecientes.getIdRecientes())
                            .append(",'")
                            .append(String.valueOf(beanRecientes.getNombre()).replace("'", "''"))
                            .append("','")
                            .append(String.valueOf(beanRecientes.getDescripcion()).replace("'", "''"))
                            .append("','")
                            .append(beanRecientes.getLatitud())
                            .append("','")
                            .append(beanRecientes.getLongitud())
                            .append("','")
                            .append(beanRecientes.getContador())
                            .append("','")
                            .append(beanRecientes.getTipo())
                            .append("')")
                            .toString()
            );

            return executeSQLBatch(loSQL);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Metodo que actualiza o graba el registro.
     **/
    public boolean fnSaveOrUpdate(BeanRecientes bean){

        // setDefaults runs before the coordinate lookup and before getIdRecientes is read below.
        bean.setDefaults();
        // If a row with the same coordinates exists, it replaces the incoming bean. The update
        // then keeps the stored name and description, not the new ones, but takes the new tipo.
        BeanRecientes recinetes = fnExist(bean);
        if (recinetes!=null){
            recinetes.setTipo(bean.getTipo());
            bean = recinetes;
        }
        // An empty id marks a new place: it gets the current time in milliseconds as its id and a
        // count of 1. Otherwise the count goes up by one, so a stored count of 3 is written as 4,
        // and fnUpdate replaces the id.
        if (bean.getIdRecientes().isEmpty()){
            String id = String.valueOf(System.currentTimeMillis());
            bean.setIdRecientes(id);
            bean.setContador(1);
            return fnSave(bean);
        }else{
            int contador = bean.getContador();
            contador = contador+1;
            bean.setContador(contador);
            return fnUpdate(bean);
        }
    }

    /**
     * Metodo que actualiza un registro con un nuevo id de la tabla recientes.
     **/
    private boolean fnUpdate(BeanRecientes beanRecientes) {
        // Writes the new count and tipo and swaps the id for the current time, so a reused place
        // jumps to the head of fnListAll's descending order. The WHERE matches the old id as a
        // quoted literal; if no row has that id, nothing changes. Failures are logged and return
        // false.
        try {
            String id = String.valueOf(System.currentTimeMillis());
            List<String> loSQL = new ArrayList<String>();
            loSQL.add(new StringBuffer()
                    .append("UPDATE TRRecientes SET")
                    .append(" contador = ").append(beanRecientes.getContador()).append(",")
                    .append(" tipo = ").append(beanRecientes.getTipo()).append(",")
                    .append(" idRecientes = ").append(id)
                    .append(" where idRecientes = '").append(beanRecientes.getIdRecientes()).append("'")
                    .toString()
            );
            return executeSQLBatch(loSQL);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(),"Error SQL <fnUpdate>: "+e.getMessage());
            return false;
        }
    }

    /**
     * Metodo que borra los registros excedidos en la persistencia de recientes.
     * */
    public boolean fnDeleteRecent(int limite){
        Log.d(getClass().getSimpleName(), "fnDeleteRecent");
        // Keeps the limite rows with the highest ids across every tipo and deletes the rest: with
        // limite 10 and 15 rows, the 5 lowest ids go. A limite of 0 leaves the subquery empty, so
        // NOT IN removes every row. Returns what executeSQLQuery returns, or false after logging
        // an exception.
        try {
            StringBuffer loSQL = new StringBuffer();
            loSQL.append(" DELETE FROM TRRecientes");
            loSQL.append(" WHERE NOT idRecientes");
            loSQL.append(" IN");
            loSQL.append(" (");
            loSQL.append(" SELECT idRecientes FROM TRRecientes");
            loSQL.append(" WHERE idRecientes");
            loSQL.append(" ORDER BY idRecientes DESC");
            loSQL.append(" LIMIT ").append(limite);
            loSQL.append(" )");

            Log.d(getClass().getSimpleName(), "SQL <fnDeleteRecent"+ loSQL.toString());
            return executeSQLQuery(loSQL.toString());

        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnDeleteRecent>: " + e.getMessage());
        }
        return false;
    }

    public ArrayList<BeanFavorito> fnListAllRecentToFavorite(){
        // Reads only tipo 1 rows, capped by the limit, and this call also prunes the table first.
        ArrayList<BeanRecientes> loListRecientes = fnListAll(1,true);
        ArrayList<BeanFavorito> loListFavorito = new ArrayList<BeanFavorito>();

        if (loListRecientes!=null){
            // An exception while mapping is logged, and the entries built up to that point are
            // still returned.
            try {
                if (loListRecientes.size()>0){
                    for (BeanRecientes beanRecientes:loListRecientes){
                        loListFavorito.add(
                                getBeanFavorito(beanRecientes)
                        );
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e(getClass().getSimpleName(),"Error <fnListAllRecentToFavorite>: "+e.getMessage());
            }
        }

        return loListFavorito;
    }

    /**
     * Copies the place into the origin fields and flags the entry as recent only, neither route
     * nor favorite. The destination gets an empty name and description and 0,0 coordinates.
     */
    private BeanFavorito getBeanFavorito(BeanRecientes beanRecientes){
        BeanFavorito beanFavorito = new BeanFavorito();

        beanFavorito.setNombreOrigen(beanRecientes.getNombre());
        beanFavorito.setDescripcionOrigen(beanRecientes.getDescripcion());
        beanFavorito.setLatitudOrigen(beanRecientes.getLatitud());
        beanFavorito.setLongitudOrigen(beanRecientes.getLongitud());

        beanFavorito.setRuta(false);
        beanFavorito.setFavorito(false);
        beanFavorito.setReciente(true);

        beanFavorito.setNombreDestino("");
        beanFavorito.setDescripcionDestino("");
        beanFavorito.setLatitudDestino(0);
        beanFavorito.setLongitudDestino(0);

        return beanFavorito;
    }


}
