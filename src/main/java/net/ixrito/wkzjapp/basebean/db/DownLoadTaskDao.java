/*
 * Stores DownLoadTask objects in a SQLite table through greenDAO: createTable and dropTable manage
 * the table, bindValues copies an object's thirteen fields into an insert or update statement, and
 * readEntity and readKey turn a cursor row back into an object or its key. Positions must agree
 * everywhere: Properties ordinal N is column N in createTable, cursor offset+N when reading, and
 * statement parameter N+1 when binding. After an insert, greenDAO hands the new row id to
 * updateKeyAfterInsert, which writes it back into the object.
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
 * Maps DownLoadTask to DOWN_LOAD_TASK with a Long key kept in the "_id" column.
 */
public class DownLoadTaskDao extends AbstractDao<DownLoadTask, Long> {

    public static final String TABLENAME = "DOWN_LOAD_TASK";

    public static class Properties {
        /**
         * Ordinals 0 to 12 follow the table's column order; the last argument is the column name,
         * so the key column is "_id" while the field is named id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, int.class, "key", false, "KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        public final static Property Size = new Property(7, String.class, "size", false, "SIZE");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Typeid = new Property(9, String.class, "typeid", false, "TYPEID");
        public final static Property Courseid = new Property(10, int.class, "courseid", false, "COURSEID");
        public final static Property Liveid = new Property(11, int.class, "liveid", false, "LIVEID");
        public final static Property Livechapterid = new Property(12, int.class, "livechapterid", false, "LIVECHAPTERID");
    }


    public DownLoadTaskDao(DaoConfig config) {
        super(config);
    }
    
    public DownLoadTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DOWN_LOAD_TASK"
        // (...) and does nothing when the table exists; DaoMaster.OpenHelper.onCreate passes
        // false, so there an existing table makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, which SQLite uses as the rowid, so a row inserted without
        // an id gets a fresh one; int fields are NOT NULL while text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" INTEGER NOT NULL ," + // 1: key
                "\"NAME\" TEXT," + // 2: name
                "\"URL\" TEXT," + // 3: url
                "\"PATH\" TEXT," + // 4: path
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"MD5\" TEXT," + // 6: md5
                "\"SIZE\" TEXT," + // 7: size
                "\"TYPE\" TEXT," + // 8: type
                "\"TYPEID\" TEXT," + // 9: typeid
                "\"COURSEID\" INTEGER NOT NULL ," + // 10: courseid
                "\"LIVEID\" INTEGER NOT NULL ," + // 11: liveid
                "\"LIVECHAPTERID\" INTEGER NOT NULL );"); // 12: livechapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes SQLite report an error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadTask entity) {
        // The statement is reused across entities, so clearing first makes a parameter skipped
        // below for a null field stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the row id; for example id null, key 5, name
        // "a.mp4", url null binds parameter 1 NULL, 2 to 5, 3 to "a.mp4" and 4 NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally since they cannot be null, matching their NOT
        // NULL columns.
        stmt.bindLong(2, entity.getKey());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getStatus());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(10, typeid);
        }
        stmt.bindLong(11, entity.getCourseid());
        stmt.bindLong(12, entity.getLiveid());
        stmt.bindLong(13, entity.getLivechapterid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadTask entity) {
        // Same binding as the DatabaseStatement overload above, for Android's own statement type;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKey());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getStatus());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(10, typeid);
        }
        stmt.bindLong(11, entity.getCourseid());
        stmt.bindLong(12, entity.getLiveid());
        stmt.bindLong(13, entity.getLivechapterid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads rows
        // whose columns follow other columns, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownLoadTask readEntity(Cursor cursor, int offset) {
        // Null text columns become null Strings; integer columns go through getInt with no null
        // check, relying on their NOT NULL constraint.
        DownLoadTask entity = new DownLoadTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // typeid
            cursor.getInt(offset + 10), // courseid
            cursor.getInt(offset + 11), // liveid
            cursor.getInt(offset + 12) // livechapterid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownLoadTask entity, int offset) {
        // Fills an existing object instead of creating one, overwriting every field, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTypeid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseid(cursor.getInt(offset + 10));
        entity.setLiveid(cursor.getInt(offset + 11));
        entity.setLivechapterid(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DownLoadTask entity, long rowId) {
        // The insert's rowId becomes the entity's id, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownLoadTask entity) {
        // Returns null for a null entity, whereas hasKey below calls getId directly and so expects
        // a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadTask entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
