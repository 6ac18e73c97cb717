/*
 * Displays each picture URL of an image-text post in item_teletext_pic, one image per row.
 */
package app.adapter2;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;

import java.util.List;

import app.util.ImageLoader;

/**
 * 图文图片列表Adapter
 */

public class TeletextPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeletextPicAdapter(List<String> data) {
        super(R.layout.item_teletext_pic, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        ImageView ivPic = baseViewHolder.getView(R.id.ivPic);

        // Uses loadImage with no placeholder, unlike the thumbnail loading in PicGridAdapter.
        ImageLoader.loadImage(s, ivPic);
    }
}
