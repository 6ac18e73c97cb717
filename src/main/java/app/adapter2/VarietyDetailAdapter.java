/*
 * Binds variety-show season or episode entries to item_detail_variety with a title, a poster and a
 * duration label.
 */
package app.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import java.util.List;

import app.util.CinemaFormatter;
import app.util.ImageLoader;

/**
 * 综艺季集Adapter
 */

public class VarietyDetailAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {

    public boolean juji = false;

    /**
     * juji is set once here and read on every bind.
     */
    public VarietyDetailAdapter(List<CinemaEntity> data,boolean isJuji) {
        super(R.layout.item_detail_variety, data);
        juji = isJuji;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, CinemaEntity cinemaEntity) {
        baseViewHolder.setText(R.id.tvTitle, cinemaEntity.getCinema_name());
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        ImageLoader.loadPosterImage(cinemaEntity.getCinema_cover(), ivPicture, R.mipmap.defult_16_9);

        TextView tvRank = baseViewHolder.getView(R.id.tvRank);
        // Both branches set tvRank to white text with the formatted duration, so rows look the
        // same for either value of juji.
        if (!juji) {
            tvRank.setTextColor(getContext().getResources().getColor(R.color.white));
            tvRank.setText(CinemaFormatter.formatDuration(cinemaEntity.getCinema_duration()));
        } else {
            tvRank.setTextColor(getContext().getResources().getColor(R.color.white));
            tvRank.setText(CinemaFormatter.formatDuration(cinemaEntity.getCinema_duration()));
        }
    }
}
