/*
 * Binds videos to item_video_list with a title, a duration, a line combining nickname and play
 * count, and a cover. On every bind the ad block in the layout is hidden and the name line is
 * shown.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import java.util.List;

import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.ImageLoader;

/**
 * 视频列表Adapter
 */

public class VideoListAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public VideoListAdapter(List<VideoEntity> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity entity) {
        baseViewHolder.setText(R.id.tvTitle, entity.getVideo_title());
        String nickname = entity.getNickname();
        String views = CountFormatter.formatCount(entity.getViews());
        // text_name_and_play is a format string filled with the nickname first, then the formatted
        // view count.
        String namePlays = String.format(getContext().getResources().getString(R.string.text_name_and_play), nickname, views);

        baseViewHolder.setGone(R.id.ly_ad, true);
        baseViewHolder.setGone(R.id.tvNamePlays, false);
        // The duration label comes from video_time, not from createtime.
        baseViewHolder.setText(R.id.tvTime, CinemaFormatter.formatDurationText(entity.getVideo_time()));
        baseViewHolder.setText(R.id.tvNamePlays, namePlays);

        ImageView ivPic = baseViewHolder.getView(R.id.ivPicture);
        String cover = "";
        // If the cover is null or empty, play_url is used as the image source.
        if (!TextUtils.isEmpty(entity.getCover()))
            cover = entity.getCover();
        else
            cover = entity.getPlay_url();
        ImageLoader.loadCoverImage(cover, ivPic, R.mipmap.defult_16_9);
    }
}
