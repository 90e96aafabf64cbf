package com.calvolio.andr.external.greendao;

import com.calvolio.andr.entity.dbinfo.GDChatMsgInfo;
import com.calvolio.andr.entity.dbinfo.GDDoNotDisturbMsgInfo;
import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.P2PCancelInfo;
import com.calvolio.andr.entity.dbinfo.ResponseCardInfo;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.entity.dbinfo.UserInfo;

import java.util.Map;

import org.b.a.c.d;
import org.b.a.c_2;
import org.b.a.d.a_2;

/**
 * Holds one DAO per entity, all sharing the same database and the session type given to the
 * constructor.
 */
public class DaoSession extends c_2 {

    private final a_2 gDChatMsgInfoDaoConfig;
    private final a_2 gDDoNotDisturbMsgInfoDaoConfig;
    private final a_2 gDJPushInfoDaoConfig;
    private final a_2 gDOrderMsgInfoDaoConfig;
    private final a_2 p2PCancelInfoDaoConfig;
    private final a_2 responseCardInfoDaoConfig;
    private final a_2 serviceEndApiInfoDaoConfig;
    private final a_2 userInfoDaoConfig;

    private final GDChatMsgInfoDao gDChatMsgInfoDao;
    private final GDDoNotDisturbMsgInfoDao gDDoNotDisturbMsgInfoDao;
    private final GDJPushInfoDao gDJPushInfoDao;
    private final GDOrderMsgInfoDao gDOrderMsgInfoDao;
    private final P2PCancelInfoDao p2PCancelInfoDao;
    private final ResponseCardInfoDao responseCardInfoDao;
    private final ServiceEndApiInfoDao serviceEndApiInfoDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing one makes get()
     * return null, and the following a() call throws NullPointerException.
     */
    public DaoSession(org.b.a.b.a_2 db, d type, Map<Class<? extends org.b.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // Every config gets the session type before any DAO is built from it, because each DAO
        // receives its config at construction.
        gDChatMsgInfoDaoConfig = daoConfigMap.get(GDChatMsgInfoDao.class).a();
        gDChatMsgInfoDaoConfig.a(type);

        gDDoNotDisturbMsgInfoDaoConfig = daoConfigMap.get(GDDoNotDisturbMsgInfoDao.class).a();
        gDDoNotDisturbMsgInfoDaoConfig.a(type);

        gDJPushInfoDaoConfig = daoConfigMap.get(GDJPushInfoDao.class).a();
        gDJPushInfoDaoConfig.a(type);

        gDOrderMsgInfoDaoConfig = daoConfigMap.get(GDOrderMsgInfoDao.class).a();
        gDOrderMsgInfoDaoConfig.a(type);

        p2PCancelInfoDaoConfig = daoConfigMap.get(P2PCancelInfoDao.class).a();
        p2PCancelInfoDaoConfig.a(type);

        responseCardInfoDaoConfig = daoConfigMap.get(ResponseCardInfoDao.class).a();
        responseCardInfoDaoConfig.a(type);

        serviceEndApiInfoDaoConfig = daoConfigMap.get(ServiceEndApiInfoDao.class).a();
        serviceEndApiInfoDaoConfig.a(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(type);

        // Each DAO is given this session as well as its config.
        gDChatMsgInfoDao = new GDChatMsgInfoDao(gDChatMsgInfoDaoConfig, this);
        gDDoNotDisturbMsgInfoDao = new GDDoNotDisturbMsgInfoDao(gDDoNotDisturbMsgInfoDaoConfig, this);
        gDJPushInfoDao = new GDJPushInfoDao(gDJPushInfoDaoConfig, this);
        gDOrderMsgInfoDao = new GDOrderMsgInfoDao(gDOrderMsgInfoDaoConfig, this);
        p2PCancelInfoDao = new P2PCancelInfoDao(p2PCancelInfoDaoConfig, this);
        responseCardInfoDao = new ResponseCardInfoDao(responseCardInfoDaoConfig, this);
        serviceEndApiInfoDao = new ServiceEndApiInfoDao(serviceEndApiInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Keyed by entity class, so each entity class maps to exactly one DAO in this session.
        registerDao(GDChatMsgInfo.class, gDChatMsgInfoDao);
        registerDao(GDDoNotDisturbMsgInfo.class, gDDoNotDisturbMsgInfoDao);
        registerDao(GDJPushInfo.class, gDJPushInfoDao);
        registerDao(GDOrderMsgInfo.class, gDOrderMsgInfoDao);
        registerDao(P2PCancelInfo.class, p2PCancelInfoDao);
        registerDao(ResponseCardInfo.class, responseCardInfoDao);
        registerDao(ServiceEndApiInfo.class, serviceEndApiInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Applies b().a() to all eight configs. A DAO added to the session needs a matching line here,
     * or its config is skipped.
     */
    public void clear() {
        gDChatMsgInfoDaoConfig.b().a();
        gDDoNotDisturbMsgInfoDaoConfig.b().a();
        gDJPushInfoDaoConfig.b().a();
        gDOrderMsgInfoDaoConfig.b().a();
        p2PCancelInfoDaoConfig.b().a();
        responseCardInfoDaoConfig.b().a();
        serviceEndApiInfoDaoConfig.b().a();
        userInfoDaoConfig.b().a();
    }

    public GDChatMsgInfoDao getGDChatMsgInfoDao() {
        return gDChatMsgInfoDao;
    }

    public GDDoNotDisturbMsgInfoDao getGDDoNotDisturbMsgInfoDao() {
        return gDDoNotDisturbMsgInfoDao;
    }

    public GDJPushInfoDao getGDJPushInfoDao() {
        return gDJPushInfoDao;
    }

    public GDOrderMsgInfoDao getGDOrderMsgInfoDao() {
        return gDOrderMsgInfoDao;
    }

    public P2PCancelInfoDao getP2PCancelInfoDao() {
        return p2PCancelInfoDao;
    }

    public ResponseCardInfoDao getResponseCardInfoDao() {
        return responseCardInfoDao;
    }

    public ServiceEndApiInfoDao getServiceEndApiInfoDao() {
        return serviceEndApiInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
