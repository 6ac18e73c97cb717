package app.net.cache;

import app.net.SourceInfo;

//缓存抽象
public interface SourceInfoCache {
    //缓存sourceInfo数据
    void put(String url, SourceInfo sourceInfo);

    //返回sourceInfo数据
    SourceInfo getSourceInfo(String url);

    //资源清理
    void release();
}
