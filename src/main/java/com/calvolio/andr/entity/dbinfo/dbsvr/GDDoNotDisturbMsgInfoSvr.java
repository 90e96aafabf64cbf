/*
 * Wraps the greenDAO DAO for the GDDoNotDisturbMsgInfo table in a lazily built singleton taken
 * from the app-wide DaoSession. Rows are looked up and deleted by LoginUserId, optionally narrowed
 * by TargetId. Each method that takes an id returns null or does nothing when that id is null or
 * empty, instead of running a query. Callers reach it through getInstance; disposeSvr clears the
 * instance and the cached context, so the next getInstance call rebuilds from a fresh session
 * lookup.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.GDDoNotDisturbMsgInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.GDDoNotDisturbMsgInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * GDDoNotDisturbMsgInfo表数据操作
 */
public class GDDoNotDisturbMsgInfoSvr {
    private static Context appContext;
    private static GDDoNotDisturbMsgInfoSvr instance;

    private DaoSession mDaoSession;
    private GDDoNotDisturbMsgInfoDao gDDoNotDisturbMsgInfoDao;

    private GDDoNotDisturbMsgInfoSvr() {
    }

    /**
     * Clears the fields of the existing object too, so a reference kept from before disposal fails
     * on its next DAO call.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.gDDoNotDisturbMsgInfoDao = null;

        }

        appContext = null;
        instance = null;
    }

    /**
     * The context is used only when the instance is created. Here getDaoSession receives the
     * caller's context directly, while the other two services in this package pass their stored
     * application context.
     */
    public static GDDoNotDisturbMsgInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDDoNotDisturbMsgInfoSvr();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.mDaoSession = WDApp.getInstance().getDaoSession(context);
            instance.gDDoNotDisturbMsgInfoDao = instance.mDaoSession.getGDDoNotDisturbMsgInfoDao();
        }

        return instance;
    }

    /**
     * 加载免打扰消息信息渠道
     */
    public GDDoNotDisturbMsgInfo loadGDDoNotDisturbMsgInfo(String loginId, String targetId) {
        GDDoNotDisturbMsgInfo mGDDoNotDisturbMsgInfo = null;

        // Both ids must be non-empty; otherwise null is returned without a query.
        if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(targetId)) {
            QueryBuilder<GDDoNotDisturbMsgInfo> qb = this.gDDoNotDisturbMsgInfoDao.queryBuilder();
            qb.where(GDDoNotDisturbMsgInfoDao.Properties.LoginUserId.eq(loginId),
                    GDDoNotDisturbMsgInfoDao.Properties.TargetId.eq(targetId));

            List<GDDoNotDisturbMsgInfo> list = qb.list();

            // Duplicate rows for the same login and target pair are left in place; only the first
            // returned row is handed back.
            if (list != null && list.size() > 0) {
                mGDDoNotDisturbMsgInfo = list.get(0);
            }
        }

        return mGDDoNotDisturbMsgInfo;
    }

    /**
     * 加载个人免打扰消息
     */
    public List<GDDoNotDisturbMsgInfo> loadGDDoNotDisturbMsgInfo(String loginId) {
        List<GDDoNotDisturbMsgInfo> list = null;

        // Returns null for an empty loginId and otherwise the query's list, which may be empty, so
        // callers must handle both null and an empty list.
        if (!TextUtils.isEmpty(loginId)) {
            QueryBuilder<GDDoNotDisturbMsgInfo> qb = this.gDDoNotDisturbMsgInfoDao.queryBuilder();
            qb.where(GDDoNotDisturbMsgInfoDao.Properties.LoginUserId.eq(loginId));

            list = qb.list();
        }

        return list;
    }

    /**
     * 加载所有个人免打扰消息
     */
    public List<GDDoNotDisturbMsgInfo> loadAllGDDoNotDisturbMsgInfo() {
        return this.gDDoNotDisturbMsgInfoDao.loadAll();
    }

    /**
     * 查询免打扰消息
     */
    public List<GDDoNotDisturbMsgInfo> queryGDDoNotDisturbMsgInfo(String sqlStr, String... args) {
        // sqlStr is the WHERE-clause text greenDAO appends to its SELECT, and args fill its ?
        // placeholders.
        return this.gDDoNotDisturbMsgInfoDao.queryRaw(sqlStr, args);
    }

    /**
     * 保存免打扰消息
     */
    public long saveGDDoNotDisturbMsgInfo(GDDoNotDisturbMsgInfo info) {
        // A null argument returns 0 without touching the database. Otherwise the result is the row
        // id from insertOrReplace, which replaces any row with the same key.
        long result = 0;

        if (info != null) {
            result = this.gDDoNotDisturbMsgInfoDao.insertOrReplace(info);
        }

        return result;
    }

    /**
     * 保存免打扰消息list
     */
    public void saveGDDoNotDisturbMsgInfoList(final List<GDDoNotDisturbMsgInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The whole list is written in one transaction, so a failure part way rolls back the
        // earlier inserts from this call.
        this.gDDoNotDisturbMsgInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    GDDoNotDisturbMsgInfo info = list.get(i);

                    gDDoNotDisturbMsgInfoDao.insertOrReplace(info);
                }
            }
        });
    }

    /**
     * 删除所有免打扰消息
     */
    public void deleteAllGDDoNotDisturbMsgInfo() {
        // Clears rows for every login id, not only the current user's.
        this.gDDoNotDisturbMsgInfoDao.deleteAll();
    }

    /**
     * 根据当前用户id删除免打扰消息
     */
    public void deleteGDDoNotDisturbMsgInfoByLoginId(String loginId) {
        if (!TextUtils.isEmpty(loginId)) {
            QueryBuilder<GDDoNotDisturbMsgInfo> qb = this.gDDoNotDisturbMsgInfoDao.queryBuilder();
            qb.where(GDDoNotDisturbMsgInfoDao.Properties.LoginUserId.eq(loginId));

            // The SQL delete leaves any entities already loaded into the session's identity scope
            // attached, so cached objects for this login id can outlive their rows.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 根据当前用户id & 渠道Id 删除免打扰消息
     *
     */
    public void deleteGDDoNotDisturbMsgInfoByTargetId(String loginId, String targetId) {
        // Deletes only rows that match both ids. An empty id in either slot makes this a no-op
        // rather than widening the delete to all targets.
        if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(targetId)) {
            QueryBuilder<GDDoNotDisturbMsgInfo> qb = this.gDDoNotDisturbMsgInfoDao.queryBuilder();
            qb.where(GDDoNotDisturbMsgInfoDao.Properties.LoginUserId.eq(loginId),
                    GDDoNotDisturbMsgInfoDao.Properties.TargetId.eq(targetId));

            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 删除免打扰消息
     */
    public void deleteRequest(GDDoNotDisturbMsgInfo info) {

        // Deletes by the entity's primary key.
        this.gDDoNotDisturbMsgInfoDao.delete(info);
    }

}
