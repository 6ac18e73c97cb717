/*
 * Process-wide singleton that owns the open helper, the DaoMaster and one shared DaoSession,
 * creating the latter two lazily under a lock on the class. init must run first with a Context.
 * The first getDaoSession call opens the writable database, which triggers onCreate or onUpgrade,
 * and then caches the session for every DaoManager.
 */
package app.db.session;

import android.content.Context;

import app.db.schema.DaoMaster;
import app.db.schema.DaoSession;

public class DatabaseManager {

    /**
     * Volatile is needed for the double-checked lock so another thread never sees a partly
     * constructed instance.
     */
    public static volatile DatabaseManager instance = null;

    public AppOpenHelper openHelper;
    public DaoMaster daoMaster;
    public DaoSession daoSession;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only stores the helper; the database is not opened until getDaoMaster runs.
     */
    public void init(Context context) {
        this.openHelper = new AppOpenHelper(context, "i_watch.db", null);
    }

    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            synchronized (DatabaseManager.class) {
                if (daoMaster == null) {
                    // Without init, daoMaster stays null and null is returned; the next call tries
                    // again.
                    if (openHelper != null) {
                        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
                    }
                }
            }
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    daoSession = getDaoMaster().newSession();
                }
            }
        }
        return daoSession;
    }


}
