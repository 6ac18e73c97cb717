/*
 * Binds recommended cinema entries to item_detail_guess_like with a title, a poster and a rank
 * label whose content depends on the singleLine mode. In single-line mode the rank shows a white
 * duration and the info line is hidden. Otherwise the rank shows status text and the info line
 * shows the short description.
 */
package app.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.base.BaseApplication;
import com.dc.aikan.model.CinemaEntity;

import java.util.List;

import app.util.CinemaFormatter;
import app.util.ImageLoader;

/**
 * 猜喜欢分类Adapter
 */

public class GuessLikeAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {
    // 是否单行显示
    public boolean singleLine = false;

    /**
     * singleLine is set here and read on every bind, so all rows of one adapter take the same
     * branch.
     */
    public GuessLikeAdapter(List<CinemaEntity> data,boolean singleLine) {
        super(R.layout.item_detail_guess_like, data);
        this.singleLine = singleLine;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, CinemaEntity cinemaEntity) {
        baseViewHolder.setText(R.id.tvTitle, cinemaEntity.getCinema_name());
        TextView tvRank = baseViewHolder.getView(R.id.tvRank);

        if (singleLine) {
            tvRank.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.white));
            tvRank.setText(CinemaFormatter.formatDuration(cinemaEntity.getCinema_duration()));
            // setVisible(false) makes tvInfo invisible but keeps its space in the layout.
            baseViewHolder.setVisible(R.id.tvInfo, false);
        } else {
            CinemaFormatter.setStatusText(cinemaEntity, tvRank);
            baseViewHolder.setText(R.id.tvInfo, cinemaEntity.getShort_desc());
        }

        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        ImageLoader.loadPosterImage(cinemaEntity.getCinema_cover(), ivPicture, R.mipmap.defult_16_9);
    }
}
