/*
 * Wraps the greenDAO DAO for service end API rows in a lazily created singleton that loads, saves
 * and deletes rows by user id. getInstance takes the shared DaoSession from WDApp and caches the
 * DAO, so it must be called before any other method. Saves use insert-or-replace, and deletes run
 * as a bulk SQL delete.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.ServiceEndApiInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ServiceEndApiInfoSvr {

    private static ServiceEndApiInfoSvr instance;
    private DaoSession mDaoSession;
    private static Context appContext;
    private ServiceEndApiInfoDao serviceEndApiInfoDao;

    /**
     * Only the first call creates the instance and stores the application context. Later calls
     * return the cached instance and ignore their argument.
     */
    public static ServiceEndApiInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceEndApiInfoSvr();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = WDApp.getInstance().getDaoSession(context);
            instance.serviceEndApiInfoDao = instance.mDaoSession.getServiceEndApiInfoDao();
        }
        return instance;
    }

    /**
     * Returns this DAO's rows for the user id. An empty id returns null rather than an empty list.
     */
    public List<ServiceEndApiInfo> loadGDOrderMsgInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            QueryBuilder<ServiceEndApiInfo> qb = serviceEndApiInfoDao.queryBuilder();
            qb.where(ServiceEndApiInfoDao.Properties.UserId.eq(userId), new WhereCondition[0]);
            return qb.list();
        }
    }

    /**
     * A null entity writes nothing and returns 0. Otherwise the row is inserted or replaced, and
     * greenDAO's row id is returned.
     */
    public long saveServiceEndApiInfo(ServiceEndApiInfo serviceEndApiInfo) {
        if (serviceEndApiInfo == null)
            return 0;
        long id = serviceEndApiInfoDao.insertOrReplace(serviceEndApiInfo);
        return id;
    }

    /**
     * Writes the list in one session transaction, so an exception on any element rolls back the
     * earlier elements. A null or empty list does nothing.
     */
    public void saveServiceEndApiInfoList(final List<ServiceEndApiInfo> list) {
        if (list == null || list.isEmpty())
            return;

        serviceEndApiInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    ServiceEndApiInfo serviceEndApiInfo = list.get(i);
                    serviceEndApiInfoDao.insertOrReplace(serviceEndApiInfo);
                }
            }
        });
    }

    /**
     * Deletes all of the user's rows in one SQL statement. Entities already loaded are not
     * detached from the session cache.
     */
    public void deleteServiceEndApiInfoByLoginId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        QueryBuilder<ServiceEndApiInfo> qb = serviceEndApiInfoDao.queryBuilder();
        qb.where(ServiceEndApiInfoDao.Properties.UserId.eq(userId), new WhereCondition[0]);
        // build and run the delete query
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the row that has the entity's key through the DAO.
     */
    public void deleteRequest(ServiceEndApiInfo serviceEndApiInfo) {
        serviceEndApiInfoDao.delete(serviceEndApiInfo);
    }

}
