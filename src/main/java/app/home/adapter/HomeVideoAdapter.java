/*
 * Binds one video post into a feed row: author, title, duration, and counts of views, likes, votes
 * and comments, a favourite button, and an inline GSYVideoPlayer view that starts from a cover
 * image. Like and favourite flags stored locally through IdFlagStore take precedence over the
 * item's own values and are written back onto it before the selected states are drawn. A user
 * passed to setUserEntity replaces the post's name and avatar. The bottom info bar hides once
 * playback is prepared and comes back when playback completes.
 */
package app.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.view.video.SampleCoverVideo;

import app.util.CountFormatter;
import app.util.FontUtils;
import app.util.IdFlagStore;
import app.util.ImageLoader;
import app.util.CinemaFormatter;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class HomeVideoAdapter extends BaseItemProvider<VideoEntity> {

    public UserEntity userEntity;
    public HomeVideoAdapter(Activity activity) {
    }

    @Override
    public int getItemViewType() {
        // View type 0 must match what the host adapter reports for video posts.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_video;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoEntity item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickname = helper.getView(R.id.tvNickname);
        TextView tvFollow = helper.getView(R.id.tvFollow);
        ImageView ivMore = helper.getView(R.id.ivMore);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        SampleCoverVideo videoView = helper.getView(R.id.videoView);

        LinearLayout layoutVideoBottom = helper.getView(R.id.layoutVideoBottom);
        TextView tvViews = helper.getView(R.id.tvViews);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvZan = helper.getView(R.id.tvZan);
        TextView tvVote = helper.getView(R.id.tvVote);
        TextView tvFav = helper.getView(R.id.tvFav);
        TextView tvComment = helper.getView(R.id.tvComment);

        // Reset to visible on each bind, since a recycled row may still have it hidden from an
        // earlier playback.
        layoutVideoBottom.setVisibility(View.VISIBLE);
        FontUtils.applyFont(getContext(),tvTime);
        // The dot and follow button are hidden in every row this provider draws.
        helper.setGone(R.id.viewDot,true);
        helper.setGone(R.id.tvFollow,true);


        // The locally stored favourite state overrides is_fav only when a record exists for this id.
        if(IdFlagStore.hasFavoriteRecord(item.getId())){
            if(IdFlagStore.isFavorite(item.getId())){
                item.setIs_fav(1);
            }else{
                item.setIs_fav(0);
            }
        }
        // The favourite button's text and selected state follow is_fav after any local override
        // above.
        if(item.getIs_fav()==1){
            tvFav.setSelected(true);
            tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
        }else{
            tvFav.setSelected(false);
            tvFav.setText(StringUtils.getString(R.string.text_fav));
        }

        // When a local like record exists, it decides is_like: liked becomes 1 and unliked becomes
        // 0.
        if(IdFlagStore.hasLikedRecord(item.getId())){
            if(IdFlagStore.isLiked(item.getId())){
                item.setIs_like(1);
            }else{
                item.setIs_like(0);
            }
        }
        // The like count is drawn from the item, while the highlight follows is_like after any
        // local override.
        tvZan.setText(CountFormatter.formatCount(item.getLikes()));
        if (item.getIs_like()==1) {
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
        }



        // The vote count is set as it comes from the item, without the formatting applied to likes
        // and views.
        tvVote.setText(item.getVideo_tickets_num());
        if(item.getIs_ticket()==1){
            tvVote.setSelected(true);
        }else{
            tvVote.setSelected(false);
        }

        tvComment.setText(CountFormatter.formatCommentCount(Integer.valueOf(item.getComments_num())));

        tvTitle.setText(item.getVideo_title());
        tvTime.setText(CinemaFormatter.formatDurationText(item.getVideo_time()));
        // A fixed suffix is appended after the formatted view count.
        tvViews.setText(CountFormatter.formatCount(item.getViews())+"次观看");

        if(userEntity!=null){
            tvNickname.setText(userEntity.getNickname());
            ImageLoader.load(userEntity.getPic(), ivAvatar, R.mipmap.default_avatar);
        }else{
            tvNickname.setText(item.getNickname());
            ImageLoader.load(item.getPic(), ivAvatar, R.mipmap.default_avatar);
        }
        String url=item.getPlay_url();
        // A null or empty cover falls back to the play URL, so the cover loader is then given the
        // video address.
        String cover= TextUtils.isEmpty(item.getCover())?item.getPlay_url():item.getCover();
        videoView.loadCoverImage(cover, R.mipmap.defult_16_9);
        // Lazy setup records the URL, with caching during play turned on, so the player is
        // configured without starting playback during binding.
        videoView.setUpLazy(url, true, null, null, "");
        videoView.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        videoView.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(getContext(), false, true);

            }
        });
        videoView.getFullscreenButton().setVisibility(View.GONE);

        // The tag and the row position let the player library tell which list row owns the current
        // playback when rows scroll or are recycled.
        videoView.setPlayTag("CircleVideoProvider");
        videoView.setPlayPosition(helper.getPosition());
        videoView.setAutoFullWithSize(true);
        videoView.setReleaseWhenLossAudio(false);
        videoView.setShowFullAnimation(true);


        // In-player touch gestures are turned off for the list row.
        videoView.setIsTouchWiget(false);

        videoView.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);

                // The bottom bar is hidden once the video is ready so it does not overlap
                // playback.
                layoutVideoBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);

                // When playback finishes on its own, the bottom bar is shown again.
                layoutVideoBottom.setVisibility(View.VISIBLE);
            }
        });
    }



    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
