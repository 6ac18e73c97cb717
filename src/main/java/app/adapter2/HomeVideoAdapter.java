/*
 * Binds each VideoEntity into a home feed card with author info, a follow button, counters for
 * likes, votes, favourites and comments, and an inline video player. For follow, favourite and
 * like, convert first checks IdFlagStore for a local record and writes it into the entity, then
 * sets text and selected states from the entity. The constructor registers the clickable child
 * views whose clicks the host handles. Player callbacks hide the bottom bar once the video is
 * prepared and show it again on completion.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.view.video.SampleCoverVideo;

import java.util.List;

import app.core.UserSession;
import app.util.CountFormatter;
import app.util.CinemaFormatter;
import app.util.FontUtils;
import app.util.IdFlagStore;
import app.util.ImageLoader;

//首页视频列表的适配器
public class HomeVideoAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public HomeVideoAdapter(List<VideoEntity> data) {
        super(R.layout.item_home_video, data);
        // Only these ids raise child-click events, so a new clickable view in item_home_video must
        // be added here for the host's listener to receive it.
        addChildClickViewIds(R.id.ivAvatar, R.id.tvNickname, R.id.ly_zan, R.id.ly_vote, R.id.ly_comment, R.id.ly_fav, R.id.ivMore, R.id.tvFollow);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final VideoEntity videoEntity) {
        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);//用户头像
        TextView tvNickname = baseViewHolder.getView(R.id.tvNickname);//用户昵称
        TextView tvFollow = baseViewHolder.getView(R.id.tvFollow);//关注和取消关注
        View viewDot = baseViewHolder.getView(R.id.viewDot);//用户昵称后面的小圆点
        ImageView ivMore = baseViewHolder.getView(R.id.ivMore);
        TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);//视频标题

        final SampleCoverVideo videoView = baseViewHolder.getView(R.id.videoView);//视频播放
        final LinearLayout layoutVideoBottom = baseViewHolder.getView(R.id.layoutVideoBottom);//开始播放后隐藏

        TextView tvViews = baseViewHolder.getView(R.id.tvViews);//观看量
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);//观看时长
        TextView tvZan = baseViewHolder.getView(R.id.tvZan);//点赞
        TextView tvVote = baseViewHolder.getView(R.id.tvVote);
        TextView tvFav = baseViewHolder.getView(R.id.tvFav);
        TextView tvComment = baseViewHolder.getView(R.id.tvComment);
        // Cards are recycled, so the bottom bar is made visible on every bind; otherwise a reused
        // card whose video had started would keep it hidden.
        layoutVideoBottom.setVisibility(View.VISIBLE);
        FontUtils.applyFont(getContext(), tvTime);

        // The follow button and its dot are hidden only when a user id is stored and equals the
        // video's author, so with no logged-in user both stay visible.
        if (!TextUtils.isEmpty(UserSession.getUserId()) && UserSession.getUserId().equals(videoEntity.getUserid())) {
            tvFollow.setVisibility(View.GONE);
            viewDot.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            viewDot.setVisibility(View.VISIBLE);
        }

        // An is_fans of 1 or a locally followed author shows the followed text unselected;
        // otherwise the follow text is shown selected.
        if (videoEntity.getIs_fans() == 1 || IdFlagStore.isUserFollowed(videoEntity.getUserid())) {//已关注
            tvFollow.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.text_followed));
            tvFollow.setSelected(false);
        } else {
            tvFollow.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.mine_follow));
            tvFollow.setSelected(true);
        }
        // A local record overrides the server flag and is written into the entity, so the next
        // bind agrees with it. hasUserFollowedRecord and isUserFollowed drive the follow state.
        if (IdFlagStore.hasUserFollowedRecord(videoEntity.getUserid())) {
            if (IdFlagStore.isUserFollowed(videoEntity.getUserid())) {//已关注
                tvFollow.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.text_followed));
                tvFollow.setSelected(false);
                videoEntity.setIs_fans(1);
            } else {
                tvFollow.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.mine_follow));
                tvFollow.setSelected(true);
                videoEntity.setIs_fans(0);
            }
        }
        // If a favourite record exists, it replaces the server's is_fav in the entity; without
        // one, the server value decides the tvFav state below.
        if (IdFlagStore.hasFavoriteRecord(videoEntity.getId())) {
            if (IdFlagStore.isFavorite(videoEntity.getId())) {//已收藏
                videoEntity.setIs_fav(1);
            } else {
                videoEntity.setIs_fav(0);
            }
        }
        if (videoEntity.getIs_fav() == 1) {
            tvFav.setSelected(true);
            tvFav.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.text_fav_finished));
        } else {
            tvFav.setSelected(false);
            tvFav.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.text_fav));
        }
        // Likes use the same override, but only the selected state follows is_like; the count
        // comes straight from getLikes.
        if (IdFlagStore.hasLikedRecord(videoEntity.getId())) {
            if (IdFlagStore.isLiked(videoEntity.getId())) {//已点赞
                videoEntity.setIs_like(1);
            } else {
                videoEntity.setIs_like(0);
            }
        }

        tvZan.setText(CountFormatter.formatCount(videoEntity.getLikes()));
        if (videoEntity.getIs_like() == 1) {//已点赞
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
        }
        // The ticket count is set as it arrives, without CountFormatter, unlike the other
        // counters.
        tvVote.setText(videoEntity.getVideo_tickets_num());
        if (videoEntity.getIs_ticket() == 1) {//已投票
            tvVote.setSelected(true);
        } else {
            tvVote.setSelected(false);
        }
        tvComment.setText(CountFormatter.formatCount(videoEntity.getComments_num()));

        tvNickname.setText(videoEntity.getNickname());
        tvTitle.setText(videoEntity.getVideo_title());
        tvTime.setText(CinemaFormatter.formatDurationText(videoEntity.getVideo_time()));
        tvViews.setText(CountFormatter.formatCount(videoEntity.getViews()) + "次观看");
        ImageLoader.loadAvatar(videoEntity.getPic(), ivAvatar, R.mipmap.default_avatar);

        String url = videoEntity.getPlay_url();
        String cover;
        // An empty cover falls back to the play URL, so loadCoverImage gets the video's own
        // address when no cover exists.
        if (!TextUtils.isEmpty(videoEntity.getCover())) {
            cover = videoEntity.getCover();
        } else {
            cover = videoEntity.getPlay_url();
        }
        videoView.loadCoverImage(cover, R.mipmap.defult_16_9);

        //设置播放URL
        videoView.setUpLazy(url, true, null, null, "");
        //隐藏title
        videoView.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        videoView.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(getContext(), false, true);
            }
        });

        // The listener above stays attached, but the button is hidden, so full screen cannot be
        // opened from the card.
        videoView.getFullscreenButton().setVisibility(View.GONE);

        //设置 tag
        videoView.setPlayTag("HomeVideoAdapter");
        //设置 position
        videoView.setPlayPosition(baseViewHolder.getPosition());
        videoView.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        videoView.setReleaseWhenLossAudio(false);
        //全屏动画
        videoView.setShowFullAnimation(true);
        // These player settings are reapplied on every bind because the player view is recycled
        // with the card.
        videoView.setIsTouchWiget(false);

        //设置监听 是否开始播放
        videoView.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // The bottom bar is hidden as soon as the video is prepared to play.
                layoutVideoBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // It is shown again when playback ends on its own; the reset at the top of convert
                // covers cards recycled mid-play.
                layoutVideoBottom.setVisibility(View.VISIBLE);
            }

        });
    }
}
