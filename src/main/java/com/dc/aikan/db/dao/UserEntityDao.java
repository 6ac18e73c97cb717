/*
 * Maps UserEntity to the dc_user SQLite table for greenDAO. The static SQL helpers create and drop
 * the table, Properties describes each column by index, bindValues writes an entity into a
 * statement, and readEntity fills one back from a cursor. Columns 0 to 8 follow one order across
 * the CREATE statement, Properties, bind positions (index + 1) and cursor offsets, so changing a
 * column means changing all four together. The key is the token string, so no rowid is kept on the
 * entity.
 */
package com.dc.aikan.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dc.aikan.db.bean.UserEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping for the logged-in user, keyed by the login token.
 */
public class UserEntityDao extends AbstractDao<UserEntity, String> {
    public static final String TABLENAME = "dc_user";

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void writeCreateTableSql(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"dc_user\" (" + //
                "\"token\" TEXT PRIMARY KEY NOT NULL ," + // 0: token
                "\"userid\" TEXT," + // 1: userid
                "\"mobile\" TEXT," + // 2: mobile
                "\"nickname\" TEXT," + // 3: nickname
                "\"pic\" TEXT," + // 4: pic
                "\"sign\" TEXT," + // 5: sign
                "\"gender\" TEXT," + // 6: gender
                "\"birthday\" TEXT," + // 7: birthday
                "\"is_pass\" INTEGER NOT NULL );"); // 8: is_pass
    }

    /**
     * Drops the underlying database table.
     */
    public static void writeDropTableSql(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dc_user\"";
        db.execSQL(sql);
    }

    /** Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks token as the primary key; the first number is the column index, the same one
         * readEntity adds to offset.
         */
        public final static Property Token = new Property(0, String.class, "token", true, "token");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "mobile");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "nickname");
        public final static Property Pic = new Property(4, String.class, "pic", false, "pic");
        public final static Property Sign = new Property(5, String.class, "sign", false, "sign");
        public final static Property Gender = new Property(6, String.class, "gender", false, "gender");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "birthday");
        /**
         * int.class matches the primitive field and the NOT NULL INTEGER column.
         */
        public final static Property Is_pass = new Property(8, int.class, "is_pass", false, "is_pass");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // clearBindings resets every slot to NULL, so null strings skipped below are written as
        // NULL instead of keeping a value left by an earlier entity on the reused statement.
        stmt.clearBindings();
        // Array order follows columns 0 to 7. SQLite bind positions start at 1, hence i + 1: token
        // goes to position 1 and birthday to 8.
        String[] values = {entity.getToken(), entity.getUserId(), entity.getMobile(), entity.getNickname(),
                entity.getPic(), entity.getSign(), entity.getGender(), entity.getBirthday()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
        // is_pass is column 8, bind position 9, and it is always bound because it can't be null.
        stmt.bindLong(9, entity.getIs_pass());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        // Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; keep
        // the two in step.
        String[] values = {entity.getToken(), entity.getUserId(), entity.getMobile(), entity.getNickname(),
                entity.getPic(), entity.getSign(), entity.getGender(), entity.getBirthday()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
        stmt.bindLong(9, entity.getIs_pass());
    }

    @Override
    public String getKey(UserEntity entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getToken();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // Expects a non-null entity; an entity whose token is null counts as having no key.
        return entity.getToken() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the token column of the row that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        // Columns are read from offset to offset + 8, so a row whose columns start partway along
        // can be read as well.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setToken(readString(cursor, offset + 0));
        entity.setUserId(readString(cursor, offset + 1));
        entity.setMobile(readString(cursor, offset + 2));
        entity.setNickname(readString(cursor, offset + 3));
        entity.setPic(readString(cursor, offset + 4));
        entity.setSign(readString(cursor, offset + 5));
        entity.setGender(readString(cursor, offset + 6));
        entity.setBirthday(readString(cursor, offset + 7));
        // Read without a null check because the column is NOT NULL.
        entity.setIs_pass(cursor.getInt(offset + 8));
    }

    private static String readString(Cursor cursor, int index) {
        // NULL columns stay null on the entity instead of becoming empty strings.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * The key is the token itself, so the rowid returned by the insert is ignored.
     */
    @Override
    public final String updateKeyAfterInsert(UserEntity entity, long rowId) {
        return entity.getToken();
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this table through update().
        return true;
    }

}
