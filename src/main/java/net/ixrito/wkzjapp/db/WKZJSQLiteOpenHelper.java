package net.ixrito.wkzjapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import net.ixrito.wkzjapp.basebean.db.DaoMaster;

/**
 * Opens the app's greenDAO database. An upgrade keeps the stored rows: it only creates the tables
 * that are missing.
 */
public class WKZJSQLiteOpenHelper extends DaoMaster.OpenHelper {

    public WKZJSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true argument creates only the tables that do not exist yet. Existing tables keep
        // their rows and columns whatever the two versions are.
        DaoMaster.createAllTables(db, true);
    }
}
