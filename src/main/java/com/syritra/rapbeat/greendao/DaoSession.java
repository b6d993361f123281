/*
 * Holds one database session's data-access objects for keyword searches and wish-list entries.
 * Each DAO gets its own clone of the shared config, so the identity-scope caches set up here
 * belong to this session only. The DAOs are also registered by entity class so that the session's
 * generic calls reach them.
 */
package com.syritra.rapbeat.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession{
    private final DaoConfig dBKeywordSearchDaoConfig;
    private final DaoConfig dBWishListDaoConfig;

    private final DBKeywordSearchDao dBKeywordSearchDao;
    private final DBWishListDao dBWishListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must contain both DAO classes; otherwise get returns null and the clone call
        // throws.
        dBKeywordSearchDaoConfig = daoConfigMap.get(DBKeywordSearchDao.class).clone();
        dBKeywordSearchDaoConfig.initIdentityScope(type);

        dBWishListDaoConfig = daoConfigMap.get(DBWishListDao.class).clone();
        dBWishListDaoConfig.initIdentityScope(type);

        dBKeywordSearchDao = new DBKeywordSearchDao(dBKeywordSearchDaoConfig, this);
        dBWishListDao = new DBWishListDao(dBWishListDaoConfig, this);

        registerDao(DBKeywordSearch.class,dBKeywordSearchDao);
        registerDao(DBWishList.class,dBWishListDao);
    }

    /**
     * Empties only the cached entity instances; stored rows are left as they are.
     */
    public void clear(){
        dBKeywordSearchDaoConfig.getIdentityScope().clear();
        dBWishListDaoConfig.getIdentityScope().clear();
    }
    public DBKeywordSearchDao getDBKeywordSearchDao() {
        return dBKeywordSearchDao;
    }

    public DBWishListDao getDBWishListDao() {
        return dBWishListDao;
    }
}
