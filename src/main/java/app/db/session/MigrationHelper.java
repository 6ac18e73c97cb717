/*
 * Upgrades tables in place while keeping their rows. For each given DAO it copies the columns that
 * still exist into a <table>_TEMP table, drops and recreates every schema table through DaoMaster,
 * then copies the rows back and drops the temp table. Column sets are read at run time from the
 * header of a one-row query. Java field types are mapped to SQL type names to declare the temp
 * columns and to decide how new columns are handled. AppOpenHelper runs this inside onUpgrade.
 */
package app.db.session;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.schema.DaoMaster;

public class MigrationHelper {

    /**
     * Holds no state between calls; all lists and builders are local to each method.
     */
    public static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * The order is required: the backups must exist before dropAllTables removes every schema
     * table, and restoreData needs the recreated tables as its targets.
     */
    public void migrate(org.greenrobot.greendao.database.Database db, Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>... daoClasses) {

        // 备份所有表
        generateTempTables(db, daoClasses);

        // 删除所有表
        DaoMaster.dropAllTables(db, true);

        // 重新创建表
        DaoMaster.createAllTables(db, false);

        // 恢复所有表
        restoreData(db, daoClasses);
    }

    //生成临时表
    public final void generateTempTables(org.greenrobot.greendao.database.Database db, Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>... daoClasses) {
        // For each DAO class, DaoConfig reads the table name and property list; the properties
        // describe the new schema, not the old table.
        for (int i = 0; i < daoClasses.length; i++) {
            org.greenrobot.greendao.internal.DaoConfig daoConfig = new org.greenrobot.greendao.internal.DaoConfig(db, daoClasses[i]);

            String divider = "";
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();
            StringBuilder createTableStringBuilder = new StringBuilder();
            createTableStringBuilder.append("CREATE TABLE ");
            createTableStringBuilder.append(tempTableName);
            createTableStringBuilder.append(" (");

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;

                // Only columns that exist in the current table are backed up; a property added in
                // the new version is skipped. The column query runs again for each property. For
                // example, if the old USER table has ID and NAME and the new properties are ID,
                // NAME and AGE, the result is CREATE TABLE USER_TEMP (ID INTEGER PRIMARY KEY,NAME
                // TEXT);.
                if (getColumnNames(db, tableName).contains(columnName)) {
                    properties.add(columnName);

                    String columnType = null;
                    try {
                        columnType = getSqlType(daoConfig.properties[j].type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    createTableStringBuilder.append(divider).append(columnName).append(" ").append(columnType);

                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    // The divider is empty before the first column, so the list never starts with
                    // a comma.
                    divider = ",";
                }
            }
            createTableStringBuilder.append(");");

            // 导入数据
            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName);
            // The same column list on both sides makes values line up by position.
            insertTableStringBuilder.append(" (").append(TextUtils.join(",", properties)).append(") ");
            insertTableStringBuilder.append("SELECT ").append(TextUtils.join(",", properties)).append(" FROM ").append(tableName).append(";");

            // CREATE and INSERT share one try. Where the old table had columns to copy, a failure
            // is thrown on, so migrate stops before it drops the original table and the upgrade's
            // transaction rolls back; a missing old table is only printed.
            try {
                db.execSQL(createTableStringBuilder.toString());
                db.execSQL(insertTableStringBuilder.toString());
            } catch (SQLiteException e) {
                e.printStackTrace();
                if (!properties.isEmpty()) {
                    throw e;
                }
            }
        }
    }

    /**
     * Runs after createAllTables, so tableName now has the new columns, while the _TEMP table
     * holds the old ones.
     */
    public final void restoreData(org.greenrobot.greendao.database.Database db, Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            org.greenrobot.greendao.internal.DaoConfig daoConfig = new org.greenrobot.greendao.internal.DaoConfig(db, daoClasses[i]);

            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();
            ArrayList<String> properties2 = new ArrayList<>();

            StringBuilder createTableStringBuilder = new StringBuilder();

            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;

                // A column present in the backup is copied under its own name on both sides of the
                // INSERT.
                if (getColumnNames(db, tempTableName).contains(columnName)) {
                    properties.add(columnName);
                    properties2.add(columnName);
                } else {
                    try {
                        if (getSqlType(daoConfig.properties[j].type).equals("INTEGER")) {
                            properties2.add("0 as" + columnName);
                            properties.add(columnName);
                        } else if (getSqlType(daoConfig.properties[j].type).equals("DOUBLE")) {
                            properties2.add("0 as" + columnName);
                            properties.add(columnName);
                        } else if (getSqlType(daoConfig.properties[j].type).equals("BOOLEAN")) {
                            properties2.add("0 as" + columnName);
                            properties.add(columnName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();

            // For the USER example, this produces INSERT INTO USER(ID,NAME) SELECT ID,NAME FROM
            // USER_TEMP; and then DROP TABLE USER_TEMP removes the backup.
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append("(");
            insertTableStringBuilder.append(TextUtils.join(",", properties)).append(") ");
            insertTableStringBuilder.append("SELECT ").append(TextUtils.join(",", properties2)).append(" FROM ").append(tempTableName);
            insertTableStringBuilder.append(";");

            StringBuilder dropTableStringBuilder = new StringBuilder();
            dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

            // If the INSERT fails while a _TEMP table holds rows to restore, the error is thrown on
            // and the upgrade's transaction rolls back, so neither empty tables nor the _TEMP table
            // are left; with no _TEMP table (no old table) it is only printed.
            try {
                db.execSQL(insertTableStringBuilder.toString());
                db.execSQL(dropTableStringBuilder.toString());
            } catch (SQLiteException e) {
                e.printStackTrace();
                if (!getColumnNames(db, tempTableName).isEmpty()) {
                    throw e;
                }
            }
        }
    }

    /**
     * Boxed and primitive forms map to the same name; any other type, such as Float, String arrays
     * or Date, throws, and both callers catch that.
     */
    public final String getSqlType(Class<?> type) throws Exception {
        if (type.equals(String.class)) {
            return "TEXT";
        } else if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(int.class) || type.equals(long.class)) {
            return "INTEGER";
        } else if (type.equals(Double.class) || type.equals(double.class)) {
            return "DOUBLE";
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            return "BOOLEAN";
        } else {
            Exception exception = new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS".concat(" - Class: ").concat(type.toString()));
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * An empty result means the table is absent: a failing query on a missing table is caught and
     * yields the initial empty list. Both callers rely on this to skip tables that were never
     * created.
     */
    public final List<String> getColumnNames(org.greenrobot.greendao.database.Database db, String tableName) {
        List<String> columnNames = new ArrayList<>();
        Cursor cursor = null;

        try {
            // LIMIT 1 keeps the query cheap; the cursor reports the column names even when the
            // table has no rows.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (null != cursor) {
                columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return columnNames;
    }
}
