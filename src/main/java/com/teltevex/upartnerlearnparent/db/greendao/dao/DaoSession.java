/*
 * Holds one set of DAOs that share a database and an identity scope. The constructor clones each
 * DaoConfig from the master's map, so this session's entity cache is kept apart from other
 * sessions'. It then builds each DAO on its clone and registers it by entity class, so the base
 * session's generic insert, load and query calls can find it. clear empties the three caches, and
 * the getters return the same DAO instances for the session's whole life.
 */
package com.teltevex.upartnerlearnparent.db.greendao.dao;

import com.teltevex.upartnerlearnparent.db.greendao.entity.BuridePointEntity;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies, and each holds the identity scope that clear empties.
     */
    private final DaoConfig buridePointEntityDaoConfig;
    private final DaoConfig homeWorkTimeEntityDaoConfig;
    private final DaoConfig homeworkTopicEntityDaoConfig;

    private final BuridePointEntityDao buridePointEntityDao;
    private final HomeWorkTimeEntityDao homeWorkTimeEntityDao;
    private final HomeworkTopicEntityDao homeworkTopicEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes first, because calling initIdentityScope on the master's shared config
        // would make every session share one cache.
        buridePointEntityDaoConfig = daoConfigMap.get(BuridePointEntityDao.class).clone();
        buridePointEntityDaoConfig.initIdentityScope(type);

        homeWorkTimeEntityDaoConfig = daoConfigMap.get(HomeWorkTimeEntityDao.class).clone();
        homeWorkTimeEntityDaoConfig.initIdentityScope(type);

        homeworkTopicEntityDaoConfig = daoConfigMap.get(HomeworkTopicEntityDao.class).clone();
        homeworkTopicEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have a scope, because each DAO takes its
        // identity scope from the config when it is constructed.
        buridePointEntityDao = new BuridePointEntityDao(buridePointEntityDaoConfig, this);
        homeWorkTimeEntityDao = new HomeWorkTimeEntityDao(homeWorkTimeEntityDaoConfig, this);
        homeworkTopicEntityDao = new HomeworkTopicEntityDao(homeworkTopicEntityDaoConfig, this);

        // Keys are entity classes, which is what AbstractDaoSession's generic calls such as
        // insert(entity) and load(Class, key) use to pick a DAO.
        registerDao(BuridePointEntity.class, buridePointEntityDao);
        registerDao(HomeWorkTimeEntity.class, homeWorkTimeEntityDao);
        registerDao(HomeworkTopicEntity.class, homeworkTopicEntityDao);
    }

    public void clear() {
        // Only cached objects are dropped; rows in the database are untouched, and later loads
        // build fresh objects.
        buridePointEntityDaoConfig.clearIdentityScope();
        homeWorkTimeEntityDaoConfig.clearIdentityScope();
        homeworkTopicEntityDaoConfig.clearIdentityScope();
    }

    public BuridePointEntityDao getBuridePointEntityDao() {
        return buridePointEntityDao;
    }

    public HomeWorkTimeEntityDao getHomeWorkTimeEntityDao() {
        return homeWorkTimeEntityDao;
    }

    public HomeworkTopicEntityDao getHomeworkTopicEntityDao() {
        return homeworkTopicEntityDao;
    }
}
