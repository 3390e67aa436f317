/*
 * Inserts one BeanGeneral row into the GRGeneral table of the app's SQLite database, whose name
 * comes from the db_name string resource. fnGrabarGeneral opens the database itself through the
 * stored Context instead of through DAOGestor, builds the INSERT as text, and runs it. Because the
 * close is in finally, it runs on both the success path and the error path. The method returns an
 * empty string on success, or "Error: " plus the exception message.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneral;

public class DaoGeneral extends DAOGestor
{
    private Context context;

    public DaoGeneral(Context poContext)
    {
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = poContext;
    }


    public String fnGrabarGeneral(BeanGeneral poBean)
    {
        SQLiteDatabase loDB = this.context.openOrCreateDatabase(this.context.getString(R.string.db_name), Context.MODE_PRIVATE, null);
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO GRGeneral (grupo, codigo, valor, extra) VALUES ('");
        sb.append(fnEscapeSQL(poBean.grupo));
        sb.append("',");
        // codigo is appended without quotes, so it goes in as a bare literal, while grupo, valor
        // and extra are quoted and passed through fnEscapeSQL.
        sb.append(poBean.codigo);
        sb.append(", '");
        sb.append(fnEscapeSQL(poBean.valor));
        sb.append("', '");
        sb.append(fnEscapeSQL(poBean.extra));
        sb.append("')");

        try
        {
            Log.v("DAOGeneral", "SQL: " + sb.toString());
            loDB.execSQL(sb.toString());
        }
        catch(Exception e)
        {
            Log.v("SQL", "piCodCliente => NULL");
            return "Error: " + e.getMessage();
        }
        finally
        {
            loDB.close();
        }
        return "";
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String fnEscapeSQL(Object poValor)
    {
        // String.valueOf turns null into the four-letter text null, so a null field is stored as
        // that text and not as SQL NULL.
        return String.valueOf(poValor).replace("'", "''");
    }
}
