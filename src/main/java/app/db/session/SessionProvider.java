package app.db.session;

import app.cache.SearchCache;
import app.cache.UserCache;

public class SessionProvider {
    public static UserCache daoMaster;

    public static SearchCache daoSession;

    /**
     * Creates one shared UserCache lazily, but calls clearCache on every call, not only the first.
     */
    public static UserCache getDaoSession() {
        if (daoMaster == null) {
            daoMaster = new UserCache();

        }
        daoMaster.clearCache();
        return daoMaster;
    }

    /**
     * Same pattern for the shared SearchCache.
     */
    public static SearchCache getDaoMaster() {
        if (daoSession == null) {
            daoSession = new SearchCache();
        }
        daoSession.clearCache();
        return daoSession;
    }
}
