/*
 * Maps DBWishList objects to rows of DBWISH_LIST for greenDAO's AbstractDao, which calls these
 * hooks when it inserts, loads or updates. Writing goes through bindValues into statement
 * parameters 1 to 6, and reading goes through readEntity at cursor columns offset to offset+5.
 * Both follow the column order fixed in Properties and createTable, so the three must change
 * together.
 */
package com.syritra.rapbeat.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table DBWISH_LIST.
 */
public class DBWishListDao extends AbstractDao<DBWishList, Long> {

    public static final String TABLENAME = "DBWISH_LIST";

    /**
     * The entity's properties, in column order.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the cursor offsets that readEntity adds to offset and, plus one, the
         * parameter indexes that bindValues uses; Id alone is the primary key, kept in the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdMusic = new Property(1, Integer.class, "idMusic", false, "ID_MUSIC");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property StreamUrl = new Property(3, String.class, "streamUrl", false, "STREAM_URL");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property PlayBackCount = new Property(5, Integer.class, "playBackCount", false, "PLAY_BACK_COUNT");
    }

    public DBWishListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match Properties; with ifNotExists true the call also runs on a
        // database that already holds the table.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWISH_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ID_MUSIC\" INTEGER," +
                "\"TITLE\" TEXT," +
                "\"STREAM_URL\" TEXT," +
                "\"IMAGE\" TEXT," +
                "\"PLAY_BACK_COUNT\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBWishList entity) {
        // The statement may be reused, and a null field is skipped below, so without this clear a
        // null would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
        bindLong(stmt, 1, entity.getId());
        // Integer fields widen through Number, so an idMusic of 205 binds as 205L.
        bindLong(stmt, 2, entity.getIdMusic());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getStreamUrl());
        bindString(stmt, 5, entity.getImage());
        bindLong(stmt, 6, entity.getPlayBackCount());
    }

    /**
     * Skips null so the parameter stays NULL after clearBindings; taking any Number lets the Long
     * id and the Integer columns share one helper.
     */
    static void bindLong(SQLiteStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null instead of being read as a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DBWishList readEntity(Cursor cursor, int offset) {
        DBWishList entity = new DBWishList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBWishList entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // Each column is checked for NULL first so that a missing value stays null in the entity.
        entity.setIdMusic(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStreamUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlayBackCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(DBWishList entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later delete or update of the
        // same object finds its row; the first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBWishList entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh existing rows of this table.
        return true;
    }
}
