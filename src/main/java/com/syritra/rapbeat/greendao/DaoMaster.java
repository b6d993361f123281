/*
 * Ties the schema together: createAllTables builds both tables, OpenHelper calls it when the
 * database file is first created, and the constructor registers both DAO classes so that
 * newSession can hand their configs to a DaoSession on the same database. SCHEMA_VERSION goes to
 * both SQLiteOpenHelper and AbstractDaoMaster; onUpgrade does nothing, so raising it leaves
 * existing tables unchanged.
 */
package com.syritra.rapbeat.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry to the schema: creates its tables and opens sessions on a database.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBKeywordSearchDao.createTable(db, ifNotExists);
        DBWishListDao.createTable(db, ifNotExists);
    }

    /**
     * Opens the database file, creating the tables the first time.
     */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // False is enough because onCreate runs only on a database that has no tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBKeywordSearchDao.class);
        registerDaoClass(DBWishListDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, a row loaded twice by key gives back the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
