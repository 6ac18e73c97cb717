/*
 * Defines the version-2 schema for three entity DAOs and serves as the entry point to it. Static
 * helpers create or drop all three tables. The nested open helper creates them on a fresh
 * database. Each instance registers every DAO's config so newSession can pass those configs to a
 * DaoSession. DatabaseManager builds one instance from the helper's writable database and asks it
 * for a session, and MigrationHelper reuses the static drop and create helpers during an upgrade.
 */
package app.db.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dc.aikan.db.dao.PublishTaskEntityDao;
import com.dc.aikan.db.dao.SearchEntityDao;
import com.dc.aikan.db.dao.UserEntityDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes Android call onUpgrade
     * on an existing database, which AppOpenHelper routes into MigrationHelper.
     */
    private static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Called with false from onCreate, where the database is new, and from
        // MigrationHelper.migrate right after every table has been dropped.
        PublishTaskEntityDao.writeCreateTableSql(db, ifNotExists);
        SearchEntityDao.writeCreateTableSql(db, ifNotExists);
        UserEntityDao.writeCreateTableSql(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // MigrationHelper passes true, so a table that never existed in the old database is
        // skipped instead of failing the upgrade.
        PublishTaskEntityDao.writeDropTableSql(db, ifExists);
        SearchEntityDao.writeDropTableSql(db, ifExists);
        UserEntityDao.writeDropTableSql(db, ifExists);
    }

    /**
     * AppOpenHelper extends this to add the upgrade path; this class supplies only the version and
     * table creation.
     */
    public static abstract class SchemaOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only on a database with no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * Wraps the raw SQLiteDatabase in StandardDatabase, so both constructors reach the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // Each registerDaoClass builds a DaoConfig into daoConfigMap; DaoSession looks up all
        // three by class, so each of these registrations must stay in step with DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(PublishTaskEntityDao.class);
        registerDaoClass(SearchEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }

    /**
     * Each call builds a new session, passing IdentityScopeType.Session to each of its configs.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * The type decides each DAO's entity cache; for example, IdentityScopeType.None gives DAOs
     * that keep no entity cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
