/*
 * Maps SearchEntity to table dc_search_history with greenDAO, storing the search string as the
 * table's only column and its text primary key. The static methods create or drop the table.
 * bindValues puts the string into parameter 1, and the readers take it from the cursor at the
 * given offset, so an entity and its key are the same string. Inserting a string that is already
 * stored violates the primary key.
 */
package com.dc.aikan.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dc.aikan.db.bean.SearchEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchEntityDao extends AbstractDao<SearchEntity, String> {
    public static final String TABLENAME = "dc_search_history";

    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void writeCreateTableSql(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column is search_str while the Java property is searchStr; queries must use the
        // column name held in Properties.SearchStr.
        String sql = "CREATE TABLE " + constraint + "\"dc_search_history\" (" + "\"search_str\" TEXT PRIMARY KEY NOT NULL );";
        db.execSQL(sql);
    }

    /**
     * Drops the underlying database table.
     */
    public static void writeDropTableSql(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dc_search_history\"";
        db.execSQL(sql);
    }
    /** Properties of entity SearchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, type, property name, primary-key flag and column name; ordinal 0
         * lines up with cursor offset + 0.
         */
        public final static Property SearchStr = new Property(0, String.class, "searchStr", true, "search_str");
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        stmt.clearBindings();
        String searchStr = entity.getSearchStr();
        if (searchStr != null) {
            stmt.bindString(1, searchStr);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        // Same binding as the DatabaseStatement overload, done on the raw Android statement;
        // clearBindings keeps a null string from picking up a previous value.
        stmt.clearBindings();
        String searchStr = entity.getSearchStr();
        if (searchStr != null) {
            stmt.bindString(1, searchStr);
        }
    }

    @Override
    public String getKey(SearchEntity entity) {
        if(entity != null) {
            return entity.getSearchStr();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchEntity entity) {
        return entity.getSearchStr() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        SearchEntity entity = new SearchEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // searchStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        entity.setSearchStr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    @Override
    public final String updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // The row id is ignored because the key is the string itself.
        return entity.getSearchStr();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
