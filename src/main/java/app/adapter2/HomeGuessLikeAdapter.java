/*
 * Binds guess-like cinema items to item_guess_like rows with a title, a description, a status
 * label from CinemaFormatter and a cover. When an item has no cover, the image is chosen by
 * adapter position from three fixed remote images. Every load passes the same 16:9 placeholder.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import app.util.CinemaFormatter;
import app.util.ImageLoader;

import java.util.List;

public class HomeGuessLikeAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {

    public HomeGuessLikeAdapter(List<CinemaEntity> data) {
        super(R.layout.item_guess_like, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CinemaEntity guessLike) {
        baseViewHolder.setText(R.id.tvTitle, guessLike.getCinema_name());
        baseViewHolder.setText(R.id.tvInfo, guessLike.getShort_desc());

        TextView tvRank = (TextView) baseViewHolder.getView(R.id.tvRank);
        CinemaFormatter.setStatusText(guessLike, tvRank);

        ImageView ivPicture = (ImageView)baseViewHolder.getView(R.id.ivPicture);
        // The item's own cover is used whenever it is non-empty.
        if (!TextUtils.isEmpty(guessLike.getCinema_cover())) {
            ImageLoader.loadImage(guessLike.getCinema_cover(), ivPicture, R.mipmap.defult_16_9);
        } else {
            // 没有封面时按位置轮换使用占位图片
            if (baseViewHolder.getAdapterPosition() % 3 == 0) {
                // Taken for positions 0, 3, 6 and so on. Positions 1, 4, 7 take the next branch.
                ImageLoader.loadImage("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4166136817,1654186724&fm=11&gp=0.jpg", ivPicture, R.mipmap.defult_16_9);
            } else if (baseViewHolder.getAdapterPosition() % 3 == 1) {
                ImageLoader.loadImage("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593421411758&di=116dad43031ea4ec85b83d2e93d43084&imgtype=0&src=http%3A%2F%2Fwx4.sinaimg.cn%2Flarge%2F005RDq6vly1fuyr496pmjj30rs0fm7wh.jpg",
                        ivPicture, R.mipmap.defult_16_9);
            } else {
                // Reached for a remainder of 2, and also for -1: when getAdapterPosition returns
                // -1 (no position), Java's % gives -1 % 3 == -1.
                ImageLoader.loadImage("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593421461929&di=c29e98a6011e5d140c4ed8289e46aebc&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F2017-12-25%2F5a40c2018c341.jpg%3Fdown",
                        ivPicture, R.mipmap.defult_16_9);
            }
        }

    }

}
