/*
 * Maps GDJPushInfo objects to rows of the GDJPUSH_INFO SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls these hooks to build insert and update statements, to rebuild objects from
 * query cursors and to learn the generated key. Column positions are fixed by the Properties
 * ordinals: ordinal n is bind index n+1 in bindValues and cursor column offset+n in readEntity. So
 * the schema in createTable, the Properties list and every bind and read must change together.
 * Every column except the numeric key is stored as TEXT, including send time, duration and the
 * read flag.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.GDJPushInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Keyed by a Long that stays null until the row is inserted, after which it holds the SQLite
 * rowid.
 */
public class GDJPushInfoDao extends AbstractDao<GDJPushInfo, Long> {

    public static final String TABLENAME = "GDJPUSH_INFO";

    /**
     * Query-builder handles for each column; the first argument is the column position used by
     * bindValues and readEntity, and only Id is marked as the primary key, mapped to "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Msg_type = new Property(2, String.class, "msg_type", false, "MSG_TYPE");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property Send_time = new Property(5, String.class, "send_time", false, "SEND_TIME");
        public final static Property Duration = new Property(6, String.class, "duration", false, "DURATION");
        public final static Property Read = new Property(7, String.class, "read", false, "READ");
    }


    public GDJPushInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao; the other constructor builds the DAO from the
     * config alone.
     */
    public GDJPushInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so
        // calling it twice does not fail; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is the only NOT NULL column besides the key; the others accept NULL, which
        // bindValues produces by skipping a binding.
        db.execSQL("CREATE TABLE " + constraint + "\"GDJPUSH_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT NOT NULL ," + // 1: user_id
                "\"MSG_TYPE\" TEXT," + // 2: msg_type
                "\"SOURCE\" TEXT," + // 3: source
                "\"DATA\" TEXT," + // 4: data
                "\"SEND_TIME\" TEXT," + // 5: send_time
                "\"DURATION\" TEXT," + // 6: duration
                "\"READ\" TEXT);"); // 7: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDJPUSH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDJPushInfo entity) {
        // Clearing first means any nullable field skipped below is stored as NULL rather than
        // keeping a value bound for a previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), so SQLite's AUTOINCREMENT assigns the next
        // key on insert; updateKeyAfterInsert then copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check to match the NOT NULL column, so the entity must carry a user
        // id before it is saved.
        stmt.bindString(2, entity.getUser_id());
 
        String msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindString(3, msg_type);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(6, send_time);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(7, duration);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(8, read);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain Android SQLiteStatement path;
     * both must list the same columns in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GDJPushInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUser_id());
 
        String msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindString(3, msg_type);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(6, send_time);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(7, duration);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(8, read);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; offset lets the entity start partway
        // through a row, so with offset 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GDJPushInfo readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull so SQL NULL becomes a Java null; user_id is
        // read directly since the schema forbids NULL there. Example at offset 0: a row whose
        // MSG_TYPE is NULL yields msg_type null, and its DATA text from column 4 lands in data.
        GDJPushInfo entity = new GDJPushInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msg_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // send_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // duration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // read
        );
        return entity;
    }
     
    /**
     * Refills an existing object from the row instead of creating one, using the same offsets as
     * the constructor path; keep both in step.
     */
    @Override
    public void readEntity(Cursor cursor, GDJPushInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getString(offset + 1));
        entity.setMsg_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSend_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRead(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GDJPushInfo entity, long rowId) {
        // rowId is the value SQLite generated for "_id"; storing it makes hasKey true and lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GDJPushInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDJPushInfo entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; false means the
        // object has never been inserted or its id was cleared.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True declares that these objects can be changed through setters, which
        // updateKeyAfterInsert and the setter-based readEntity rely on.
        return true;
    }
    
}
