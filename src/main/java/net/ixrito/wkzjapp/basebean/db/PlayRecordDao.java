/*
 * Stores PlayRecord objects in PLAY_RECORD the same way: seven columns, an "_id" key that SQLite
 * fills on insert and updateKeyAfterInsert writes back, nullable typeid and type text, and a NOT
 * NULL playtime plus three int ids. Properties ordinals, cursor offsets and bind indices (ordinal
 * plus one) must stay in step with the column order in createTable.
 */
package net.ixrito.wkzjapp.basebean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PlayRecord to PLAY_RECORD with a Long key kept in the "_id" column.
 */
public class PlayRecordDao extends AbstractDao<PlayRecord, Long> {

    public static final String TABLENAME = "PLAY_RECORD";

    public static class Properties {
        /**
         * Ordinal 2, playtime, is a long, so readEntity uses getLong for it rather than the getInt
         * used for the three id columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Typeid = new Property(1, String.class, "typeid", false, "TYPEID");
        public final static Property Playtime = new Property(2, long.class, "playtime", false, "PLAYTIME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Courseid = new Property(4, int.class, "courseid", false, "COURSEID");
        public final static Property Liveid = new Property(5, int.class, "liveid", false, "LIVEID");
        public final static Property Livechapterid = new Property(6, int.class, "livechapterid", false, "LIVECHAPTERID");
    }


    public PlayRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides between an error and doing nothing when PLAY_RECORD already exists;
        // DaoMaster.createAllTables passes its own flag through.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPEID\" TEXT," + // 1: typeid
                "\"PLAYTIME\" INTEGER NOT NULL ," + // 2: playtime
                "\"TYPE\" TEXT," + // 3: type
                "\"COURSEID\" INTEGER NOT NULL ," + // 4: courseid
                "\"LIVEID\" INTEGER NOT NULL ," + // 5: liveid
                "\"LIVECHAPTERID\" INTEGER NOT NULL );"); // 6: livechapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Called from DaoMaster.dropAllTables together with the other two tables' drops.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayRecord entity) {
        // Clears the reused statement so a null typeid or type is stored as NULL rather than a
        // previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(2, typeid);
        }
        // playtime, courseid, liveid and livechapterid are primitives and always bound; for
        // example playtime 12000 and courseid 3 fill parameters 3 and 5.
        stmt.bindLong(3, entity.getPlaytime());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getCourseid());
        stmt.bindLong(6, entity.getLiveid());
        stmt.bindLong(7, entity.getLivechapterid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayRecord entity) {
        // Must mirror the DatabaseStatement overload above parameter for parameter.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(2, typeid);
        }
        stmt.bindLong(3, entity.getPlaytime());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getCourseid());
        stmt.bindLong(6, entity.getLiveid());
        stmt.bindLong(7, entity.getLivechapterid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayRecord readEntity(Cursor cursor, int offset) {
        // Argument order must match the PlayRecord constructor: id, typeid, playtime, type,
        // courseid, liveid, livechapterid.
        PlayRecord entity = new PlayRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeid
            cursor.getLong(offset + 2), // playtime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.getInt(offset + 4), // courseid
            cursor.getInt(offset + 5), // liveid
            cursor.getInt(offset + 6) // livechapterid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayRecord entity, int offset) {
        // Overwrites every field of the given object from the row, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlaytime(cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseid(cursor.getInt(offset + 4));
        entity.setLiveid(cursor.getInt(offset + 5));
        entity.setLivechapterid(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayRecord entity, long rowId) {
        // Stores the new row id in the entity so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayRecord entity) {
        // Unlike getKey, this has no null check and expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
