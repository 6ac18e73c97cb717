/*
 * Maps PublishTaskEntity to the single-column table dc_publish_task through greenDAO's
 * AbstractDao. The static methods create or drop the table. bindValues writes the task id into
 * statement parameter 1, and readKey and both readEntity methods read it back from the cursor
 * column at the given offset. The task id is both the only column and the string primary key, so
 * keys come from the entity, never from SQLite row ids.
 */
package com.dc.aikan.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dc.aikan.db.bean.PublishTaskEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 待发布任务对象Dao
 */

public class PublishTaskEntityDao extends AbstractDao<PublishTaskEntity, String> {

    public static final String TABLENAME = "dc_publish_task";

    public PublishTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void writeCreateTableSql(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "dc_publish_task"
        // ("taskId" TEXT PRIMARY KEY NOT NULL ); which does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"dc_publish_task\" (" + "\"taskId\" TEXT PRIMARY KEY NOT NULL );";
        db.execSQL(sql);
    }

    /**
     * Drops the underlying database table.
     */
    public static void writeDropTableSql(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dc_publish_task\"";
        db.execSQL(sql);
    }
    /** Properties of entity PublishTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind index 1; property and column are both named
         * taskId.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "taskId");
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, PublishTaskEntity entity) {
        // Clearing first means a null task id leaves parameter 1 as NULL rather than a value kept
        // from an earlier entity; the NOT NULL key then rejects the row.
        stmt.clearBindings();
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PublishTaskEntity entity) {
        stmt.clearBindings();
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
    }

    @Override
    public String getKey(PublishTaskEntity entity) {
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublishTaskEntity entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getTaskId() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PublishTaskEntity readEntity(Cursor cursor, int offset) {
        PublishTaskEntity entity = new PublishTaskEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // taskId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublishTaskEntity entity, int offset) {
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    @Override
    public final String updateKeyAfterInsert(PublishTaskEntity entity, long rowId) {
        // The key is the task id string, so the SQLite row id passed in is ignored.
        return entity.getTaskId();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
