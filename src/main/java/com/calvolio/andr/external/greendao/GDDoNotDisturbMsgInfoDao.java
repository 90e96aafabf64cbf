/*
 * Maps GDDoNotDisturbMsgInfo entities to and from the four-column GDDO_NOT_DISTURB_MSG_INFO table:
 * an autoincrement id, two required strings and a required int count. Every column except _id is
 * NOT NULL, so bindValues binds the other three unconditionally and readEntity checks isNull only
 * on the id. An insert without an id lets SQLite choose it, and updateKeyAfterInsert writes that
 * value back into the entity.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.GDDoNotDisturbMsgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GDDO_NOT_DISTURB_MSG_INFO".
 */
public class GDDoNotDisturbMsgInfoDao extends AbstractDao<GDDoNotDisturbMsgInfo, Long> {

    public static final String TABLENAME = "GDDO_NOT_DISTURB_MSG_INFO";

    /**
     * Properties of entity GDDoNotDisturbMsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property LoginUserId = new Property(2, String.class, "loginUserId", false, "LOGIN_USER_ID");
        /**
         * Count is bound with bindLong, widening the int, and read back with getInt at offset + 3.
         */
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
    }

    public GDDoNotDisturbMsgInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GDDoNotDisturbMsgInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the statement errors if the table already exists, which is what
        // DaoMaster's onCreate requests.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GDDO_NOT_DISTURB_MSG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_ID\" TEXT NOT NULL ," + // 1: targetId
                "\"LOGIN_USER_ID\" TEXT NOT NULL ," + // 2: loginUserId
                "\"COUNT\" INTEGER NOT NULL );"); // 3: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDDO_NOT_DISTURB_MSG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDDoNotDisturbMsgInfo entity) {
        // clearBindings resets parameters to NULL; only id may be left unbound, which makes SQLite
        // assign it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Parameters 2 to 4 are always bound; targetId and loginUserId must be non-null because
        // their columns are NOT NULL.
        stmt.bindString(2, entity.getTargetId());
        stmt.bindString(3, entity.getLoginUserId());
        stmt.bindLong(4, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDDoNotDisturbMsgInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTargetId());
        stmt.bindString(3, entity.getLoginUserId());
        stmt.bindLong(4, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GDDoNotDisturbMsgInfo readEntity(Cursor cursor, int offset) {
        // Reads column offset + ordinal; with offset 0, count comes from column 3, and with offset
        // 4, from column 7.
        GDDoNotDisturbMsgInfo entity = new GDDoNotDisturbMsgInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // targetId
            cursor.getString(offset + 2), // loginUserId
            cursor.getInt(offset + 3) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GDDoNotDisturbMsgInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.getString(offset + 1));
        entity.setLoginUserId(cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GDDoNotDisturbMsgInfo entity, long rowId) {
        // The rowid equals _id because _id is the INTEGER PRIMARY KEY, so this sets the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GDDoNotDisturbMsgInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDDoNotDisturbMsgInfo entity) {
        // Dereferences entity, so unlike getKey it does not accept a null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
