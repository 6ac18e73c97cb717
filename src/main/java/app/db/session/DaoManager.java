/*
 * Takes the shared DaoSession from DatabaseManager and empties its entity caches when constructed
 * and on clearCache.
 */
package app.db.session;

import app.core.FeatureFlags;
import app.db.schema.DaoSession;

public class DaoManager<T> {
    static {
        DaoManager.class.getSimpleName();
        boolean encrypted = FeatureFlags.enabled;
    }

    public DatabaseManager databaseManager;
    public DaoSession daoSession;

    /**
     * DatabaseManager.init must have run first; otherwise getDaoSession throws
     * NullPointerException.
     */
    public DaoManager() {
        databaseManager = DatabaseManager.getInstance();
        daoSession = databaseManager.getDaoSession();
        daoSession.clearDaoCache();
    }

    public void clearCache() {
        daoSession.clearDaoCache();
    }

}
