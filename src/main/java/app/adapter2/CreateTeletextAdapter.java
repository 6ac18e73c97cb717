/*
 * Binds each image-text post (VideoEntity) to item_create_teletext, showing the time, an optional
 * title, a horizontal strip of up to nine pictures and a visibility label. Each bind builds a new
 * PicGridAdapter for the strip. Tapping a picture opens a preview over all pictures of that post,
 * starting at the tapped one.
 */
package app.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.toast.ImageConfig;
import app.util.CinemaFormatter;

/**
 * 图文Adapter
 */

public class CreateTeletextAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public CreateTeletextAdapter(List<VideoEntity> data) {
        super(R.layout.item_create_teletext, data);
        // Edit and delete taps are delivered through the host's child-click listener.
        addChildClickViewIds(R.id.btnEdit, R.id.btnDelete);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);
        TextView tvStatus = baseViewHolder.getView(R.id.tvStatus);

        // 对应按钮
        baseViewHolder.setGone(R.id.btnOpen, true);
        baseViewHolder.setGone(R.id.btnShare, true);
        baseViewHolder.setGone(R.id.btnOnlyMe, true);
        tvTime.setText(CinemaFormatter.formatPostTime(videoEntity.getCreatetime()));
        // The title view is hidden when video_title is null or empty and shown again otherwise;
        // the else branch matters because rows are recycled.
        if (TextUtils.isEmpty(videoEntity.getVideo_title())) {
            baseViewHolder.setGone(R.id.tvTitle, true);
        } else {
            baseViewHolder.setGone(R.id.tvTitle, false);
            tvTitle.setText(videoEntity.getVideo_title());
        }

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // A new layout manager is set on each bind, so the inner list is always horizontal.
        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llManager);

        // 最多显示9张图片
        List<String> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(videoEntity.getPic_url())) {
            // pic_url is a comma-separated list, e.g. "a.jpg,b.jpg" gives two entries; Java's
            // split drops trailing empty pieces.
            String[] str = videoEntity.getPic_url().split(",");
            Collections.addAll(pics, str);
            if (pics.size() > 9) {
                // subList keeps the first nine entries, so twelve URLs show as nine pictures.
                pics = pics.subList(0, 9);
            }
        }
        // pics is reassigned above and so cannot be captured by the anonymous listener; this final
        // copy is what the preview receives.
        List<String> finalPics = pics;
        // With no pictures (empty or missing pic_url), the strip is hidden entirely.
        if (pics.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            PicGridAdapter pic80Adapter = new PicGridAdapter(pics);
            recyclerView.setAdapter(pic80Adapter);
            pic80Adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    List<ImageView> imageViewList = new ArrayList<>();
                    // Collects the ivPic view at each picture position for the preview, in the
                    // same order as finalPics.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        imageViewList.add((ImageView) adapter.getViewByPosition(i, R.id.ivPic));
                    }
                    // The cast requires this adapter's context to be an Activity.
                    ImageConfig.previewImages((Activity) CreateTeletextAdapter.this.getContext(), finalPics, imageViewList, position);
                }
            });
        }


        // view_type 0 shows the only-me text, 2 shows the open text, and any other value shows the
        // friends-visible label.
        if (videoEntity.getView_type() == 0) {
            tvStatus.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.text_only_me));
        } else if (videoEntity.getView_type() == 2) {
            tvStatus.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.text_permission_open));
        } else {
            tvStatus.setText("好友可见");
        }
    }
}
