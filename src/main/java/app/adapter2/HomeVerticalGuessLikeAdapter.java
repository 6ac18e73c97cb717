/*
 * Binds cinema items to item_moment rows, showing only the title and the cover with a 16:9
 * placeholder.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import app.util.ImageLoader;

import java.util.List;

public class HomeVerticalGuessLikeAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {

    public HomeVerticalGuessLikeAdapter(List<CinemaEntity> data) {
        super(R.layout.item_moment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CinemaEntity homeMoment) {
        // Only the name and cover are read, so other fields of the item have no effect on this
        // row.
        baseViewHolder.setText(R.id.tvMomentTitle, homeMoment.getCinema_name());
        ImageView ivPicture = (ImageView) baseViewHolder.getView(R.id.ivMoment);
        ImageLoader.loadImage(homeMoment.getCinema_cover(), ivPicture, R.mipmap.defult_16_9);
    }
}
