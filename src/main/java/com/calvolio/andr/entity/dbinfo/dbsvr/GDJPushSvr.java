/*
 * A lazily built singleton over the greenDAO DAO for the GDJPushInfo table, taken from the
 * app-wide DaoSession through the stored application context. Once getInstance has wired in the
 * DAO, the methods load, save and delete push records, filtering by the User_id column where a
 * user id is given. loadJPush(String) also removes duplicates by deleting each extra row for the
 * user. disposeSvr nulls the instance and the context, and the next getInstance call recreates
 * both.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.GDJPushInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * GDJPushInfo表数据操作
 */
public class GDJPushSvr {
    private static Context appContext;
    private static GDJPushSvr instance;

    private DaoSession mDaoSession;
    private GDJPushInfoDao mGDJPushInfoDao;

    private GDJPushSvr() {
    }

    /**
     * Clears the old instance's DAO and session fields as well, so a reference kept from before
     * disposal throws on its next DAO call.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.mGDJPushInfoDao = null;
        }

        appContext = null;
        instance = null;
    }

    /**
     * The context is read only when the instance is first built; later calls ignore it and return
     * the cached instance.
     */
    public static GDJPushSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDJPushSvr();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.mDaoSession = WDApp.getInstance().getDaoSession(appContext);
            instance.mGDJPushInfoDao = instance.mDaoSession.getGDJPushInfoDao();
        }

        return instance;

    }

    /**
     * 加载个人推送消息，多余的重复记录会被删除
     *
     */
    public GDJPushInfo loadJPush(String userId) {
            GDJPushInfo jPushInfo = null;

        QueryBuilder<GDJPushInfo> qb = this.mGDJPushInfoDao.queryBuilder();
        qb.where(GDJPushInfoDao.Properties.User_id.eq(userId));

        List<GDJPushInfo> list = qb.list();

        // Null is returned when the user has no row.
        if(list == null || list.size() == 0) {
            jPushInfo = null;
        }else{

            int size = list.size();

            // Every row after the first is deleted, one at a time. For example, with four rows for
            // a user, indexes 1, 2 and 3 are deleted and index 0 is returned. No ordering is set,
            // so the row kept follows the database's return order.
            if(size > 1) {
                for(int i=1;i<size;i++) {
                    deleteRequest(list.get(i));
                }
            }

            jPushInfo = list.get(0);
        }

        return jPushInfo;
    }

    /**
     * 加载所有推送消息
     *
     */
    public List<GDJPushInfo> loadAllJPush() {
        return this.mGDJPushInfoDao.loadAll();
    }

    /**
     * 查询推送消息
     *
     */
    public List<GDJPushInfo> loadJPush(String sqlStr, String... args) {
        // A greenDAO raw query: sqlStr is the WHERE clause appended to the table's SELECT, and
        // args bind to its ? placeholders.
        return this.mGDJPushInfoDao.queryRaw(sqlStr, args);
    }

    /**
     * 保存推送消息
     *
     */
    public long saveJPush (GDJPushInfo p2PLog) {
        // Replaces any row with the same primary key and returns the row id.
        return this.mGDJPushInfoDao.insertOrReplace(p2PLog);
    }

    /**
     * 保存推送消息list
     *
     */
    public void saveJPushLists(final List<GDJPushInfo> list) {

        if(list == null || list.isEmpty())
            return;

        // One transaction wraps the loop, so an exception part way through undoes the rows already
        // written in this call.
        this.mGDJPushInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {

                for(int i = 0;i<list.size();i++) {

                    GDJPushInfo mGDJPushInfo = list.get(i);

                    GDJPushSvr.this.mGDJPushInfoDao.insertOrReplace(mGDJPushInfo);
                }
            }
        });
    }

    /**
     * 加载个人推送消息
     */
    public List<GDJPushInfo> loadJPushByUseId(String userId) {
        List<GDJPushInfo> list = null;

        // An empty userId and an empty result both yield null rather than an empty list.
        if  (!TextUtils.isEmpty(userId)) {

            QueryBuilder<GDJPushInfo> qb = this.mGDJPushInfoDao.queryBuilder();
            qb.where(GDJPushInfoDao.Properties.User_id.eq(userId));

            List<GDJPushInfo> list1 = qb.list();

            if (list1 != null && list1.size() != 0) {
                list = list1;
            }
        }
        return list;
    }

    /**
     * 加载个人推送消息，按发送时间升序
     *
     */
    public List<GDJPushInfo> loadJPushByUseIdASC(String userId) {
        List<GDJPushInfo> list = null;

        if  (!TextUtils.isEmpty(userId)) {
            QueryBuilder<GDJPushInfo> qb = this.mGDJPushInfoDao.queryBuilder();
            // Same filter as loadJPushByUseId, ordered ascending by the Send_time column.
            qb.where(GDJPushInfoDao.Properties.User_id.eq(userId))
                    .orderAsc(GDJPushInfoDao.Properties.Send_time);

            List<GDJPushInfo> list1 = qb.list();

            if (list1 != null && list1.size() != 0) {
                list = list1;
            }
        }
        return list;
    }


    /**
     * 删除所有推送消息
     *
     */
    public void deleteAllCoupon() {

        // Deletes every push row for every user.
        this.mGDJPushInfoDao.deleteAll();
    }

    /**
     * 根据用户id删除推送消息
     *
     */
    public void deleteByUseId(String userId) {
        // Unlike the load methods, this has no empty check; the delete runs for whatever userId is
        // given.
        QueryBuilder<GDJPushInfo> qb = this.mGDJPushInfoDao.queryBuilder();
        qb.where(GDJPushInfoDao.Properties.User_id.eq(userId));
        // Runs as a bulk SQL delete without detaching entities already loaded into the session's
        // identity scope.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除推送消息
     *
     */
    public void deleteRequest(GDJPushInfo rq) {

        // Deletes by the entity's primary key; loadJPush calls this for each duplicate row it
        // drops.
        this.mGDJPushInfoDao.delete(rq);
    }

}
