/*
 * Lists the videos of a collection and marks the one whose id equals selectedId with a red title
 * and a playing icon. All other rows get the middle text color and hide the icon. The cover falls
 * back to the play URL when empty.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import java.util.List;

import app.util.ImageLoader;

/**
 * 合集视频列表Adapter
 */

public class VideoSetAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    /**
     * Empty at first, so no row matches until setSelectedId is called. It must stay non-null
     * because equals is called on it.
     */
    public String selectedId = "";
    public VideoSetAdapter(List<VideoEntity> data) {
        super(R.layout.item_detail_video_set, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {
        baseViewHolder.setText(R.id.tvTitle, videoEntity.getVideo_title());
        TextView view = baseViewHolder.getView(R.id.tvRank);
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);

        // Both branches set the color and the icon, so a recycled row never keeps a stale
        // highlight.
        if (selectedId.equals(videoEntity.getId())) {
            baseViewHolder.setTextColorRes(R.id.tvTitle, R.color.home_red);
            baseViewHolder.setGone(R.id.ivPlaying, false);
        } else {
            baseViewHolder.setTextColorRes(R.id.tvTitle, R.color.color_text_middle);
            baseViewHolder.setGone(R.id.ivPlaying, true);
        }

        String cover = "";
        if (!TextUtils.isEmpty(videoEntity.getCover())) {
            cover = videoEntity.getCover();
        } else {
            cover = videoEntity.getPlay_url();
        }
        ImageLoader.loadCoverImage(cover, ivPicture, R.mipmap.defult_16_9);
    }

    /**
     * Only stores the id; the caller must notify the adapter before visible rows update.
     */
    public void setSelectedId(String id) {
        selectedId = id;
    }

}
