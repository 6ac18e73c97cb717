/*
 * Binds cinema items to grid cells three to a row, each with a title, a description, a status
 * label set by CinemaFormatter and a cover sized to a 3:4 portrait ratio.
 */
package app.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import app.common.base.util.DensityUtils;
import app.common.base.util.ScreenUtils;
import app.util.CinemaFormatter;
import app.util.ImageLoader;

import java.util.List;

public class CinemaThreeColumnAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {

    public CinemaThreeColumnAdapter(List<CinemaEntity> data) {
        super(R.layout.item_hot_recommend, data);
        // Taps on the title go to the adapter's child-click listener rather than the item click.
        addChildClickViewIds(R.id.tvTitle);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CinemaEntity cinemaEntity) {

        baseViewHolder.setText(R.id.tvTitle, cinemaEntity.getCinema_name());
        baseViewHolder.setText(R.id.tvInfo, cinemaEntity.getShort_desc());

        TextView tvRank = (TextView) baseViewHolder.getView(R.id.tvRank);
        CinemaFormatter.setStatusText(cinemaEntity, tvRank);

        ImageView ivPicture = (ImageView) baseViewHolder.getView(R.id.ivPicture);

        // Width is the screen width minus two 2dp gaps, split three ways, and height is 4/3 of
        // that. For example, on a 1080px screen at 3x density: (1080 - 12) / 3 = 356, and 356 * 4
        // / 3 = 474 with integer division.
        int wid = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(2.0F) * 2) / 3;
        int height = wid * 4 / 3;

        // The cast requires ivPicture's parent in item_hot_recommend to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        layoutParams.width = wid;
        layoutParams.height = height;
        ivPicture.setLayoutParams(layoutParams);

        ImageLoader.loadImage(cinemaEntity.getCinema_cover(), ivPicture, R.mipmap.defult_3_4);
    }

}
