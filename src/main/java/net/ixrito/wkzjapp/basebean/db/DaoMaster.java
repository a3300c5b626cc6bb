package net.ixrito.wkzjapp.basebean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the three DAOs: knows the schema version, creates and drops their tables, and opens
 * sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. Raising it makes the platform call onUpgrade on an existing
     * database, and OpenHelper leaves that to subclasses.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs its createTable here, its dropTable below and a registerDaoClass in
        // the constructor. Without all three, its DAO has no table or no config.
        DownLoadTaskDao.createTable(db, ifNotExists);
        PlayRecordDao.createTable(db, ifNotExists);
        TaskCompletionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownLoadTaskDao.dropTable(db, ifExists);
        PlayRecordDao.dropTable(db, ifExists);
        TaskCompletionDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownLoadTaskDao.class);
        registerDaoClass(PlayRecordDao.class);
        registerDaoClass(TaskCompletionDao.class);
    }

    public DaoSession newSession() {
        // With the Session scope, loading the same row twice in one session gives back the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is first made; subclasses decide what an upgrade
     * does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because this runs only when the file is first made; an existing
            // table would be an error here.
            createAllTables(db, false);
        }
    }
}
