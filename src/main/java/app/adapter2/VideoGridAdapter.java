/*
 * Binds videos to grid cells three to a row, each with a formatted play count and a 3:4 cover
 * sized from the screen width.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import app.common.base.util.DensityUtils;
import app.common.base.util.ScreenUtils;
import app.util.CountFormatter;
import app.util.ImageLoader;

import java.util.List;

public class VideoGridAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public VideoGridAdapter(List<VideoEntity> data) {
        super(R.layout.item_small_video, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {

        TextView tvPlays = (TextView)baseViewHolder.getView(R.id.tvPlays);
        // CountFormatter shapes the view count, and the suffix meaning "plays" is then appended.
        tvPlays.setText(CountFormatter.formatCount(videoEntity.getViews()) + "次播放");

        ImageView ivPicture = (ImageView) baseViewHolder.getView(R.id.ivPicture);

        // Same sizing as the three-column cinema grid: on a 1080px screen at 3x density, (1080 -
        // 12) / 3 = 356 wide and 474 tall.
        int wid = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(2.0F) * 2) / 3;
        int height = wid * 4 / 3;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        layoutParams.width = wid;
        layoutParams.height = height;
        ivPicture.setLayoutParams(layoutParams);

        // When the cover is null or empty, the play URL is passed to loadCover instead.
        String cover = "";
        if (!TextUtils.isEmpty(videoEntity.getCover())) {
            cover = videoEntity.getCover();
        } else {
            cover = videoEntity.getPlay_url();
        }
        ImageLoader.loadCover( cover, ivPicture, R.mipmap.defult_3_4);
    }

}
