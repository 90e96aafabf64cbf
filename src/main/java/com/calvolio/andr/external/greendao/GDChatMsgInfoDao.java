/*
 * Maps GDChatMsgInfo entities to and from the eight-column GDCHAT_MSG_INFO table. Column positions
 * are fixed by three things that must move together: the Properties ordinals, the CREATE TABLE
 * order and the cursor offsets used when reading. On write, bindValues puts each field at ordinal
 * + 1 and leaves null optional fields unbound. On an insert without an id, SQLite assigns one, and
 * updateKeyAfterInsert copies it back into the entity. readEntity builds or refills an entity from
 * a cursor row, turning NULL into null only for the nullable columns.
 */
package com.calvolio.andr.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.entity.dbinfo.GDChatMsgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GDCHAT_MSG_INFO".
 */
public class GDChatMsgInfoDao extends AbstractDao<GDChatMsgInfo, Long> {

    public static final String TABLENAME = "GDCHAT_MSG_INFO";

    /**
     * Properties of entity GDChatMsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks the Long id stored in _id; hasKey treats a
         * null id as no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false,
                "TARGET_ID");
        public final static Property LoginUserId = new Property(2, String.class, "loginUserId",
                false, "LOGIN_USER_ID");
        public final static Property Sender = new Property(3, String.class, "sender", false,
                "SENDER");
        public final static Property Receiver = new Property(4, String.class, "receiver", false,
                "RECEIVER");
        public final static Property Contenttype = new Property(5, String.class, "contenttype",
                false, "CONTENTTYPE");
        public final static Property Content = new Property(6, String.class, "content", false,
                "CONTENT");
        /**
         * Primitive long because CHATAT is NOT NULL; of the String properties, only Sender through
         * Content are nullable.
         */
        public final static Property Chatat = new Property(7, long.class, "chatat", false,
                "CHATAT");
    }

    public GDChatMsgInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GDChatMsgInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS, which leaves an existing table as it
        // is even if its columns differ.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it is the SQLite rowid; AUTOINCREMENT keeps ids from
        // being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"GDCHAT_MSG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_ID\" TEXT NOT NULL ," + // 1: targetId
                "\"LOGIN_USER_ID\" TEXT NOT NULL ," + // 2: loginUserId
                "\"SENDER\" TEXT," + // 3: sender
                "\"RECEIVER\" TEXT," + // 4: receiver
                "\"CONTENTTYPE\" TEXT," + // 5: contenttype
                "\"CONTENT\" TEXT," + // 6: content
                "\"CHATAT\" INTEGER NOT NULL );"); // 7: chatat
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDCHAT_MSG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDChatMsgInfo entity) {
        // clearBindings first sets every parameter back to NULL, so a skipped bind below stores
        // NULL instead of the previous entity's value when the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound stores NULL into _id, so SQLite picks the next id; for example, after
        // ids 1 to 5 have been used, the row gets 6.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // targetId and loginUserId are bound with no null check; both columns are NOT NULL, so the
        // entity must carry values for them.
        stmt.bindString(2, entity.getTargetId());
        stmt.bindString(3, entity.getLoginUserId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(5, receiver);
        }

        String contenttype = entity.getContenttype();
        if (contenttype != null) {
            stmt.bindString(6, contenttype);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        // Bind index is ordinal + 1: Chatat has ordinal 7 and goes to parameter 8.
        stmt.bindLong(8, entity.getChatat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDChatMsgInfo entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; a column
        // change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTargetId());
        stmt.bindString(3, entity.getLoginUserId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(5, receiver);
        }

        String contenttype = entity.getContenttype();
        if (contenttype != null) {
            stmt.bindString(6, contenttype);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getChatat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so _id is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GDChatMsgInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal; for example, with offset 8, chatat comes from
        // column 15. Only the nullable columns get an isNull check.
        GDChatMsgInfo entity = new GDChatMsgInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // targetId
            cursor.getString(offset + 2), // loginUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiver
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contenttype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.getLong(offset + 7) // chatat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GDChatMsgInfo entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.getString(offset + 1));
        entity.setLoginUserId(cursor.getString(offset + 2));
        entity.setSender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiver(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContenttype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatat(cursor.getLong(offset + 7));
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GDChatMsgInfo entity, long rowId) {
        // rowId is the new row's rowid, which equals _id because that column is the INTEGER
        // PRIMARY KEY; writing it back gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GDChatMsgInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDChatMsgInfo entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
