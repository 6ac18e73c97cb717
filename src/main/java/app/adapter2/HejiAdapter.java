/*
 * Binds collection items to item_heji rows, each with a title, a video-count line and a cover with
 * rounded corners.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.Heji;

import app.util.ImageLoader;

import java.util.List;

public class HejiAdapter extends BaseQuickAdapter<Heji, BaseViewHolder> {

    public HejiAdapter(List<Heji> data) {
        super(R.layout.item_heji, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Heji item) {
        baseViewHolder.setText(R.id.tvTitle, item.getCon_title());
        // The text_video_play format string receives video_num as both of its arguments.
        baseViewHolder.setText(R.id.tvNum, getContext().getString(R.string.text_video_play, item.getVideo_num(), item.getVideo_num()));
        ImageView ivPic = (ImageView) baseViewHolder.getView(R.id.ivPic);
        // 4.0F is the corner value passed to loadRounded, and defult_3_4 is the placeholder
        // resource handed to the loader.
        ImageLoader.loadRounded(item.getCon_pic(), ivPic, 4.0F, R.mipmap.defult_3_4);
    }

}
