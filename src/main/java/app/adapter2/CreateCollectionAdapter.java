/*
 * Binds each collection entry (VideoEntity) to a row of item_create_heji that shows its title,
 * play count, update time, video count and a cover. Only the delete and edit buttons are wired for
 * clicks. The open, share and only-me buttons and the status label are hidden on every bind.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import java.util.List;

import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.ImageLoader;

/**
 * 合集Adapter
 */

public class CreateCollectionAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public CreateCollectionAdapter(List<VideoEntity> data) {
        super(R.layout.item_create_heji, data);
        // Registers both button ids so their taps reach the child-click listener the host sets,
        // not the row click listener.
        addChildClickViewIds(R.id.btnDelete, R.id.btnEdit);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvStatus = baseViewHolder.getView(R.id.tvStatus);
        // 对应按钮
        baseViewHolder.setGone(R.id.btnOpen, true);
        baseViewHolder.setGone(R.id.btnShare, true);
        baseViewHolder.setGone(R.id.btnOnlyMe, true);
        // The time label and the update label below both come from the same createtime value.
        tvTime.setText(CinemaFormatter.formatPostTime(videoEntity.getCreatetime()));
        baseViewHolder.setText(R.id.tvContent, videoEntity.getCon_title());
        baseViewHolder.setText(R.id.tvSee, CountFormatter.formatCount(videoEntity.getViews()) + "次播放");
        baseViewHolder.setText(R.id.tvUpdataTime, CinemaFormatter.formatPostTime(videoEntity.getCreatetime()) + "更新");
        baseViewHolder.setText(R.id.tvRank, videoEntity.getNums() + "个视频");

        ImageView ivPic = baseViewHolder.getView(R.id.ivPicture);
        String cover = "";
        // TextUtils.isEmpty is true for null or "", so a missing cover falls back to play_url as
        // the image source.
        if (!TextUtils.isEmpty(videoEntity.getCover()))
            cover = videoEntity.getCover();
        else
            cover = videoEntity.getPlay_url();
        ImageLoader.loadCoverImage(cover, ivPic, R.mipmap.defult_16_9);

        tvStatus.setVisibility(View.GONE);
    }
}
