/*
 * Maps ServiceEndApiInfo objects to SERVICE_END_API_INFO rows for greenDAO. bindValues fills
 * insert and update parameters, readEntity rebuilds objects from cursors, and updateKeyAfterInsert
 * records the new key. Property names are camelCase (serviceCode, userId), while column names are
 * upper snake case. Each column's position comes from its Properties ordinal, so bind index
 * ordinal+1 and cursor column offset+ordinal must agree with createTable. Only the key and user id
 * are required; content, extra and service code may be NULL.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ServiceEndApiInfoDao extends AbstractDao<ServiceEndApiInfo, Long> {

    public static final String TABLENAME = "SERVICE_END_API_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(2, String.class, "extra", false, "EXTRA");
        /**
         * The Java name "serviceCode" maps to the column "SERVICE_CODE"; queries built from this
         * handle use the column name.
         */
        public final static Property ServiceCode = new Property(3, String.class, "serviceCode", false, "SERVICE_CODE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
    }


    public ServiceEndApiInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ServiceEndApiInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is NOT NULL, so every saved entity needs a user id; the other text columns allow
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_END_API_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"EXTRA\" TEXT," + // 2: extra
                "\"SERVICE_CODE\" TEXT," + // 3: serviceCode
                "\"USER_ID\" TEXT NOT NULL );"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_END_API_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceEndApiInfo entity) {
        // Parameters are cleared so nullable fields skipped below end up NULL rather than carrying
        // a previous value.
        stmt.clearBindings();
 
        // When id is null, index 1 stays NULL and AUTOINCREMENT chooses the key.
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
 
        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(4, serviceCode);
        }
        // Bound directly, without a null check, because the column is NOT NULL.
        stmt.bindString(5, entity.getUserId());
    }

    /**
     * Same bindings for Android's SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceEndApiInfo entity) {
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
 
        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(4, serviceCode);
        }
        stmt.bindString(5, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of the entity's columns, offset+0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceEndApiInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull, and userId is read straight from offset+4. Example
        // at offset 0: a row with SERVICE_CODE NULL and a USER_ID text gives serviceCode null and
        // that userId.
        ServiceEndApiInfo entity = new ServiceEndApiInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // extra
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serviceCode
            cursor.getString(offset + 4) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceEndApiInfo entity, int offset) {
        // Same positions as the constructor path, set on an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtra(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServiceCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceEndApiInfo entity, long rowId) {
        // Writes the SQLite rowid back so the object now has its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceEndApiInfo entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceEndApiInfo entity) {
        // The entity must be non-null; false means it has no key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
