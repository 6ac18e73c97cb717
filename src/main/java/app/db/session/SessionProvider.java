package app.db.session;

import app.cache.SearchCache;
import app.cache.UserCache;

public class SessionProvider {
    public static UserCache userCache;

    public static SearchCache searchCache;

    /**
     * Creates one shared UserCache lazily, but calls clearCache on every call, not only the first.
     */
    public static UserCache getUserCache() {
        if (userCache == null) {
            userCache = new UserCache();

        }
        userCache.clearCache();
        return userCache;
    }

    /**
     * Same pattern for the shared SearchCache.
     */
    public static SearchCache getSearchCache() {
        if (searchCache == null) {
            searchCache = new SearchCache();
        }
        searchCache.clearCache();
        return searchCache;
    }
}
