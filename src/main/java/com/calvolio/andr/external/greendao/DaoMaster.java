/*
 * Sets up the SQLite schema for eight entity tables and hands out sessions over it.
 * createAllTables and dropAllTables run each table's static DDL method in one fixed order. The
 * open helpers call them when the database file is created or, in DevOpenHelper, upgraded. The
 * constructor registers the same eight DAO classes, and newSession passes the resulting config map
 * to DaoSession, which looks each config up by class. SCHEMA_VERSION is given to both the helper
 * and the master, so the two agree.
 */
package com.calvolio.andr.external.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper run onUpgrade on a database file stored with a
     * lower version; with DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails on the first table that already exists, so
        // the tables after it in this list are not created.
        GDChatMsgInfoDao.createTable(db, ifNotExists);
        GDDoNotDisturbMsgInfoDao.createTable(db, ifNotExists);
        GDJPushInfoDao.createTable(db, ifNotExists);
        GDOrderMsgInfoDao.createTable(db, ifNotExists);
        P2PCancelInfoDao.createTable(db, ifNotExists);
        ResponseCardInfoDao.createTable(db, ifNotExists);
        ServiceEndApiInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        GDChatMsgInfoDao.dropTable(db, ifExists);
        GDDoNotDisturbMsgInfoDao.dropTable(db, ifExists);
        GDJPushInfoDao.dropTable(db, ifExists);
        GDOrderMsgInfoDao.dropTable(db, ifExists);
        P2PCancelInfoDao.dropTable(db, ifExists);
        ResponseCardInfoDao.dropTable(db, ifExists);
        ServiceEndApiInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema does not abort the drop;
            // onCreate then rebuilds all eight tables empty, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // The helper is not kept; only the writable database it opens reaches the master and the
        // session.
        DatabaseOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each class registered here gets a DaoConfig in daoConfigMap; a DAO left out would make the
     * DaoSession constructor's map lookup return null for it.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GDChatMsgInfoDao.class);
        registerDaoClass(GDDoNotDisturbMsgInfoDao.class);
        registerDaoClass(GDJPushInfoDao.class);
        registerDaoClass(GDOrderMsgInfoDao.class);
        registerDaoClass(P2PCancelInfoDao.class);
        registerDaoClass(ResponseCardInfoDao.class);
        registerDaoClass(ServiceEndApiInfoDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope is the default here; the overload below lets the caller pick another
        // IdentityScopeType.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs for a new database file, so ifNotExists is false and any table that
            // already exists raises an error.
            createAllTables(db, false);
        }
    }

}
