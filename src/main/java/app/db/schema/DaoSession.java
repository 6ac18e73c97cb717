package app.db.schema;

import com.dc.aikan.db.bean.PublishTaskEntity;
import com.dc.aikan.db.bean.SearchEntity;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.db.dao.PublishTaskEntityDao;
import com.dc.aikan.db.dao.SearchEntityDao;
import com.dc.aikan.db.dao.UserEntityDao;

import java.util.Map;

import l.a.b.c_2;
import l.a.b.j.d_2;

public class DaoSession extends c_2 {

    public final l.a.b.k.a publishTaskConfig;
    public final l.a.b.k.a searchConfig;
    public final l.a.b.k.a userConfig;

    public final PublishTaskEntityDao publishTaskEntityDao;
    public final SearchEntityDao searchEntityDao;
    public final UserEntityDao userEntityDao;

    /**
     * Each config is cloned before d(type) is applied, and the DAOs are built on those clones. A
     * DAO class missing from daoConfigMap throws NullPointerException here.
     */
    public DaoSession(l.a.b.i.a db, d_2 type,
                      Map<Class<? extends l.a.b.a<?, ?>>, l.a.b.k.a> daoConfigMap) {
        super(db);

        publishTaskConfig = daoConfigMap.get(PublishTaskEntityDao.class).clone();
        publishTaskConfig.d(type);

        searchConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchConfig.d(type);

        userConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userConfig.d(type);

        // The configs must be set up before the DAOs are built from them.
        publishTaskEntityDao = new PublishTaskEntityDao(publishTaskConfig, this);
        searchEntityDao = new SearchEntityDao(searchConfig, this);
        userEntityDao = new UserEntityDao(userConfig, this);

        a(PublishTaskEntity.class, publishTaskEntityDao);
        a(SearchEntity.class, searchEntityDao);
        a(UserEntity.class, userEntityDao);
    }

    /**
     * Covers all three configs, including the publish-task one, whose DAO has no getter.
     */
    public void clearDaoCache() {
        publishTaskConfig.a();
        searchConfig.a();
        userConfig.a();
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
