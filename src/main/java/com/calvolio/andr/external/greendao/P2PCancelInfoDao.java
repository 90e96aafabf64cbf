/*
 * Persists P2PCancelInfo objects in the P2_PCANCEL_INFO table through greenDAO. bindValues turns
 * an object into statement parameters for insert and update, readEntity turns a cursor row back
 * into an object, and updateKeyAfterInsert writes the generated key back. Each column's position
 * comes from its Properties ordinal: bind index ordinal+1 and cursor column offset+ordinal. So the
 * schema, Properties and every bind and read must stay in the same order. Send time is a primitive
 * long stored as INTEGER.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.P2PCancelInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class P2PCancelInfoDao extends AbstractDao<P2PCancelInfo, Long> {

    public static final String TABLENAME = "P2_PCANCEL_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Service_code = new Property(1, String.class, "service_code", false, "SERVICE_CODE");
        /**
         * long.class rather than Long: the field cannot be null, which is why the column is
         * INTEGER NOT NULL and bindValues binds it unconditionally.
         */
        public final static Property Send_time = new Property(2, long.class, "send_time", false, "SEND_TIME");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Target_id = new Property(4, String.class, "target_id", false, "TARGET_ID");
    }


    public P2PCancelInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public P2PCancelInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Among the data columns only SERVICE_CODE may be NULL; send time, user id and target id
        // are required.
        db.execSQL("CREATE TABLE " + constraint + "\"P2_PCANCEL_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVICE_CODE\" TEXT," + // 1: service_code
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 2: send_time
                "\"USER_ID\" TEXT NOT NULL ," + // 3: user_id
                "\"TARGET_ID\" TEXT NOT NULL );"); // 4: target_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"P2_PCANCEL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, P2PCancelInfo entity) {
        // Clears values left from a previous entity so an unbound null service code is stored as
        // NULL.
        stmt.clearBindings();
 
        // Leaving the id unbound lets AUTOINCREMENT pick the key for a new row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String service_code = entity.getService_code();
        if (service_code != null) {
            stmt.bindString(2, service_code);
        }
        // Send time, user id and target id are bound without null checks to match their NOT NULL
        // columns, so user id and target id must be set before saving.
        stmt.bindLong(3, entity.getSend_time());
        stmt.bindString(4, entity.getUser_id());
        stmt.bindString(5, entity.getTarget_id());
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, P2PCancelInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String service_code = entity.getService_code();
        if (service_code != null) {
            stmt.bindString(2, service_code);
        }
        stmt.bindLong(3, entity.getSend_time());
        stmt.bindString(4, entity.getUser_id());
        stmt.bindString(5, entity.getTarget_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public P2PCancelInfo readEntity(Cursor cursor, int offset) {
        // A NULL service code becomes null, while the required columns are read directly, send
        // time as a long. With offset 2, the id comes from column 2 and target id from column 6.
        P2PCancelInfo entity = new P2PCancelInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // service_code
            cursor.getLong(offset + 2), // send_time
            cursor.getString(offset + 3), // user_id
            cursor.getString(offset + 4) // target_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, P2PCancelInfo entity, int offset) {
        // Same column offsets as the constructor path, applied through setters to an existing
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setService_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSend_time(cursor.getLong(offset + 2));
        entity.setUser_id(cursor.getString(offset + 3));
        entity.setTarget_id(cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(P2PCancelInfo entity, long rowId) {
        // Copies SQLite's generated rowid into the entity so it counts as persisted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(P2PCancelInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(P2PCancelInfo entity) {
        // Requires a non-null entity; false means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
