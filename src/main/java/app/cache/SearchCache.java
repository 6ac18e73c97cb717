/*
 * Stores search history in the DAO session inherited from DaoManager, hands it back in reversed
 * query order, and can wipe it all.
 */
package app.cache;

import com.dc.aikan.db.bean.SearchEntity;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.db.dao.SearchEntityDao;

import app.db.session.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchCache extends DaoManager<SearchEntity> {

    public SearchEntityDao getSearchDao() {
        return daoSession.getSearchEntityDao();
    }

    /**
     * 保存搜索记录
     */
    public void saveSearch(SearchEntity searchEntity) {
        // A record with an existing key replaces that row rather than adding a duplicate.
        getSearchDao().insertOrReplace(searchEntity);
    }

    /**
     * 获取搜索历史
     */
    public List<SearchEntity> getSearchHistory() {
        List<SearchEntity> list = getSearchDao().queryBuilder().list();
        if (list != null) {
            //集合反转
            Collections.reverse(list);
            return list;
        } else {
            // Callers always get a list, never null.
            return new ArrayList<>();
        }
    }


    /**
     * 清除搜索记录
     */
    public void clearHistory() {
        getSearchDao().deleteAll();
    }

}
