/*
 * Binds CinemaEntity items into item_star_movie rows through BaseQuickAdapter. convert puts the
 * cinema name and short description into the two text views, then loads the cover into ivPicture
 * with a 3:4 default picture.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import java.util.List;

import app.util.ImageLoader;

//首页电影顶部网红影视
public class HomeStarMovieAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {
    public HomeStarMovieAdapter(List<CinemaEntity> data){
        super(R.layout.item_star_movie,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CinemaEntity cinemaEntity) {
        baseViewHolder.setText(R.id.tvTitle, cinemaEntity.getCinema_name());
        baseViewHolder.setText(R.id.tvInfo,cinemaEntity.getShort_desc());
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        ImageLoader.loadImage(cinemaEntity.getCinema_cover(), ivPicture, R.mipmap.defult_3_4);
    }
}
