/*
 * Shows one picture URL per cell of item_pic_80 as a thumbnail with a 3:4 placeholder.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;

import java.util.List;

import app.util.ImageLoader;

/**
 * 图文图片列表Adapter
 */

public class PicGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicGridAdapter(List<String> data) {
        super(R.layout.item_pic_80, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String pic) {
        // ivPic is the view id that CreateTeletextAdapter looks up to build its preview list.
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPic);
        ImageLoader.loadThumbnail(pic, ivPicture, 300, R.mipmap.defult_3_4);
    }
}
