/*
 * Shows one of the user's published videos. On every bind it resets which action buttons are
 * visible, fills in the post time, title, like, vote and comment counts and duration, and loads a
 * cover image. Finally it turns the review status and the view permission into a colored status
 * label. Because every visibility flag is set on each bind, a recycled holder never keeps the
 * previous item's buttons.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.ImageLoader;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class PublishNetProvider extends BaseItemProvider<VideoEntity> {

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_publish_net;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvStatus = baseViewHolder.getView(R.id.tvStatus);
        // setGone(id, true) hides a view. This leaves edit and delete as the only action buttons
        // shown, and the failure text hidden.
        baseViewHolder.setGone(R.id.tvFailedText, true);
        baseViewHolder.setGone(R.id.btnEdit, false);
        baseViewHolder.setGone(R.id.btnDelete, false);
        baseViewHolder.setGone(R.id.btnShare, true);
        baseViewHolder.setGone(R.id.btnOnlyMe, true);
        baseViewHolder.setGone(R.id.btnReupload, true);
        // The timestamp and counts go through shared formatters so they look the same as the rest
        // of the app's lists.
        String post_time = CinemaFormatter.formatPostTime(videoEntity.getCreatetime());
        tvTime.setText(post_time);
        baseViewHolder.setText(R.id.tvContent, videoEntity.getVideo_title());
        baseViewHolder.setText(R.id.tvZan, "点赞 " + CountFormatter.formatCount(videoEntity.getLikes()));
        baseViewHolder.setText(R.id.tvVote, "获票" + videoEntity.getVideo_tickets_num());
        baseViewHolder.setText(R.id.tvComment, "评论" + CountFormatter.formatCommentCount(videoEntity.getComments_num()));
        baseViewHolder.setText(R.id.tvRank, CinemaFormatter.formatDurationText(videoEntity.getVideo_time()));

        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        String target;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the play
        // URL as the image source.
        if (!TextUtils.isEmpty(videoEntity.getCover())) {
            target = videoEntity.getCover();
        } else {
            target = videoEntity.getPlay_url();
        }
        ImageLoader.loadCover(target, ivPicture,R.mipmap.defult_16_9);
        // Status 0 means in review and 2 means rejected. Status 1 means approved, and then
        // view_type chooses the label: 0 is only me, 1 is fans, 2 is public. For example, status 1
        // with view_type 1 shows the fans text in the low-emphasis color.
        if (videoEntity.getStatus() == 0) {
            //审核中
            tvStatus.setText(StringUtils.getString(R.string.text_type_reviewing));
            tvStatus.setTextColor(ColorUtils.getColor(R.color.publish_checking));
        } else if (videoEntity.getStatus() == 1) {
            //审核通过
            if (videoEntity.getView_type() == 0) {
                tvStatus.setText(StringUtils.getString(R.string.text_only_me));
                tvStatus.setTextColor(ColorUtils.getColor(R.color.color_text_low));
            } else if (videoEntity.getView_type() == 1) {
                tvStatus.setText(StringUtils.getString(R.string.text_permission_fans));
                tvStatus.setTextColor(ColorUtils.getColor(R.color.color_text_low));
            } else if (videoEntity.getView_type() == 2) {
                tvStatus.setText(StringUtils.getString(R.string.text_permission_open));
                tvStatus.setTextColor(ColorUtils.getColor(R.color.color_text_low));
            } else {
                // An unknown view_type blanks the label but keeps the TextView's current text
                // color.
                tvStatus.setText("");
            }
        } else if (videoEntity.getStatus() == 2) {
            //未通过
            tvStatus.setText(StringUtils.getString(R.string.text_type_fail));
            tvStatus.setTextColor(ColorUtils.getColor(R.color.home_tab_red));
        } else {
            // An unknown status likewise blanks the label and leaves the color unchanged.
            tvStatus.setText("");
        }
    }
}
