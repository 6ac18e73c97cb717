/*
 * Chooses the cache: a Context gives a LocalSourceCache, and no argument gives the cache that
 * stores nothing.
 */
package app.net.cache;

import android.content.Context;

/**
 * 创建sourceInfo缓存
 */
public class SourceCacheFactory {

    public static SourceInfoCache create(Context context) {
        return new LocalSourceCache(context);
    }

    public static SourceInfoCache create() {
        return new NoOpSourceCache();
    }

}
