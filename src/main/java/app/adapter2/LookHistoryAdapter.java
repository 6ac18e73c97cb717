/*
 * Lists viewing-history entries with title and short description. Its image is one of three fixed
 * addresses cycled by adapter position, not taken from the entity.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

public class LookHistoryAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {
    private boolean singleLine = false;

    public LookHistoryAdapter(List<CinemaEntity> data,boolean isSingleLine) {
        super(R.layout.item_look_history, data);
        this.singleLine = isSingleLine;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CinemaEntity cinemaEntity) {
        baseViewHolder.setText(R.id.tvTitle, cinemaEntity.getCinema_name());
        // In single-line mode tvInfo is made invisible, so it keeps its space, and the description
        // is never set.
        if (singleLine) {
            baseViewHolder.setVisible(R.id.tvInfo, false);
        } else {
            baseViewHolder.setText(R.id.tvInfo, cinemaEntity.getShort_desc());
        }
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        // Position modulo 3 picks the image. For example, positions 0, 3 and 6 load the first
        // address, 1 and 4 the second, and 2 and 5 the third.
        if (baseViewHolder.getAdapterPosition() % 3 == 0) {
            ImageLoader.loadImage("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4166136817,1654186724&fm=11&gp=0.jpg", ivPicture, R.mipmap.defult_16_9);
        } else if (baseViewHolder.getAdapterPosition() % 3 == 1){
            ImageLoader.loadImage("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593421411758&di=116dad43031ea4ec85b83d2e93d43084&imgtype=0&src=http%3A%2F%2Fwx4.sinaimg.cn%2Flarge%2F005RDq6vly1fuyr496pmjj30rs0fm7wh.jpg", ivPicture, R.mipmap.defult_16_9);
        } else {
            ImageLoader.loadImage("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593421461929&di=c29e98a6011e5d140c4ed8289e46aebc&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F2017-12-25%2F5a40c2018c341.jpg%3Fdown", ivPicture, R.mipmap.defult_16_9);
        }
    }
}
