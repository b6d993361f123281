/*
 * Holds one DaoSession over the rapbeat.db file and gives the screens their favourite and keyword
 * queries. getInstance builds it lazily and rebuilds it whenever the application context differs
 * from the one it holds. Favourites are looked up by idMusic, keywords by exact text, and the
 * first opening runs DaoMaster.OpenHelper, which creates both tables.
 */
package com.syritra.rapbeat.service;

import android.content.Context;

import com.syritra.rapbeat.greendao.DBKeywordSearch;
import com.syritra.rapbeat.greendao.DBKeywordSearchDao;
import com.syritra.rapbeat.greendao.DBWishList;
import com.syritra.rapbeat.greendao.DBWishListDao;
import com.syritra.rapbeat.greendao.DaoMaster;
import com.syritra.rapbeat.greendao.DaoSession;

import java.util.List;

/**
 * The app's database of favourites and search keywords, one per application.
 */
public class DatabaseManager {
    private static final String DATABASE_NAME = "rapbeat.db";
    private static DatabaseManager instance;

    private final Context mAppContext;
    private final DaoSession mDaoSession;

    private DatabaseManager(Context appContext) {
        mAppContext = appContext;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, DATABASE_NAME);
        // The database opens once, here, and the session lives as long as this instance.
        mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity: a second call from another activity of the same app yields the
        // same application context and reuses the instance.
        if (instance == null || instance.mAppContext != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    public boolean checkLike(int idMusic) {
        // True when at least one favourite row has that idMusic.
        return checkWishList(idMusic) != null;
    }

    /**
     * The stored favourite of that track, or null.
     */
    public DBWishList checkWishList(int idMusic) {
        // limit(1) takes only the first match when several rows share an idMusic, since
        // insertMusicToWishList stores without checking.
        List<DBWishList> rows = mDaoSession.getDBWishListDao().queryBuilder()
                .where(DBWishListDao.Properties.IdMusic.eq(idMusic)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void insertMusicToWishList(DBWishList wishList) {
        mDaoSession.getDBWishListDao().insert(wishList);
    }

    public void deleteMusicAtWishList(DBWishList wishList) {
        // greenDAO deletes by the entity's key, so the object must carry the id set by a load or
        // an insert.
        mDaoSession.getDBWishListDao().delete(wishList);
    }

    public List<DBWishList> listWishList() {
        return mDaoSession.getDBWishListDao().loadAll();
    }

    /**
     * Stores the keyword unless it is stored already; returns the stored row, or null when nothing
     * was stored.
     */
    public DBKeywordSearch insertKeyword(String keyword) {
        DBKeywordSearchDao dao = mDaoSession.getDBKeywordSearchDao();
        // The match is exact and case-sensitive: a stored 'night' blocks another 'night' but not
        // 'Night'.
        if (dao.queryBuilder().where(DBKeywordSearchDao.Properties.Keyword.eq(keyword)).count() > 0) {
            return null;
        }
        // A null id lets SQLite pick the key, which insert then writes back into row.
        DBKeywordSearch row = new DBKeywordSearch(null, keyword);
        dao.insert(row);
        return row;
    }

    public List<DBKeywordSearch> listKeyword() {
        return mDaoSession.getDBKeywordSearchDao().loadAll();
    }

    /**
     * Deletes every row of that keyword.
     */
    public void deleteKeywordByName(String keyword) {
        // Deletes in SQL without detaching entities the session already loaded, so rows returned
        // earlier by listKeyword may still be held in memory.
        mDaoSession.getDBKeywordSearchDao().queryBuilder()
                .where(DBKeywordSearchDao.Properties.Keyword.eq(keyword))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
