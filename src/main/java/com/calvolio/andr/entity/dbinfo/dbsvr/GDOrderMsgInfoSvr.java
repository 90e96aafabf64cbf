/*
 * Keeps a lazily created singleton over the greenDAO order message DAO so callers can look up,
 * save and delete those rows by login id, order id and row id. getInstance must run first, because
 * it takes the shared DaoSession from WDApp and caches the DAO that every other method reads.
 * Reads use QueryBuilder conditions, which greenDAO joins with AND. Writes use insert-or-replace,
 * and deletes run as bulk SQL deletes.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.GDOrderMsgInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GDOrderMsgInfoSvr {

    private static GDOrderMsgInfoSvr instance;
    private DaoSession mDaoSession;
    private static Context appContext;
    private GDOrderMsgInfoDao gDOrderMsgInfoDao;

    private GDOrderMsgInfoSvr() {
    }

    /**
     * Clears the cached session, DAO and context so that the next getInstance call builds a new
     * instance with a fresh session. An instance obtained before this call is left with a null
     * DAO, so its methods must not be used afterward.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.gDOrderMsgInfoDao=null;
        }
        appContext = null;
        instance = null;
    }

    /**
     * Builds the instance only on the first call. Later calls return that same instance and ignore
     * their context argument. The application context is stored, not the context that was passed
     * in.
     */
    public static GDOrderMsgInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDOrderMsgInfoSvr();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = WDApp.getInstance().getDaoSession(context);
            instance.gDOrderMsgInfoDao = instance.mDaoSession.getGDOrderMsgInfoDao();
        }

        return instance;
    }

    /**
     * Returns the first row that matches the login id, order id and row id. It returns null when
     * either string is empty, when id is negative, or when no row matches. An id of 0 still runs
     * the query.
     */
    public GDOrderMsgInfo loadGDOrderMsgInfoByMsgId(String loginId, String orderId, long id) {
        if(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId) || id < 0){
            return null;
        }else{
            QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
            // The row id is matched as its decimal string, so 42 becomes "42". The delete by id
            // further down passes a Long instead.
            qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                    new WhereCondition[]{GDOrderMsgInfoDao.Properties.Orderid.eq(orderId),
                    GDOrderMsgInfoDao.Properties.Id.eq(id+"")});
            List<GDOrderMsgInfo> list = qb.list();
            if(list != null && list.size() > 0){
                return list.get(0);
            }
        }

        return null;
    }

    /**
     * An empty login id returns null rather than an empty list, so callers must check for null.
     */
    public List<GDOrderMsgInfo> loadGDOrderMsgInfo(String loginId) {
        if(TextUtils.isEmpty(loginId)){
            return null;
        }else{
            QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
            qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId), new WhereCondition[0]);
            return qb.list();
        }
    }

    public List<GDOrderMsgInfo> loadGDOrderMsgInfo(String loginId, String orderId) {
        if(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId)){
            return null;
        }else{
            QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
            qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                    new WhereCondition[]{GDOrderMsgInfoDao.Properties.Orderid.eq(orderId)});
            return qb.list();
        }
    }

    /**
     * Narrows the login and order match further, to rows whose upload flag equals isUpload.
     */
    public List<GDOrderMsgInfo> loadGDOrderMsgInfo(String loginId, String orderId, Boolean isUpload) {
        if(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId)){
            return null;
        }else{
            QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
            qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                    new WhereCondition[]{GDOrderMsgInfoDao.Properties.Orderid.eq(orderId),
                    GDOrderMsgInfoDao.Properties.Isupload.eq(isUpload)});
            return qb.list();
        }
    }

    public List<GDOrderMsgInfo> loadAllGDOrderMsgInfo() {
        return gDOrderMsgInfoDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's own select statement, so it must include its own
     * WHERE keyword. The params bind to its ? placeholders in order.
     */
    public List<GDOrderMsgInfo> queryGDOrderMsgInfo(String where, String... params) {
        return gDOrderMsgInfoDao.queryRaw(where, params);
    }

    /**
     * Returns the row id that greenDAO reports for the inserted or replaced row. A null entity
     * writes nothing and returns 0.
     */
    public long saveGDOrderMsgInfo(GDOrderMsgInfo gDOrderMsgInfo) {
        if (gDOrderMsgInfo == null)
            return 0;
        long id = gDOrderMsgInfoDao.insertOrReplace(gDOrderMsgInfo);
        return id;
    }

    /**
     * Writes every entity inside one session transaction, so an exception on any row rolls back
     * the rows written before it in the batch. A null or empty list returns without opening a
     * transaction.
     */
    public void saveGDOrderMsgInfoList(final List<GDOrderMsgInfo> list) {
        if (list == null || list.isEmpty())
            return;

        gDOrderMsgInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    GDOrderMsgInfo gDOrderMsgInfo = list.get(i);
                    gDOrderMsgInfoDao.insertOrReplace(gDOrderMsgInfo);
                }
            }
        });
    }

    public void deleteAllGDOrderMsgInfo() {
        gDOrderMsgInfoDao.deleteAll();
    }

    /**
     * Removes all of the login's rows with one SQL delete. Entities already loaded are not
     * detached from the session's identity cache.
     */
    public void deleteGDOrderMsgInfoByLoginId(String loginId) {
        if(TextUtils.isEmpty(loginId)){
            return;
        }
        QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
        qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId), new WhereCondition[0]);
        // build and run the delete query
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteGDOrderMsgInfoByOrderId(String loginId, String orderId) {
        if(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId)){
            return;
        }
        QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
        qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                new WhereCondition[]{GDOrderMsgInfoDao.Properties.Orderid.eq(orderId)});
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the single row that matches all three keys. Unlike the lookup above, a negative id
     * is not screened out before the query runs.
     */
    public void deleteGDOrderMsgInfoById(String loginId, String orderId, long id) {
        if(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId)){
            return;
        }
        QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
        qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                new WhereCondition[]{GDOrderMsgInfoDao.Properties.Orderid.eq(orderId),
                GDOrderMsgInfoDao.Properties.Id.eq(Long.valueOf(id))});
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the row that has the entity's key, going through the DAO.
     */
    public void deleteRequest(GDOrderMsgInfo gDOrderMsgInfo) {
        gDOrderMsgInfoDao.delete(gDOrderMsgInfo);
    }
}
