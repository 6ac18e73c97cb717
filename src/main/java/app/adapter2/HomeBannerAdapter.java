/*
 * Shows a list of CinemaEntity items as banner pages. onCreateHolder inflates banner_image into an
 * ImageTitleHolder, and onBindView loads the item's cover into its image, with a 16:9 default
 * picture, and puts the cinema name in its title.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;

import app.ui.holder.ImageTitleHolder;

import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import app.util.ImageLoader;

//首页的Banner即顶部轮换的大图 的适配器
public class HomeBannerAdapter extends BannerAdapter<CinemaEntity, ImageTitleHolder> {
    public HomeBannerAdapter(List<CinemaEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_image);
        return new ImageTitleHolder(view);
    }

    @Override
    public void onBindView(ImageTitleHolder holder, CinemaEntity data, int position, int size) {
        // Position and size are not used, so each page depends only on its own item.
        ImageLoader.loadImage(data.getCinema_cover(), holder.image, R.mipmap.defult_16_9);
        holder.title.setText(data.getCinema_name());
    }
}
