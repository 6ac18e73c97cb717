/*
 * Binds rows of a follow or fan list with a nickname, a fan count, an avatar and a follow control
 * whose look depends on the relationship code Is_fri. Before the control is chosen, the locally
 * stored follow flags from IdFlagStore are applied to the item. The signed-in user's own row then
 * gets no control and shows only an arrow. Anyone else's row gets one of five control states,
 * chosen by Is_fri.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.UserSimple;

import common.util.StringHelper;
import app.core.UserSession;
import app.util.IdFlagStore;
import app.util.ImageLoader;

import java.util.List;

public class UserFollowAdapter extends BaseQuickAdapter<UserSimple, BaseViewHolder> {

    public UserFollowAdapter(List<UserSimple> data, int followStatus, boolean isMine) {
        super(R.layout.item_list_follow, data);
        // Taps on the one-way control and the mutual control both go to the child-click listener.
        addChildClickViewIds(R.id.tvFollow, R.id.tvFollowTogether);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserSimple userSimple) {
        // Stays null when no user is signed in, in which case no row is treated as the user's own.
        String currentUserId = null;
        UserEntity userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            currentUserId = userInfo.getUserId();
        }
        TextView tvFollow = baseViewHolder.getView(R.id.tvFollow);
        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        baseViewHolder.setText(R.id.tvNickname, userSimple.getNickname());
        // The fan count is shown as the raw number followed by the word for fans, with no
        // formatting.
        baseViewHolder.setText(R.id.tvFans, userSimple.getFans_num() + "粉丝");
        ImageLoader.loadAvatar(userSimple.getFollow_pic(), ivAvatar, R.mipmap.default_avatar);

        // Local follow records override the server's Is_fri and are written back into the item, so
        // the change remains after rebinding. If followed: 0 becomes 2 and 1 becomes 3. If not: 2
        // becomes 0 and 3 becomes 1. Other values are left as they are.
        if (IdFlagStore.hasUserFollowedRecord(userSimple.getUserid())) {
            if (IdFlagStore.isUserFollowed(userSimple.getUserid())) {
                if (userSimple.getIs_fri() == 0) {//粉丝列表 未关注 => 我改成已关注
                    userSimple.setIs_fri(2);
                } else if (userSimple.getIs_fri() == 1) {//粉丝列表 已关注 => 我改成已互粉
                    userSimple.setIs_fri(3);
                }
            } else {
                if (userSimple.getIs_fri() == 2) {//关注列表 我已关注=> 我改成未关注
                    userSimple.setIs_fri(0);
                } else if (userSimple.getIs_fri() == 3) {//关注列表 已互粉 => 我改成关注
                    userSimple.setIs_fri(1);
                }
            }
        }

        // Every branch below sets the visibility of all three views because rows are recycled; a
        // branch that skipped one would keep the previous row's state.
        if (!TextUtils.isEmpty(currentUserId) && userSimple.getUserid().equals(currentUserId)) {//列表是自己
            baseViewHolder.setGone(R.id.tvFollow, true);
            baseViewHolder.setGone(R.id.tvFollowTogether, true);
            baseViewHolder.setGone(R.id.ivArrow, false);
        } else {//列表不是自己
            // As a worked case, a fan-list entry with Is_fri 0 that the user has followed locally
            // arrives here as 2, so it falls into the followed branch and shows text_followed
            // unselected.
            if (userSimple.getIs_fri() == 0) {//未关注
                baseViewHolder.setGone(R.id.tvFollow, false);
                baseViewHolder.setGone(R.id.tvFollowTogether, true);
                baseViewHolder.setGone(R.id.ivArrow, true);
                tvFollow.setSelected(true);
                tvFollow.setText(StringHelper.getString(R.string.mine_follow));
            } else if (userSimple.getIs_fri() == 1) {//回关
                baseViewHolder.setGone(R.id.tvFollow, false);
                baseViewHolder.setGone(R.id.tvFollowTogether, true);
                baseViewHolder.setGone(R.id.ivArrow, true);
                tvFollow.setSelected(true);
                // 1 keeps the control selected like 0 but uses its own label.
                tvFollow.setText("回关");
            } else if (userSimple.getIs_fri() == 2) {//已关注
                baseViewHolder.setGone(R.id.tvFollow, false);
                baseViewHolder.setGone(R.id.tvFollowTogether, true);
                baseViewHolder.setGone(R.id.ivArrow, true);
                tvFollow.setSelected(false);
                tvFollow.setText(StringHelper.getString(R.string.text_followed));
            } else if (userSimple.getIs_fri() == 3) {//我关注的人也关注了我
                baseViewHolder.setGone(R.id.tvFollow, true);
                baseViewHolder.setGone(R.id.tvFollowTogether, false);
                baseViewHolder.setGone(R.id.ivArrow, true);
                tvFollow.setText(StringHelper.getString(R.string.text_follow_together));
            } else {
                baseViewHolder.setGone(R.id.tvFollow, true);
                baseViewHolder.setGone(R.id.tvFollowTogether, true);
                baseViewHolder.setGone(R.id.ivArrow, true);
                tvFollow.setSelected(true);
                tvFollow.setText(StringHelper.getString(R.string.mine_follow));
            }
        }
    }

}
