/*
 * Cache that stores nothing: each lookup misses with null, and put and release do nothing.
 */
package app.net.cache;

import app.net.SourceInfo;

// 不执行缓存
public class NoOpSourceCache implements SourceInfoCache {
    @Override
    public SourceInfo getSourceInfo(String url) {
        return null;
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        // ignore
    }

    @Override
    public void release() {
        // ignore
    }
}
