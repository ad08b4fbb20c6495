/*
 * Opens the app's SQLite database through SQLiteOpenHelper, building it from caller-given scripts
 * on first creation and migrating older versions with the ScriptUpdate arrays. The framework calls
 * onCreate when no database exists and onUpgrade when the stored version is below the one given to
 * the constructor. Both paths run plain SQL strings through execSQL.
 */
package br.com.dorvetia.persistencia.repositorio;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SQLiteHelper extends SQLiteOpenHelper {

    private String[] scriptSQLCreate;
    private String[] insertScript;

    SQLiteHelper(Context context, String dbName, int version, String[] scriptSQLCreate, String[] insertScript) {
        super(context, dbName, null, version);
        this.scriptSQLCreate = scriptSQLCreate;
        this.insertScript = insertScript;
    }

    /**
     * Create scripts run before inserts so the inserted rows have tables to land in. A null array
     * here throws, and a failing statement is not caught, so it stops creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : scriptSQLCreate) {
            db.execSQL(sql);
        }
        for (String sql : insertScript) {
            db.execSQL(sql);
        }
    }

    /**
     * Runs each statement on its own and only prints a failure, so one bad statement does not stop
     * the rest; a null array does nothing.
     */
    private void executeUpdate(SQLiteDatabase db, String[] updateScript) {
        if (updateScript != null) {
            for (int i = 0; i < updateScript.length; i++) {
                try {
                    db.execSQL(updateScript[i]);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The checks are cumulative with no else, so an old version of 3 runs scripts 4 through 9 in
     * order. Every step up to 9 whose check holds runs, whatever the value of newVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            if (oldVersion < 2) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_2);
            }
            if (oldVersion < 3) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_3);
            }
            if (oldVersion < 4) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_4);
            }
            if (oldVersion < 5) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_5);
            }
            if (oldVersion < 6) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_6);
            }
            if (oldVersion < 7) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_7);
            }
            if (oldVersion < 8) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_8);
            }
            if (oldVersion < 9) {
                executeUpdate(db, ScriptUpdate.UPDATE_VERSION_9);
            }
        }
    }
}
