/*
 * Binds a draggable grid of photo paths for publishing, with each tile sized as a square.
 * getDefItemViewType reads the list held from the constructor, so entries equal to "add" report
 * view type 999 and others keep the default type.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import app.util.ImageLoader;

public class PhotoPublishAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements DraggableModule {
    /**
     * Holds the list given to the constructor, so view types are looked up on the same list the
     * adapter displays.
     */
    private List<String> photos;

    public PhotoPublishAdapter(List<String> data) {
        super(R.layout.item_photo_publish, data);
        photos = data;
    }


    @Override
    public int getDefItemViewType(int position) {
        // 1. 加号的
        if ("add".equals(photos.get(position))) {
            // Only the literal string "add" gets 999. Any other string falls through to the
            // default type.
            return 999;
        }
        // 2. 默认的
        return super.getDefItemViewType(position);
    }

    @Override
    public com.chad.library.adapter.base.module.BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Delegates to the DraggableModule default, so the drag behaviour is the library's.
        return DraggableModule.super.addDraggableModule(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        // Visibility is set back to VISIBLE on every bind.
        ivPicture.setVisibility(View.VISIBLE);

        // Side of the square tile: a third of (ScreenUtils.getAppScreenWidth() minus SizeUtils.dp2px(60.0f)), e.g. (1080 - 180) / 3 =
        // 300. It is replaced by SizeUtils.getMeasuredWidth(ivPicture) whenever that is non-zero.
        int imageWidth = (com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(60.0f)) / 3;
        if (com.blankj.utilcode.util.SizeUtils.getMeasuredWidth(ivPicture)!=0){
            imageWidth = com.blankj.utilcode.util.SizeUtils.getMeasuredWidth(ivPicture);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        ivPicture.setLayoutParams(layoutParams);

        ImageLoader.loadImage(s, ivPicture, R.mipmap.icon_photo_add);

    }


}
