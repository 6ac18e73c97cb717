/*
 * Lays out square image tiles for a grid and loads each URL as a thumbnail. columnCount only
 * chooses between the half-width and third-width formulas. Nothing else here reads it.
 */
package app.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

public class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int columnCount = 2;

    public ImageGridAdapter(List<String> data, int columnCount) {
        super(R.layout.item_circle_image, data);
        this.columnCount = columnCount;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String url) {
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPic);
        int imageWidth;

        // Square tiles. 2 or 4 columns use half of (ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(2.0f)); any other count uses a
        // third of (ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(4.0f)). If those return 1080 and 6, the half width is 537.
        if (columnCount == 2 || columnCount == 4) {
            imageWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(2.0f)) / 2;
        } else {
            imageWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(4.0f)) / 3;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPicture.getLayoutParams();
        // Width and height get the same value, which keeps each tile square. The cast requires the
        // ImageView's parent in item_circle_image to be a LinearLayout.
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        ivPicture.setLayoutParams(layoutParams);

        ImageLoader.loadThumbnail(url, ivPicture, 400, R.mipmap.defult_3_4);
    }
}
