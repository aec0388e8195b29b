/*
 * Holds the NoteBeanDao for one unit of work, built from the configs a DaoMaster registered. It
 * registers that DAO so that generic session calls on NoteBean reach it.
 */
package com.velmetia.xjcsearchpng.Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAOs: one NoteBeanDao with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig noteBeanDaoConfig;

    private final NoteBeanDao noteBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that the identity scope set on the next line belongs to this session only, and
        // other sessions built from the same map keep their own caches.
        noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        noteBeanDaoConfig.initIdentityScope(type);
        noteBeanDao = new NoteBeanDao(noteBeanDaoConfig, this);
        registerDao(NoteBean.class, noteBeanDao);
    }

    public NoteBeanDao getNoteBeanDao() {
        return noteBeanDao;
    }
}
