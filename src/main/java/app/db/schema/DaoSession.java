/*
 * Holds one DAO per entity for a single session. Each DAO is built on its own cloned config, so
 * its identity scope (entity cache) belongs to this session rather than to DaoMaster's shared
 * configs. Registering each entity class with its DAO lets the session's entity-typed methods find
 * the right DAO. clearDaoCache empties the per-session caches, and DaoManager calls it whenever it
 * takes the shared session.
 */
package app.db.schema;

import com.dc.aikan.db.bean.PublishTaskEntity;
import com.dc.aikan.db.bean.SearchEntity;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.db.dao.PublishTaskEntityDao;
import com.dc.aikan.db.dao.SearchEntityDao;
import com.dc.aikan.db.dao.UserEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * Configs are kept as fields because clearDaoCache needs their identity scopes after
     * construction.
     */
    public final org.greenrobot.greendao.internal.DaoConfig publishTaskConfig;
    public final org.greenrobot.greendao.internal.DaoConfig searchConfig;
    public final org.greenrobot.greendao.internal.DaoConfig userConfig;

    public final PublishTaskEntityDao publishTaskEntityDao;
    public final SearchEntityDao searchEntityDao;
    public final UserEntityDao userEntityDao;

    /**
     * Each config is cloned before initIdentityScope(type) is applied, and the DAOs are built on those clones. A
     * DAO class missing from daoConfigMap throws NullPointerException here.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from touching DaoMaster's map, so a second newSession
        // call gets its own fresh cache.
        publishTaskConfig = daoConfigMap.get(PublishTaskEntityDao.class).clone();
        publishTaskConfig.initIdentityScope(type);

        searchConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userConfig.initIdentityScope(type);

        publishTaskEntityDao = new PublishTaskEntityDao(publishTaskConfig, this);
        searchEntityDao = new SearchEntityDao(searchConfig, this);
        userEntityDao = new UserEntityDao(userConfig, this);

        // Maps each entity class to its DAO, so the generic session methods that take an entity
        // object can dispatch to it.
        registerDao(PublishTaskEntity.class, publishTaskEntityDao);
        registerDao(SearchEntity.class, searchEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }

    /**
     * Empties the cached entities of all three DAOs, so the next load reads rows from the
     * database.
     */
    public void clearDaoCache() {
        publishTaskConfig.clearIdentityScope();
        searchConfig.clearIdentityScope();
        userConfig.clearIdentityScope();
    }

    /**
     * The publish-task DAO has no getter and is reached through its public field.
     */
    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
