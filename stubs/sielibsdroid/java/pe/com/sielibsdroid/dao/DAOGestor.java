/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

/** Base of the app's DAOs: runs SQL on the app's SQLite database (databases/<dbName>), one handle per call. */
public class DAOGestor {
    private final Context context;
    private final String dbName;
    private final boolean logDbWrite;
    private Object object;

    public interface RowListener {
        void setRow(long rowIndex, Cursor cursor) throws Exception;
    }

    /** A failed executeSQLBatch; its cause is the database's error (DaoMaestros.fnGrabarFavAll catches it). */
    public static class DALException extends RuntimeException {
        public DALException(Throwable cause) {
            super(cause);
        }
    }

    public DAOGestor(Context context, String dbName, boolean logDbWrite) {
        this.context = context;
        this.dbName = dbName;
        this.logDbWrite = logDbWrite;
    }

    protected SQLiteDatabase openDatabase() {
        return context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** Hands each row of the query to the listener (0-based index); errors are logged, not thrown. */
    protected void getSQLQuery(String sql, RowListener listener) {
        object = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase();
            cursor = db.rawQuery(sql, null);
            for (long row = 0; cursor.moveToNext(); row++) listener.setRow(row, cursor);
        } catch (Exception e) {
            Log.e("DAOGestor", sql, e);
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
    }

    protected boolean executeSQLQuery(String sql) {
        if (logDbWrite) Log.v("DAOGestor", sql);
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e("DAOGestor", sql, e);
            return false;
        } finally {
            if (db != null) db.close();
        }
    }

    /** Runs all statements in one transaction; on a failure rolls back and throws it. */
    protected boolean executeSQLBatch(List<String> sqls) {
        SQLiteDatabase db = openDatabase();
        try {
            db.beginTransaction();
            for (String sql : sqls) {
                if (logDbWrite) Log.v("DAOGestor", sql);
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            throw new DALException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** Whether the query returns a row. */
    protected boolean getExist(String sql) {
        final boolean[] exists = {false};
        getSQLQuery(sql, new RowListener() {
            @Override
            public void setRow(long rowIndex, Cursor cursor) {
                exists[0] = true;
            }
        });
        return exists[0];
    }

    protected void setObject(Object object) {
        this.object = object;
    }

    protected Object getObject() {
        return object;
    }

    protected Context getContext() {
        return context;
    }
}
