/*
 * Gives one shared access point to the GDChatMsgInfo table through a greenDAO DAO taken from the
 * app-wide DaoSession. getInstance builds the single instance on its first call and wires in the
 * session and DAO; the other methods then read, write or delete rows, and several of them filter
 * by the LoginUserId column. disposeSvr drops the instance and the cached context, so the next
 * getInstance call rebuilds from a new session lookup.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.GDChatMsgInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.GDChatMsgInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * GDChatMsgInfo表数据操作
 */
public class GDChatMsgSvr {
    /**
     * The application context is kept across calls and set only when null, so the first caller's
     * context stays in use until disposeSvr clears it.
     */
    private static Context appContext;
    private static GDChatMsgSvr instance;

    private DaoSession mDaoSession;
    private GDChatMsgInfoDao mGDChatMsgInfoDao;

    private GDChatMsgSvr() {

    }

    /**
     * Nulls the fields of the old instance as well as the static reference, so a caller still
     * holding that object gets a NullPointerException on its next DAO call instead of reaching the
     * old session.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.mGDChatMsgInfoDao = null;
        }

        appContext = null;
        instance = null;
    }

    /**
     * The context argument is used only on the first call after creation or disposal; later calls
     * return the cached instance whatever context is passed.
     */
    public static GDChatMsgSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDChatMsgSvr();
            if (appContext == null) {

                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = WDApp.getInstance().getDaoSession(appContext);
            instance.mGDChatMsgInfoDao = instance.mDaoSession.getGDChatMsgInfoDao();
        }

        return instance;
    }

    /**
     * 加载个人聊天详细信息当前用户id
     */
    public GDChatMsgInfo loadChatMsg(String loginid) {
        GDChatMsgInfo chatMsgInfo = null;

        QueryBuilder<GDChatMsgInfo> qb = this.mGDChatMsgInfoDao.queryBuilder();
        qb.where(GDChatMsgInfoDao.Properties.LoginUserId.eq(loginid));

        List<GDChatMsgInfo> list = qb.list();

        // Null, not an empty object, signals that the login id has no row.
        if (list == null || list.size() == 0) {
            chatMsgInfo = null;
        } else {

            int size = list.size();

            // Keeps only the first matching row and deletes each later one, one delete per row.
            // For example, with three rows for a login id, indexes 1 and 2 are deleted and index 0
            // is returned. The query sets no ordering, so which row survives depends on the order
            // the database returns.
            if (size > 1) {
                for (int i = 1; i < size; i++) {
                    deleteRequest(list.get(i));
                }
            }

            chatMsgInfo = list.get(0);
        }

        return chatMsgInfo;
    }

    /**
     * 加载所有用户聊天信息
     */
    public List<GDChatMsgInfo> loadAllChatMsg() {
        return this.mGDChatMsgInfoDao.loadAll();
    }

    /**
     * 查询聊天信息
     */
    public List<GDChatMsgInfo> loadChatMsg(String sqlStr, String... args) {
        // In greenDAO, sqlStr is the WHERE-clause text appended to the table's SELECT, and args
        // are bound to its ? placeholders.
        return this.mGDChatMsgInfoDao.queryRaw(sqlStr, args);
    }

    /**
     * 保存聊天信息
     */
    public long saveChatMsg(GDChatMsgInfo p2PLog) {
        // insertOrReplace overwrites any row with the same primary key and returns the row id.
        return this.mGDChatMsgInfoDao.insertOrReplace(p2PLog);
    }

    /**
     * 保存聊天信息
     */
    public void saveChatMsgLists(final List<GDChatMsgInfo> list) {

        if (list == null || list.isEmpty())
            return;

        // All inserts run in one transaction, so an exception part way through rolls back the rows
        // already written in this call.
        this.mGDChatMsgInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    GDChatMsgInfo mGDChatMsg = list.get(i);

                    GDChatMsgSvr.this.mGDChatMsgInfoDao.insertOrReplace(mGDChatMsg);
                }
            }
        });
    }

    /**
     * 加载个人聊天信息
     */
    public List<GDChatMsgInfo> loadChatMsgByUseId(String loginId) {
        List<GDChatMsgInfo> list = null;

        // A null or empty loginId skips the query. Both that case and a query with no hits return
        // null rather than an empty list, so callers must null-check.
        if (!TextUtils.isEmpty(loginId)) {
            QueryBuilder<GDChatMsgInfo> qb = this.mGDChatMsgInfoDao.queryBuilder();
            qb.where(GDChatMsgInfoDao.Properties.LoginUserId.eq(loginId));

            List<GDChatMsgInfo> list1 = qb.list();

            if (list1 != null && list1.size() != 0) {

                list = list1;
            }
        }
        return list;
    }

    /**
     * 加载个人聊天信息
     */
    public List<GDChatMsgInfo> loadChatMsgByUseIdASC(String loginId) {
        List<GDChatMsgInfo> list = null;

        if (!TextUtils.isEmpty(loginId)) {
            QueryBuilder<GDChatMsgInfo> qb = this.mGDChatMsgInfoDao.queryBuilder();
            // Uses the same filter as loadChatMsgByUseId, sorted ascending by the Chatat column.
            qb.where(GDChatMsgInfoDao.Properties.LoginUserId.eq(loginId))
                    .orderAsc(GDChatMsgInfoDao.Properties.Chatat);

            List<GDChatMsgInfo> list1 = qb.list();

            if (list1 != null && list1.size() != 0) {

                list = list1;
            }
        }
        return list;
    }

    /**
     * 删除所有用户聊天信息
     */
    public void deleteAllCoupon() {

        // Removes every row for every login id, not just one user's rows.
        this.mGDChatMsgInfoDao.deleteAll();
    }

    /**
     * 根据当前用户id删除聊天信息
     */
    public void deleteByUseId(String loginId) {
        QueryBuilder<GDChatMsgInfo> qb = this.mGDChatMsgInfoDao.queryBuilder();
        qb.where(GDChatMsgInfoDao.Properties.LoginUserId.eq(loginId));
        // The bulk delete runs as SQL without detaching entities already loaded into the session's
        // identity scope, so objects loaded earlier for this id can still be served from that
        // cache.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteRequest(GDChatMsgInfo rq) {

        // Deletes by the entity's primary key; loadChatMsg uses this to drop duplicate rows.
        this.mGDChatMsgInfoDao.delete(rq);
    }

}
