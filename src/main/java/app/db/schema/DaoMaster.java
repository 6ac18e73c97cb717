package app.db.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dc.aikan.db.dao.PublishTaskEntityDao;
import com.dc.aikan.db.dao.SearchEntityDao;
import com.dc.aikan.db.dao.UserEntityDao;

import l.a.b.i.f_2;
import l.a.b.j.d_2;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends l.a.b.b {
    /**
     * Given to both the open helper and the master, so one change covers both.
     */
    private static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(l.a.b.i.a db, boolean ifNotExists) {
        // Must list the same DAOs as dropAllTables, since migrate drops and then recreates this
        // whole set.
        PublishTaskEntityDao.writeCreateTableSql(db, ifNotExists);
        SearchEntityDao.writeCreateTableSql(db, ifNotExists);
        UserEntityDao.writeCreateTableSql(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(l.a.b.i.a db, boolean ifExists) {
        PublishTaskEntityDao.writeDropTableSql(db, ifExists);
        SearchEntityDao.writeDropTableSql(db, ifExists);
        UserEntityDao.writeDropTableSql(db, ifExists);
    }

    public static abstract class SchemaOpenHelper extends l.a.b.i.b {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void o(l.a.b.i.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Wraps the raw SQLiteDatabase in f_2, so both constructors reach the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    /**
     * DaoSession fetches a config for each of these three classes, so a DAO added there must also
     * be registered here.
     */
    public DaoMaster(l.a.b.i.a db) {
        super(db, SCHEMA_VERSION);
        a(PublishTaskEntityDao.class);
        a(SearchEntityDao.class);
        a(UserEntityDao.class);
    }

    /**
     * Each call builds a new session, passing d_2.Session to each of its configs.
     */
    public DaoSession newSession() {
        return new DaoSession(a_4, d_2.Session, b);
    }

}
