/*
 * Builds, for one session, a DAO for each of the eight entity types and keeps them for the
 * session's lifetime. The constructor takes the master's per-class DaoConfig map and clones each
 * config. It gives the copy an identity scope of the requested type, wraps it in a DAO bound to
 * this session, and registers that DAO under its entity class. Cloning first keeps the identity
 * scope private to this session, so the master's map is left as it was and separate sessions do
 * not share cached entities. clear and the getters work only on these stored copies.
 */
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

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds the identity scope that clear
     * empties.
     */
    private final DaoConfig gDChatMsgInfoDaoConfig;
    private final DaoConfig gDDoNotDisturbMsgInfoDaoConfig;
    private final DaoConfig gDJPushInfoDaoConfig;
    private final DaoConfig gDOrderMsgInfoDaoConfig;
    private final DaoConfig p2PCancelInfoDaoConfig;
    private final DaoConfig responseCardInfoDaoConfig;
    private final DaoConfig serviceEndApiInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * Each DAO is built from the config copy of the same entity, so it reads and writes through
     * that copy's identity scope.
     */
    private final GDChatMsgInfoDao gDChatMsgInfoDao;
    private final GDDoNotDisturbMsgInfoDao gDDoNotDisturbMsgInfoDao;
    private final GDJPushInfoDao gDJPushInfoDao;
    private final GDOrderMsgInfoDao gDOrderMsgInfoDao;
    private final P2PCancelInfoDao p2PCancelInfoDao;
    private final ResponseCardInfoDao responseCardInfoDao;
    private final ServiceEndApiInfoDao serviceEndApiInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if DaoMaster did not register this DAO class, and clone then throws;
        // clone must come before initIdentityScope so the scope is set on the copy, not on the
        // shared config.
        gDChatMsgInfoDaoConfig = daoConfigMap.get(GDChatMsgInfoDao.class).clone();
        gDChatMsgInfoDaoConfig.initIdentityScope(type);

        gDDoNotDisturbMsgInfoDaoConfig = daoConfigMap.get(GDDoNotDisturbMsgInfoDao.class).clone();
        gDDoNotDisturbMsgInfoDaoConfig.initIdentityScope(type);

        gDJPushInfoDaoConfig = daoConfigMap.get(GDJPushInfoDao.class).clone();
        gDJPushInfoDaoConfig.initIdentityScope(type);

        gDOrderMsgInfoDaoConfig = daoConfigMap.get(GDOrderMsgInfoDao.class).clone();
        gDOrderMsgInfoDaoConfig.initIdentityScope(type);

        p2PCancelInfoDaoConfig = daoConfigMap.get(P2PCancelInfoDao.class).clone();
        p2PCancelInfoDaoConfig.initIdentityScope(type);

        responseCardInfoDaoConfig = daoConfigMap.get(ResponseCardInfoDao.class).clone();
        responseCardInfoDaoConfig.initIdentityScope(type);

        serviceEndApiInfoDaoConfig = daoConfigMap.get(ServiceEndApiInfoDao.class).clone();
        serviceEndApiInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Created only after every config copy has its identity scope, so each DAO starts with its
        // scope already in place.
        gDChatMsgInfoDao = new GDChatMsgInfoDao(gDChatMsgInfoDaoConfig, this);
        gDDoNotDisturbMsgInfoDao = new GDDoNotDisturbMsgInfoDao(gDDoNotDisturbMsgInfoDaoConfig, this);
        gDJPushInfoDao = new GDJPushInfoDao(gDJPushInfoDaoConfig, this);
        gDOrderMsgInfoDao = new GDOrderMsgInfoDao(gDOrderMsgInfoDaoConfig, this);
        p2PCancelInfoDao = new P2PCancelInfoDao(p2PCancelInfoDaoConfig, this);
        responseCardInfoDao = new ResponseCardInfoDao(responseCardInfoDaoConfig, this);
        serviceEndApiInfoDao = new ServiceEndApiInfoDao(serviceEndApiInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Keys the base session's entity-to-DAO lookup by entity class, so session methods that
        // take an entity object can find its DAO.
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
     * Applies getIdentityScope().clear() to all eight configs. A DAO added to the session needs a
     * matching line here, or its config is skipped.
     */
    public void clear() {
        // Emptying the scopes drops cached entity objects only; rows in the database are not
        // touched.
        gDChatMsgInfoDaoConfig.getIdentityScope().clear();
        gDDoNotDisturbMsgInfoDaoConfig.getIdentityScope().clear();
        gDJPushInfoDaoConfig.getIdentityScope().clear();
        gDOrderMsgInfoDaoConfig.getIdentityScope().clear();
        p2PCancelInfoDaoConfig.getIdentityScope().clear();
        responseCardInfoDaoConfig.getIdentityScope().clear();
        serviceEndApiInfoDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the same instance on every call for the life of this session; the other getters
     * behave the same way.
     */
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
