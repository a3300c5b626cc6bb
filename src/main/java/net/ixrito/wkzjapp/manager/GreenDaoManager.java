/*
 * Holds one process-wide greenDAO session over the database file wkzj-db.db. init must run before
 * getDaoSession, which returns null until then. init opens a writable database through
 * WKZJSQLiteOpenHelper and creates the session from a DaoMaster.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;

import net.ixrito.wkzjapp.basebean.db.DaoMaster;
import net.ixrito.wkzjapp.basebean.db.DaoSession;
import net.ixrito.wkzjapp.db.WKZJSQLiteOpenHelper;

public class GreenDaoManager {
    private static GreenDaoManager greenDaoManager;
    private static java.lang.String DB_NAME = "wkzj-db.db";
    private DaoSession daoSession;

    public static synchronized GreenDaoManager getInstance() {
        if (greenDaoManager == null) {
            greenDaoManager = new GreenDaoManager();
        }
        return greenDaoManager;
    }

    /**
     * Calling init again builds a new helper and replaces the stored session.
     */
    public void init(Context context) {
        WKZJSQLiteOpenHelper helper = new WKZJSQLiteOpenHelper(context, DB_NAME, null);
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        daoSession = master.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
