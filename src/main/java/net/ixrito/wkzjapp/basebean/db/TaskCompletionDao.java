/*
 * Maps TaskCompletion objects to the TASK_COMPLETION table for greenDAO. It creates and drops the
 * table, binds an entity's fields into statements, rebuilds or refills entities from cursor rows,
 * and reads or assigns the Long key. Properties fixes the column order that every method here
 * relies on: a property's ordinal is its offset in the cursor, and the ordinal plus one is its
 * statement parameter index. DaoSession builds this DAO through the two-argument constructor.
 */
package net.ixrito.wkzjapp.basebean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TaskCompletionDao extends AbstractDao<TaskCompletion, Long> {

    public static final String TABLENAME = "TASK_COMPLETION";

    /**
     * Ordinals 0 to 6 must stay in step with the column order in createTable and with the indexes
     * used in bindValues and readEntity. Only Id is marked as the primary key, and it is stored in
     * column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Taskid = new Property(2, int.class, "taskid", false, "TASKID");
        public final static Property Questnum = new Property(3, int.class, "questnum", false, "QUESTNUM");
        public final static Property Taskjson = new Property(4, String.class, "taskjson", false, "TASKJSON");
        public final static Property Answerjson = new Property(5, String.class, "answerjson", false, "ANSWERJSON");
        public final static Property MediaAnswerJson = new Property(6, String.class, "mediaAnswerJson", false, "MEDIA_ANSWER_JSON");
    }


    public TaskCompletionDao(DaoConfig config) {
        super(config);
    }
    
    public TaskCompletionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "TASK_COMPLETION", so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_COMPLETION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"TASKID\" INTEGER NOT NULL ," + // 2: taskid
                "\"QUESTNUM\" INTEGER NOT NULL ," + // 3: questnum
                "\"TASKJSON\" TEXT," + // 4: taskjson
                "\"ANSWERJSON\" TEXT," + // 5: answerjson
                "\"MEDIA_ANSWER_JSON\" TEXT);"); // 6: mediaAnswerJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_COMPLETION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskCompletion entity) {
        // Old bindings are cleared first so a reused statement carries nothing over from a
        // previous entity. Any value skipped below because it is null is then bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the key for the INTEGER PRIMARY
        // KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getTaskid());
        stmt.bindLong(4, entity.getQuestnum());
 
        String taskjson = entity.getTaskjson();
        if (taskjson != null) {
            stmt.bindString(5, taskjson);
        }
 
        String answerjson = entity.getAnswerjson();
        if (answerjson != null) {
            stmt.bindString(6, answerjson);
        }
 
        String mediaAnswerJson = entity.getMediaAnswerJson();
        if (mediaAnswerJson != null) {
            stmt.bindString(7, mediaAnswerJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskCompletion entity) {
        // Binds the same way as the DatabaseStatement overload, but for the raw Android statement
        // type. Parameter n holds the property with ordinal n-1; for example, mediaAnswerJson with
        // ordinal 6 goes to parameter 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getTaskid());
        stmt.bindLong(4, entity.getQuestnum());
 
        String taskjson = entity.getTaskjson();
        if (taskjson != null) {
            stmt.bindString(5, taskjson);
        }
 
        String answerjson = entity.getAnswerjson();
        if (answerjson != null) {
            stmt.bindString(6, answerjson);
        }
 
        String mediaAnswerJson = entity.getMediaAnswerJson();
        if (mediaAnswerJson != null) {
            stmt.bindString(7, mediaAnswerJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so with offset 3 it is read from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskCompletion readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus the property ordinal, so a row whose entity columns
        // start at 0 yields mediaAnswerJson from column 6. NULL text becomes null, while the int
        // columns are read directly.
        TaskCompletion entity = new TaskCompletion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userid
            cursor.getInt(offset + 2), // taskid
            cursor.getInt(offset + 3), // questnum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // taskjson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answerjson
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // mediaAnswerJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskCompletion entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setTaskid(cursor.getInt(offset + 2));
        entity.setQuestnum(cursor.getInt(offset + 3));
        entity.setTaskjson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswerjson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMediaAnswerJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskCompletion entity, long rowId) {
        // Copies the row id returned by the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskCompletion entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskCompletion entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be updated after insertion.
        return true;
    }
    
}
