/*
 * Wraps the greenDAO P2P cancel DAO in a lazily created singleton that reads, saves and deletes
 * rows keyed by a user id and a target id. getInstance caches the DAO taken from WDApp's shared
 * DaoSession, and every other method depends on that cached DAO. disposeSvr clears it so that the
 * next getInstance call fetches a new session. Multi-condition queries are joined with AND, and
 * deletes run as bulk SQL without loading the rows first.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.P2PCancelInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.P2PCancelInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GDP2PCancelInfoSvr {

    private static GDP2PCancelInfoSvr instance;
    private DaoSession mDaoSession;
    private static Context appContext;
    private P2PCancelInfoDao p2pCancelInfoDao;

    private GDP2PCancelInfoSvr() {
    }

    /**
     * Clears the session, DAO and context. An instance obtained before this call can no longer run
     * queries, and the next getInstance call builds a new instance.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.p2pCancelInfoDao=null;
        }
        appContext = null;
        instance = null;
    }

    /**
     * Only the first call creates the instance and stores the application context. Later calls
     * ignore their context argument.
     */
    public static GDP2PCancelInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDP2PCancelInfoSvr();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = WDApp.getInstance().getDaoSession(context);
            instance.p2pCancelInfoDao = instance.mDaoSession.getP2PCancelInfoDao();
        }

        return instance;
    }

    /**
     * Returns the first row for this user and target pair. It returns null when either id is empty
     * or when no row matches.
     */
    public P2PCancelInfo loadP2PCancelInfoById(String userId, String targetId) {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)){
            return null;
        }else{
            QueryBuilder<P2PCancelInfo> qb = p2pCancelInfoDao.queryBuilder();
            qb.where(P2PCancelInfoDao.Properties.User_id.eq(userId),
                    new WhereCondition[]{P2PCancelInfoDao.Properties.Target_id.eq(targetId)});
            List<P2PCancelInfo> list = qb.list();
            if(list != null && list.size() > 0){
                return list.get(0);
            }
        }

        return null;
    }

    /**
     * An empty user id returns null rather than an empty list.
     */
    public List<P2PCancelInfo> loadP2PCancelInfo(String userId) {
        if(TextUtils.isEmpty(userId)){
            return null;
        }else{
            QueryBuilder<P2PCancelInfo> qb = p2pCancelInfoDao.queryBuilder();
            qb.where(P2PCancelInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            return qb.list();
        }
    }

    public List<P2PCancelInfo> loadAllP2PCancelInfo() {
        return p2pCancelInfoDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's select statement, so it carries its own WHERE
     * keyword. The params fill its ? placeholders in order.
     */
    public List<P2PCancelInfo> queryP2PCancelInfo(String where, String... params) {
        return p2pCancelInfoDao.queryRaw(where, params);
    }

    /**
     * The entity goes straight to insert-or-replace, so a row with the same key is overwritten.
     * Returns greenDAO's row id.
     */
    public long saveP2PCancelInfo(P2PCancelInfo p2pCancelInfo) {
        long id = p2pCancelInfoDao.insertOrReplace(p2pCancelInfo);
        return id;
    }

    /**
     * All inserts run in one session transaction, so an exception on any element rolls back the
     * elements already written. A null or empty list does nothing.
     */
    public void saveP2PCancelInfoList(final List<P2PCancelInfo> list) {
        if (list == null || list.isEmpty())
            return;

        p2pCancelInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    P2PCancelInfo p2pCancelInfo = list.get(i);
                    p2pCancelInfoDao.insertOrReplace(p2pCancelInfo);
                }
            }
        });
    }

    public void deleteAllP2PCancelInfo() {
        p2pCancelInfoDao.deleteAll();
    }

    /**
     * Despite the method name, it matches on the user id column and deletes every row with that
     * id. Loaded entities stay in the session cache.
     */
    public void deleteP2PCancelInfoByLoginId(String userId) {
        if(TextUtils.isEmpty(userId)){
            return;
        }
        QueryBuilder<P2PCancelInfo> qb = p2pCancelInfoDao.queryBuilder();
        qb.where(P2PCancelInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        // build and run the delete query
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes only the rows for this user and target pair. If either id is empty, nothing is
     * deleted.
     */
    public void deleteP2PCancelInfoByTargetId(String userId, String targetId) {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)){
            return;
        }
        QueryBuilder<P2PCancelInfo> qb = p2pCancelInfoDao.queryBuilder();
        qb.where(P2PCancelInfoDao.Properties.User_id.eq(userId),
                new WhereCondition[]{P2PCancelInfoDao.Properties.Target_id.eq(targetId)});
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteRequest(P2PCancelInfo p2pCancelInfo) {
        p2pCancelInfoDao.delete(p2pCancelInfo);
    }
}
