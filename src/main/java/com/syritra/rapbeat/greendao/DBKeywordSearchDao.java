/*
 * Maps DBKeywordSearch to the DBKEYWORD_SEARCH table through greenDAO, with _id as column 0 and
 * key and KEYWORD as column 1. bindValues writes an entity into an insert or update statement, the
 * readEntity methods build or fill one from a cursor starting at a given column offset, and
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.syritra.rapbeat.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table DBKEYWORD_SEARCH.
 */
public class DBKeywordSearchDao extends AbstractDao<DBKeywordSearch, Long> {

    public static final String TABLENAME = "DBKEYWORD_SEARCH";

    /**
     * The entity's properties, in column order.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the property name, whether it is the
         * primary key, and the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public DBKeywordSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so inserting a null id assigns a new
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBKEYWORD_SEARCH\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"KEYWORD\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBKeywordSearch entity) {
        // The statement is reused, so the bindings are cleared and no value from the previous
        // entity is left behind.
        stmt.clearBindings();
        // Bind indexes are 1-based: 1 is _id and 2 is KEYWORD, matching the column order in
        // Properties.
        DBWishListDao.bindLong(stmt, 1, entity.getId());
        DBWishListDao.bindString(stmt, 2, entity.getKeyword());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A null column stays a null key; Cursor.getLong alone would return 0 there.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DBKeywordSearch readEntity(Cursor cursor, int offset) {
        DBKeywordSearch entity = new DBKeywordSearch();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBKeywordSearch entity, int offset) {
        // Columns are read relative to offset, so with offset 0 the id comes from column 0 and the
        // keyword from column 1.
        entity.setId(readKey(cursor, offset));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(DBKeywordSearch entity, long rowId) {
        // An insert that gets rowId 5 leaves the entity with id 5, and 5 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBKeywordSearch entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this table.
        return true;
    }
}
