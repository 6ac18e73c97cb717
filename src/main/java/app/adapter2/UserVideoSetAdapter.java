/*
 * Binds each collection to item_user_video_set with a title, a combined views-and-update line, a
 * video count and a cover image, falling back to the play URL when no cover is set.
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
 * 合集视频列表Adapter
 */

public class UserVideoSetAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public UserVideoSetAdapter(List<VideoEntity> data) {
        super(R.layout.item_user_video_set, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {
        baseViewHolder.setText(R.id.tvTitle, videoEntity.getCon_title());
        // Builds one string: the formatted view count, "次观看", spaces, the formatted post time,
        // then "更新".
        baseViewHolder.setText(R.id.tvInfo, CountFormatter.formatCount(videoEntity.getViews()) + "次观看    " + CinemaFormatter.formatPostTime(videoEntity.getCreatetime()) + "更新");
        baseViewHolder.setText(R.id.tvRightBottom, videoEntity.getNums() + "个视频");

        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        String cover = "";
        // If the cover is null or empty, play_url is used as the image source.
        if (!TextUtils.isEmpty(videoEntity.getCover()))
            cover = videoEntity.getCover();
        else
            cover = videoEntity.getPlay_url();
        ImageLoader.loadCoverImage(cover, ivPicture, R.mipmap.defult_16_9);
    }

}
