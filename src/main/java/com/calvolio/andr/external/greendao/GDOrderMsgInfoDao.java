/*
 * Maps GDOrderMsgInfo rows to and from the GDORDER_MSG_INFO table for greenDAO. Properties, the
 * CREATE TABLE columns, the bind indexes and the cursor offsets all follow the same 0–16 order,
 * with each bind index one above its ordinal. Both bindValues overloads write an entity into an
 * insert or update statement, readEntity rebuilds it from a cursor row, and the key methods link
 * the autoincrement row id to the entity's id. A column added or moved must change in all of these
 * places together.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "GDORDER_MSG_INFO", one column per GDOrderMsgInfo field in declaration order.
 */
public class GDOrderMsgInfoDao extends AbstractDao<GDOrderMsgInfo, Long> {

    /**
     * Table name as used in the SQL below, which spells it out again.
     */
    public static final String TABLENAME = "GDORDER_MSG_INFO";

    /**
     * Each Property's ordinal is its cursor offset; bind indexes are the ordinal plus 1.
     */
    public static class Properties {
        /**
         * The only primary-key property; it maps the Long id to the _id column, and the id may be
         * null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Targetid = new Property(1, String.class, "targetid", false, "TARGETID");
        public final static Property Orderid = new Property(2, String.class, "orderid", false, "ORDERID");
        public final static Property Loginid = new Property(3, String.class, "loginid", false, "LOGINID");
        public final static Property Messageid = new Property(4, String.class, "messageid", false, "MESSAGEID");
        /**
         * Booleans are stored as integers 1 or 0 in NOT NULL columns.
         */
        public final static Property Direction = new Property(5, boolean.class, "direction", false, "DIRECTION");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Messageextra = new Property(7, String.class, "messageextra", false, "MESSAGEEXTRA");
        public final static Property Messagetype = new Property(8, String.class, "messagetype", false, "MESSAGETYPE");
        public final static Property Imgsourcepath = new Property(9, String.class, "imgsourcepath", false, "IMGSOURCEPATH");
        public final static Property Imgthumbpath = new Property(10, String.class, "imgthumbpath", false, "IMGTHUMBPATH");
        public final static Property Trans = new Property(11, String.class, "trans", false, "TRANS");
        /**
         * Primitive long, so CREATTIME can never be null and defaults to 0 on the entity.
         */
        public final static Property Creattime = new Property(12, long.class, "creattime", false, "CREATTIME");
        public final static Property Isread = new Property(13, boolean.class, "isread", false, "ISREAD");
        /**
         * A plain int status code, read back unchanged.
         */
        public final static Property Sentstatus = new Property(14, int.class, "sentstatus", false, "SENTSTATUS");
        public final static Property Istrans = new Property(15, boolean.class, "istrans", false, "ISTRANS");
        public final static Property Isupload = new Property(16, boolean.class, "isupload", false, "ISUPLOAD");
    }

    public GDOrderMsgInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GDOrderMsgInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table is harmless; without it, SQLite raises an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every String field becomes a nullable TEXT column; every primitive becomes INTEGER NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GDORDER_MSG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGETID\" TEXT," + // 1: targetid
                "\"ORDERID\" TEXT," + // 2: orderid
                "\"LOGINID\" TEXT," + // 3: loginid
                "\"MESSAGEID\" TEXT," + // 4: messageid
                "\"DIRECTION\" INTEGER NOT NULL ," + // 5: direction
                "\"MESSAGE\" TEXT," + // 6: message
                "\"MESSAGEEXTRA\" TEXT," + // 7: messageextra
                "\"MESSAGETYPE\" TEXT," + // 8: messagetype
                "\"IMGSOURCEPATH\" TEXT," + // 9: imgsourcepath
                "\"IMGTHUMBPATH\" TEXT," + // 10: imgthumbpath
                "\"TRANS\" TEXT," + // 11: trans
                "\"CREATTIME\" INTEGER NOT NULL ," + // 12: creattime
                "\"ISREAD\" INTEGER NOT NULL ," + // 13: isread
                "\"SENTSTATUS\" INTEGER NOT NULL ," + // 14: sentstatus
                "\"ISTRANS\" INTEGER NOT NULL ," + // 15: istrans
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 16: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDORDER_MSG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDOrderMsgInfo entity) {
        // Clears the previous entity's values, so a null field here binds as SQL NULL instead of a
        // stale value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite inserts NULL and assigns the next autoincrement
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetid = entity.getTargetid();
        if (targetid != null) {
            stmt.bindString(2, targetid);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }

        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(4, loginid);
        }

        String messageid = entity.getMessageid();
        if (messageid != null) {
            stmt.bindString(5, messageid);
        }
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL column.
        stmt.bindLong(6, entity.getDirection() ? 1L: 0L);

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        String messageextra = entity.getMessageextra();
        if (messageextra != null) {
            stmt.bindString(8, messageextra);
        }

        String messagetype = entity.getMessagetype();
        if (messagetype != null) {
            stmt.bindString(9, messagetype);
        }

        String imgsourcepath = entity.getImgsourcepath();
        if (imgsourcepath != null) {
            stmt.bindString(10, imgsourcepath);
        }

        String imgthumbpath = entity.getImgthumbpath();
        if (imgthumbpath != null) {
            stmt.bindString(11, imgthumbpath);
        }

        String trans = entity.getTrans();
        if (trans != null) {
            stmt.bindString(12, trans);
        }
        // Primitive fields are always bound, with no null check.
        stmt.bindLong(13, entity.getCreattime());
        stmt.bindLong(14, entity.getIsread() ? 1L: 0L);
        stmt.bindLong(15, entity.getSentstatus());
        stmt.bindLong(16, entity.getIstrans() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsupload() ? 1L: 0L);
    }

    /**
     * Same binding as above for the plain Android SQLiteStatement; the two overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GDOrderMsgInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetid = entity.getTargetid();
        if (targetid != null) {
            stmt.bindString(2, targetid);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }

        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(4, loginid);
        }

        String messageid = entity.getMessageid();
        if (messageid != null) {
            stmt.bindString(5, messageid);
        }
        stmt.bindLong(6, entity.getDirection() ? 1L: 0L);

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        String messageextra = entity.getMessageextra();
        if (messageextra != null) {
            stmt.bindString(8, messageextra);
        }

        String messagetype = entity.getMessagetype();
        if (messagetype != null) {
            stmt.bindString(9, messagetype);
        }

        String imgsourcepath = entity.getImgsourcepath();
        if (imgsourcepath != null) {
            stmt.bindString(10, imgsourcepath);
        }

        String imgthumbpath = entity.getImgthumbpath();
        if (imgthumbpath != null) {
            stmt.bindString(11, imgthumbpath);
        }

        String trans = entity.getTrans();
        if (trans != null) {
            stmt.bindString(12, trans);
        }
        stmt.bindLong(13, entity.getCreattime());
        stmt.bindLong(14, entity.getIsread() ? 1L: 0L);
        stmt.bindLong(15, entity.getSentstatus());
        stmt.bindLong(16, entity.getIstrans() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsupload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the entity's block; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDOrderMsgInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 17 columns begin in the cursor. For example, with offset
        // 3, id is read from column 3 and isupload from column 19.
        GDOrderMsgInfo entity = new GDOrderMsgInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageid
            cursor.getShort(offset + 5) != 0, // direction
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // messageextra
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // messagetype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imgsourcepath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgthumbpath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // trans
            cursor.getLong(offset + 12), // creattime
            cursor.getShort(offset + 13) != 0, // isread
            cursor.getInt(offset + 14), // sentstatus
            cursor.getShort(offset + 15) != 0, // istrans
            cursor.getShort(offset + 16) != 0 // isupload
        );
        // Fresh entity; the overload below fills an existing one instead.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDOrderMsgInfo entity, int offset) {
        // Overwrites every field, so nothing from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads back as true.
        entity.setDirection(cursor.getShort(offset + 5) != 0);
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessageextra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessagetype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImgsourcepath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImgthumbpath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTrans(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // NOT NULL columns are read without an isNull check.
        entity.setCreattime(cursor.getLong(offset + 12));
        entity.setIsread(cursor.getShort(offset + 13) != 0);
        entity.setSentstatus(cursor.getInt(offset + 14));
        entity.setIstrans(cursor.getShort(offset + 15) != 0);
        entity.setIsupload(cursor.getShort(offset + 16) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GDOrderMsgInfo entity, long rowId) {
        // Copies SQLite's new row id into the entity, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDOrderMsgInfo entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDOrderMsgInfo entity) {
        // Unlike getKey, this reads entity directly, so entity must be non-null; an entity not yet
        // inserted has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place through this DAO.
        return true;
    }

}
