/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.dao;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** Prepares the app's local database from its schema, res/xml/tables.xml (one CREATE ... IF NOT EXISTS per <table>). */
public class DaoConfiguracion extends DAOGestor {

    public DaoConfiguracion(Context context) {
        super(context, dbName(context), false);
    }

    private static String dbName(Context context) {
        int id = context.getResources().getIdentifier("db_name", "string", context.getPackageName());
        return id == 0 ? context.getPackageName() + ".db" : context.getString(id);
    }

    /** Runs each <table> text of the package's R.xml.tables; does nothing when the package has none. */
    public void subDataFramework(String packageName) {
        int id = getContext().getResources().getIdentifier("tables", "xml", packageName);
        if (id == 0) return;
        List<String> sqls = new ArrayList<>();
        try (XmlResourceParser parser = getContext().getResources().getXml(id)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "table".equals(parser.getName())) {
                    sqls.add(parser.nextText().trim());
                }
            }
            executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e("DaoConfiguracion", "tables", e);
        }
    }
}
