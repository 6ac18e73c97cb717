/*
 * Opens the app database with DaoMaster's schema. When the version rises, it rebuilds the tables
 * through MigrationHelper and carries the user and search rows over.
 */
package app.db.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.schema.DaoMaster;

import com.dc.aikan.db.dao.SearchEntityDao;
import com.dc.aikan.db.dao.UserEntityDao;

public class AppOpenHelper extends DaoMaster.SchemaOpenHelper {
    public AppOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // Downgrades do nothing. migrate recreates every schema table, so tables whose DAOs are
        // not listed here come back empty.
        if (oldVersion < newVersion) {
            MigrationHelper.getInstance().migrate(db, UserEntityDao.class, SearchEntityDao.class);
        }
    }
}
