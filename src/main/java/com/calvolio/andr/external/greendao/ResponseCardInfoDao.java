/*
 * Stores ResponseCardInfo objects in RESPONSE_CARD_INFO for greenDAO. SQLite has no boolean type,
 * so bindValues writes the is_expired and is_robbed flags as INTEGER 1 or 0, and readEntity turns
 * any non-zero value back into true. Column order is set by the Properties ordinals: bind index
 * ordinal+1 on write and cursor column offset+ordinal on read. So the schema, Properties and all
 * binds and reads must change together. The key starts null and is filled from the SQLite rowid
 * once an insert succeeds.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.ResponseCardInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ResponseCardInfoDao extends AbstractDao<ResponseCardInfo, Long> {

    public static final String TABLENAME = "RESPONSE_CARD_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(2, String.class, "extra", false, "EXTRA");
        /**
         * Primitive booleans, so the flags are never null and their columns are INTEGER NOT NULL.
         */
        public final static Property Is_expired = new Property(3, boolean.class, "is_expired", false, "IS_EXPIRED");
        public final static Property Is_robbed = new Property(4, boolean.class, "is_robbed", false, "IS_ROBBED");
        public final static Property Service_code = new Property(5, String.class, "service_code", false, "SERVICE_CODE");
        public final static Property Send_time = new Property(6, long.class, "send_time", false, "SEND_TIME");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        public final static Property Target_id = new Property(8, String.class, "target_id", false, "TARGET_ID");
    }


    public ResponseCardInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ResponseCardInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Content, extra and service code may be NULL; both flags, send time, user id and target
        // id are required.
        db.execSQL("CREATE TABLE " + constraint + "\"RESPONSE_CARD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"EXTRA\" TEXT," + // 2: extra
                "\"IS_EXPIRED\" INTEGER NOT NULL ," + // 3: is_expired
                "\"IS_ROBBED\" INTEGER NOT NULL ," + // 4: is_robbed
                "\"SERVICE_CODE\" TEXT," + // 5: service_code
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 6: send_time
                "\"USER_ID\" TEXT NOT NULL ," + // 7: user_id
                "\"TARGET_ID\" TEXT NOT NULL );"); // 8: target_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESPONSE_CARD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResponseCardInfo entity) {
        // Resets every parameter so a nullable field the entity leaves null is stored as NULL, not
        // as a value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves the key for AUTOINCREMENT to assign.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
        // Booleans become 1 or 0: an expired card that is not robbed binds 1 at index 4 and 0 at
        // index 5.
        stmt.bindLong(4, entity.getIs_expired() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_robbed() ? 1L: 0L);
 
        String service_code = entity.getService_code();
        if (service_code != null) {
            stmt.bindString(6, service_code);
        }
        // Bound without null checks to match the NOT NULL columns, so user id and target id must
        // be set before the entity is saved.
        stmt.bindLong(7, entity.getSend_time());
        stmt.bindString(8, entity.getUser_id());
        stmt.bindString(9, entity.getTarget_id());
    }

    /**
     * Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * not drift apart.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResponseCardInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
        stmt.bindLong(4, entity.getIs_expired() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_robbed() ? 1L: 0L);
 
        String service_code = entity.getService_code();
        if (service_code != null) {
            stmt.bindString(6, service_code);
        }
        stmt.bindLong(7, entity.getSend_time());
        stmt.bindString(8, entity.getUser_id());
        stmt.bindString(9, entity.getTarget_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every read so the entity's columns can begin partway through a row; the
        // key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ResponseCardInfo readEntity(Cursor cursor, int offset) {
        // Flags are read with getShort and compared to 0, so a stored 1 gives true and 0 gives
        // false. Example at offset 0: a row with IS_EXPIRED 1 and IS_ROBBED 0 builds an expired,
        // unrobbed card whose send time comes from column 6.
        ResponseCardInfo entity = new ResponseCardInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // extra
            cursor.getShort(offset + 3) != 0, // is_expired
            cursor.getShort(offset + 4) != 0, // is_robbed
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // service_code
            cursor.getLong(offset + 6), // send_time
            cursor.getString(offset + 7), // user_id
            cursor.getString(offset + 8) // target_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ResponseCardInfo entity, int offset) {
        // Same column layout as the constructor path, written through setters into an object the
        // caller already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtra(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_expired(cursor.getShort(offset + 3) != 0);
        entity.setIs_robbed(cursor.getShort(offset + 4) != 0);
        entity.setService_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSend_time(cursor.getLong(offset + 6));
        entity.setUser_id(cursor.getString(offset + 7));
        entity.setTarget_id(cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ResponseCardInfo entity, long rowId) {
        // Stores the generated rowid as the id so the object now has a key for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ResponseCardInfo entity) {
        // Gives null instead of throwing when no entity is passed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResponseCardInfo entity) {
        // Needs a non-null entity; false marks an object that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True declares that these objects can be changed through setters, as updateKeyAfterInsert
        // and the setter-based readEntity need.
        return true;
    }
    
}
