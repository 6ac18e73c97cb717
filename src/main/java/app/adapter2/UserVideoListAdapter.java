/*
 * Mixes two row kinds in a user's video list by handing rows to item providers, HomeVideoAdapter
 * and CircleTeletextAdapter. Which provider draws a row follows the entity's getType value. Both
 * providers are kept as fields so user info can be pushed to them together.
 */
package app.adapter2;

import android.app.Activity;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.dc.aikan.R;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.VideoEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.home.adapter.CircleTeletextAdapter;
import app.home.adapter.HomeVideoAdapter;

/**
 * 主页视频列表Adapter
 */

public class UserVideoListAdapter extends BaseProviderMultiAdapter<VideoEntity> {

    public final HomeVideoAdapter primaryHelper;
    public final CircleTeletextAdapter secondaryHelper;

    public UserVideoListAdapter(List<VideoEntity> data, Activity activity) {
        super(data);

        primaryHelper = new HomeVideoAdapter(activity);
        addItemProvider(primaryHelper);
        secondaryHelper = new CircleTeletextAdapter(activity);
        addItemProvider(secondaryHelper);
        // Registers the avatar, nickname, like, share, vote, comment, favourite, more and follow
        // views so their taps reach the host's child-click listener for both row kinds.
        addChildClickViewIds(R.id.ivAvatar, R.id.tvNickname, R.id.ly_zan, R.id.ly_share,
                R.id.ly_vote, R.id.ly_comment, R.id.ly_fav, R.id.ivMore, R.id.tvFollow);
    }

    @Override
    public int getItemType(@NotNull List<? extends VideoEntity> list, int i) {
        // The entity's own type is returned as the item type used to pick a provider.
        return list.get(i).getType();
    }

    /**
     * Passes the same user to both providers; no redraw is requested here.
     */
    public void updateUserInfo(UserEntity mUserInfo) {
        primaryHelper.setUserEntity(mUserInfo);
        secondaryHelper.setUserEntity(mUserInfo);
    }
}
