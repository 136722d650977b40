/*
 * Holds one greenDAO session over a database, with a DAO for each of three entities: CacheData,
 * SearchData and User. The constructor copies each DAO's config from the shared map, gives the
 * copy an identity scope of the requested type, builds the DAO on that copy and registers it
 * against its entity class. Generic session calls such as insertOrReplace then route an entity to
 * its DAO. clear() empties the three identity scopes.
 */
package com.midanor.dtdataengine.local.greendao;

import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtdataengine.local.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheDataDaoConfig;
    private final DaoConfig searchDataDaoConfig;
    private final DaoConfig userDaoConfig;

    private final CacheDataDao cacheDataDao;
    private final SearchDataDao searchDataDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the config held in the shared
        // map. The map must contain an entry for each of the three DAO classes, or get returns
        // null and clone throws a NullPointerException.
        cacheDataDaoConfig = daoConfigMap.get(CacheDataDao.class).clone();
        cacheDataDaoConfig.initIdentityScope(type);

        searchDataDaoConfig = daoConfigMap.get(SearchDataDao.class).clone();
        searchDataDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        cacheDataDao = new CacheDataDao(cacheDataDaoConfig, this);
        searchDataDao = new SearchDataDao(searchDataDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration maps each entity class to its DAO, which lets session-level calls on a
        // CacheData instance find cacheDataDao.
        registerDao(CacheData.class, cacheDataDao);
        registerDao(SearchData.class, searchDataDao);
        registerDao(User.class, userDao);
    }

    /**
     * Drops the cached entity instances, so later queries read the rows from the database again.
     */
    public void clear() {
        cacheDataDaoConfig.clearIdentityScope();
        searchDataDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public CacheDataDao getCacheDataDao() {
        return cacheDataDao;
    }

    public SearchDataDao getSearchDataDao() {
        return searchDataDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
