/*
 * Stores response cards per user behind a lazily created singleton over the greenDAO card DAO. A
 * card counts as valid when its expired and robbed flags are the string "false" and its send time
 * is at or after a given cutoff. A card counts as invalid when its expired or robbed flag is the
 * string "true" or its send time is before the cutoff. Reading valid cards also prunes the table:
 * loadValidResponseCardInfo calls deleteResponseCardInfoWhenLtId, or the time-based
 * deleteResponseCardInfoByLoginId overload, after every non-empty-user query. getInstance must run
 * before any other method, and disposeSvr drops the cached session and DAO.
 */
package com.calvolio.andr.entity.dbinfo.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ResponseCardInfo;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.greendao.ResponseCardInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class GDResponseCardInfoSvr {

    private static GDResponseCardInfoSvr instance;
    private DaoSession mDaoSession;
    private static Context appContext;
    private ResponseCardInfoDao responseCardInfoDao;

    private GDResponseCardInfoSvr() {
    }

    /**
     * Resets the cached session, DAO and context. An instance obtained earlier must not be used
     * afterward, and the next getInstance call rebuilds the state.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.responseCardInfoDao=null;
        }
        appContext = null;
        instance = null;
    }

    /**
     * Creates the instance on the first call only. Later calls return it and ignore their context.
     */
    public static GDResponseCardInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDResponseCardInfoSvr();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = WDApp.getInstance().getDaoSession(context);
            instance.responseCardInfoDao = instance.mDaoSession.getResponseCardInfoDao();
        }

        return instance;
    }

    /**
     * Returns the first card for this user and target pair, or null when either id is empty or
     * when nothing matches.
     */
    public ResponseCardInfo loadResponseCardInfoById(String userId, String targetId) {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)){
            return null;
        }else{
            QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
            qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId),
                    new WhereCondition[]{ResponseCardInfoDao.Properties.Target_id.eq(targetId)});
            List<ResponseCardInfo> list = qb.list();
            if(list != null && list.size() > 0){
                return list.get(0);
            }
        }

        return null;
    }

    public List<ResponseCardInfo> loadResponseCardInfo(String userId) {
        if(TextUtils.isEmpty(userId)){
            return null;
        }else{
            QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
            qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            return qb.list();
        }
    }

    /**
     * Returns up to limit valid cards in ascending id order, then deletes rows from the table as a
     * side effect. For example, with limit 3 and valid ids 4, 7, 9 and 12, the list holds 4, 7 and
     * 9. Every row of that user with an id below 9 is then removed, which includes the returned
     * cards 4 and 7 and any invalid card below 9. Cards 9 and 12 remain. When no valid card is
     * found, the user's cards sent before sendTime are deleted instead.
     */
    public List<ResponseCardInfo> loadValidResponseCardInfo(String userId,long sendTime, int limit) {
        if(TextUtils.isEmpty(userId)){
            return null;
        }else{
            QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
            // Each where call adds one more condition, and greenDAO ANDs it with the conditions
            // already added.
            qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            qb.where(ResponseCardInfoDao.Properties.Is_expired.eq("false"), new WhereCondition[0]);
            qb.where(ResponseCardInfoDao.Properties.Is_robbed.eq("false"), new WhereCondition[0]);
            qb.where(ResponseCardInfoDao.Properties.Send_time.ge(Long.valueOf(sendTime)), new WhereCondition[0]);
            qb.orderAsc(new Property[]{ResponseCardInfoDao.Properties.Id});
            qb.limit(limit);

            List<ResponseCardInfo> list = qb.list();
            // prune stored cards relative to the last returned id, or by send time when nothing is valid
            if(list!=null && list.size()>0){
                // Because the rows are sorted ascending by id, the last element holds the largest
                // id in the result.
                long lastId = list.get(list.size()-1).getId();
                deleteResponseCardInfoWhenLtId(userId,lastId);
            }else{
                deleteResponseCardInfoByLoginId(userId,sendTime);
            }
            return list;
        }
    }

    /**
     * Counts in SQL without loading any rows. An empty user id gives 0.
     */
    public long loadResponseCardCount(String userId) {
        if(TextUtils.isEmpty(userId)){
            return 0;
        }else{
            QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
            qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            // build and run the count query
            long count = qb.buildCount().count();
            return count;
        }
    }

    /**
     * Counts the same cards that loadValidResponseCardInfo selects, without the limit and without
     * deleting anything.
     */
    public long loadResponseValidCardCount(String userId, long sendTime) {
        if(TextUtils.isEmpty(userId)){
            return 0;
        }else{
            QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
            qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            qb.where(ResponseCardInfoDao.Properties.Is_expired.eq("false"), new WhereCondition[0]);
            qb.where(ResponseCardInfoDao.Properties.Is_robbed.eq("false"), new WhereCondition[0]);
            qb.where(ResponseCardInfoDao.Properties.Send_time.ge(Long.valueOf(sendTime)), new WhereCondition[0]);
            long count = qb.buildCount().count();
            return count;
        }
    }

    /**
     * The whereOr group below is ANDed with the user match, so only this user's cards are counted.
     */
    public long loadResponseInvalidCardCount(String userId, long sendTime) {
        if(TextUtils.isEmpty(userId)){
            return 0;
        }else{
            QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
            qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
            // any of: expired, robbed, or sent before sendTime
            qb.whereOr(ResponseCardInfoDao.Properties.Is_expired.eq("true"),
                    ResponseCardInfoDao.Properties.Is_robbed.eq("true"),
                    new WhereCondition[]{ResponseCardInfoDao.Properties.Send_time.lt(Long.valueOf(sendTime))});
            long count = qb.buildCount().count();
            return count;
        }
    }

    public List<ResponseCardInfo> loadAllResponseCardInfo() {
        return responseCardInfoDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's select statement, with its own WHERE keyword. The
     * params bind to its ? placeholders in order.
     */
    public List<ResponseCardInfo> queryResponseCardInfo(String where, String... params) {
        return responseCardInfoDao.queryRaw(where, params);
    }

    /**
     * Inserts the card, or replaces a card with the same key, and returns greenDAO's row id.
     */
    public long saveResponseCardInfo(ResponseCardInfo responseCardInfo) {
        long id = responseCardInfoDao.insertOrReplace(responseCardInfo);
        return id;
    }

    /**
     * Writes the whole list in one session transaction, so an exception part way through rolls
     * back the cards already written. A null or empty list does nothing.
     */
    public void saveResponseCardInfoList(final List<ResponseCardInfo> list) {
        if (list == null || list.isEmpty())
            return;

        responseCardInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    ResponseCardInfo responseCardInfo = list.get(i);
                    responseCardInfoDao.insertOrReplace(responseCardInfo);
                }
            }
        });
    }

    /**
     * Removes the cards of every user, not just one user's cards.
     */
    public void deleteAllResponseCardInfo() {
        responseCardInfoDao.deleteAll();
    }

    /**
     * Deletes every card of the user with one SQL delete. Entities already loaded stay in the
     * session cache.
     */
    public void deleteResponseCardInfoByLoginId(String userId) {
        if(TextUtils.isEmpty(userId)){
            return;
        }
        QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
        qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        // build and run the delete query
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * This overload deletes only the user's cards sent strictly before sendTime, whatever their
     * flags are.
     */
    public void deleteResponseCardInfoByLoginId(String userId,long sendTime) {
        if(TextUtils.isEmpty(userId)){
            return;
        }
        QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
        qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        qb.where(ResponseCardInfoDao.Properties.Send_time.lt(Long.valueOf(sendTime)), new WhereCondition[0]);
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the user's cards whose id is strictly less than id, so the card with that id is
     * kept. An empty user id or a negative id deletes nothing.
     */
    public void deleteResponseCardInfoWhenLtId(String userId, long id) {
        if(TextUtils.isEmpty(userId) || id < 0){
            return;
        }
        QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
        qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        qb.where(ResponseCardInfoDao.Properties.Id.lt(Long.valueOf(id)), new WhereCondition[0]);
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the user's cards for one target id. If either id is empty, nothing is deleted.
     */
    public void deleteResponseCardInfoByTargetId(String userId, String targetId) {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)){
            return;
        }
        QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
        qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId),
                new WhereCondition[]{ResponseCardInfoDao.Properties.Target_id.eq(targetId)});
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteRequest(ResponseCardInfo responseCardInfo) {
        responseCardInfoDao.delete(responseCardInfo);
    }

    /**
     * Deletes exactly the set that loadResponseInvalidCardCount counts: the user's cards that are
     * expired, robbed, or sent before sendTime.
     */
    public void deleteRequestByExpired(String userId, long sendTime) {
        if(TextUtils.isEmpty(userId)){
            return;
        }
        QueryBuilder<ResponseCardInfo> qb = responseCardInfoDao.queryBuilder();
        qb.where(ResponseCardInfoDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        qb.whereOr(ResponseCardInfoDao.Properties.Is_expired.eq("true"),
                ResponseCardInfoDao.Properties.Is_robbed.eq("true"),
                new WhereCondition[]{ResponseCardInfoDao.Properties.Send_time.lt(Long.valueOf(sendTime))});
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
