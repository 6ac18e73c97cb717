/*
 * Keeps the logged-in user's record in the inherited DAO session, keyed by token, with save,
 * lookup, update and full-clear operations.
 */
package app.cache;

import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.db.dao.UserEntityDao;

import app.db.session.DaoManager;

public class UserCache extends DaoManager<UserEntity> {

    public UserEntityDao getUserDao() {
        return daoSession.getUserEntityDao();
    }

    /**
     * 保存用户信息
     */
    public void saveUser(UserEntity userInfoModel) {
        getUserDao().insertOrReplace(userInfoModel);
    }

    /**
     * 根据Token获取用户
     */
    public UserEntity getUserByToken(String token) {
        // Looks the row up by primary key, so the token must be the entity's key, and null comes
        // back when no row matches.
        return getUserDao().load(token);
    }

    /**
     * 修改用户信息
     */
    public void updateUser(UserEntity userInfoModel) {
        // Unlike saveUser, this only changes an existing row and does not insert a new one.
        getUserDao().update(userInfoModel);
    }


    /**
     * 清楚用户数据库信息
     */
    public void clearUser() {
        getUserDao().deleteAll();
    }
}
