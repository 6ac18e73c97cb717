/*
 * Binds video rows in one of two ways, chosen by the viewType fixed at construction. With viewType
 * 3, each row shows a collection: its title from con_title, with the figures and cover taken from
 * the nested video_info. Any other value shows a single video built from the item's own fields,
 * with its duration at bottom right. Both ways fall back to the play URL when there is no cover.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.ImageLoader;

import java.util.List;

public class VideoListAdapter2 extends BaseQuickAdapter<VideoEntity, BaseViewHolder> implements LoadMoreModule, com.chad.library.adapter.base.module.DraggableModule {

    /**
     * Replaced by the constructor's value; only 3 selects the collection layout.
     */
    private int viewType = 1;

    public VideoListAdapter2(List<VideoEntity> data, int viewType) {
        super(R.layout.item_user_video_set, data);
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final VideoEntity videoEntity) {

        ImageView ivPicture = (ImageView) baseViewHolder.getView(R.id.ivPicture);

        // Collection rows read every figure from getVideo_info(), which must be non-null here or
        // binding throws.
        if (viewType == 3) {
            baseViewHolder.setText(R.id.tvTitle, videoEntity.getCon_title());
            baseViewHolder.setText(R.id.tvInfo, CountFormatter.formatCount(videoEntity.getVideo_info().getViews()) + "次观看    " + CinemaFormatter.formatPostTime(videoEntity.getVideo_info().getCreatetime()) + "更新");
            // com_num is shown as the number of videos in the collection, in the spot the other
            // layout uses for duration.
            baseViewHolder.setText(R.id.tvRightBottom, videoEntity.getVideo_info().getCom_num() + "个视频");

            String url = "";
            // With an empty nested cover, the nested play URL is passed to loadCover instead.
            if (!TextUtils.isEmpty(videoEntity.getVideo_info().getCover())) {
                url = videoEntity.getVideo_info().getCover();
            } else {
                url = videoEntity.getVideo_info().getPlay_url();
            }
            ImageLoader.loadCover(url, ivPicture, R.mipmap.defult_16_9);

        } else {
            // Single-video rows show the formatted duration at bottom right instead of a count.
            baseViewHolder.setText(R.id.tvTitle, videoEntity.getVideo_title());
            baseViewHolder.setText(R.id.tvInfo, CountFormatter.formatCount(videoEntity.getViews()) + "次观看    " + CinemaFormatter.formatPostTime(videoEntity.getCreatetime()) + "更新");
            baseViewHolder.setText(R.id.tvRightBottom, CinemaFormatter.formatDurationText(videoEntity.getVideo_time()));

            String url = "";
            // With an empty cover, the item's play URL is passed to loadCover instead.
            if (!TextUtils.isEmpty(videoEntity.getCover())) {
                url = videoEntity.getCover();
            } else {
                url = videoEntity.getPlay_url();
            }
            ImageLoader.loadCover(url, ivPicture, R.mipmap.defult_16_9);
        }

    }

}
