/*
 * Shows search results in two layouts chosen by each entry's item type. Type 1 is for films, with
 * a tag, three info lines, a rank and a poster; type 2 is for clips, with only a title and a
 * poster. In both, the keyword held in search is highlighted in the title with the home_red color,
 * and setKeyword replaces it and redraws all rows.
 */
package app.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import java.util.List;

import app.util.CinemaFormatter;
import app.util.ImageLoader;
import app.util.TextHighlighter;

/**
 * 搜索结果Adapter
 */

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<CinemaEntity, BaseViewHolder> {

    /**
     * Current search keyword used for highlighting; it starts as the constructor argument.
     */
    public String search = "";

    public SearchResultAdapter(List<CinemaEntity> data, String search) {
        super(data);
        this.search = search;
        // Item type 1 maps to the film layout and 2 to the clip layout; BaseMultiItemQuickAdapter
        // takes the type from each entity.
        addItemType(1, R.layout.item_search_film);
        addItemType(2, R.layout.item_search_clips);
    }

    public void setKeyword(String mSearch) {
        search = mSearch;
        // A full redraw is needed because every visible title must be re-highlighted with the new
        // keyword.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CinemaEntity searchResult) {
        // This is the layout type registered in the constructor, separate from the content
        // category read by getType further down.
        switch (baseViewHolder.getItemViewType()) {
            case 2:
                ImageView ivPicture1 = baseViewHolder.getView(R.id.ivPicture);
                TextView tvTitle1 = baseViewHolder.getView(R.id.tvTitle);

                tvTitle1.setText(TextHighlighter.highlight(getContext().getResources().getColor(R.color.home_red), searchResult.getCinema_name(), search));

                ImageLoader.loadPosterImage(searchResult.getCinema_cover(), ivPicture1, R.mipmap.defult_16_9);
                break;
            case 1:
                ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
                TextView tvTip = baseViewHolder.getView(R.id.tvTip);
                TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);
                TextView tvInfo1 = baseViewHolder.getView(R.id.tvInfo1);
                TextView tvInfo2 = baseViewHolder.getView(R.id.tvInfo2);
                TextView tvInfo3 = baseViewHolder.getView(R.id.tvInfo3);

                tvTitle.setText(TextHighlighter.highlight(getContext().getResources().getColor(R.color.home_red), searchResult.getCinema_name(), search));
                // Joins year, genre and country with " · ", e.g. "2020 · Drama · China".
                tvInfo1.setText(searchResult.getCinema_year() + " · " + searchResult.getCinema_type() + " · " + searchResult.getCinema_nation());
                tvInfo2.setText("导演：" + searchResult.getDirector());
                tvInfo3.setText("主演：" + searchResult.getActors());
                ImageLoader.loadPosterImage(searchResult.getCinema_cover(), ivPicture, R.mipmap.defult_3_4);

                TextView tvRank = baseViewHolder.getView(R.id.tvRank);
                CinemaFormatter.setStatusText(searchResult, tvRank);

                // getType picks the tag: 1 movie, 2 TV play, 161 variety, 162 anime, each with its
                // own background and text. Any other value sets nothing on tvTip.
                switch (searchResult.getType()) {
                    case 1://电影
                        tvTip.setBackground(getContext().getResources().getDrawable(R.drawable.shape_tip_movie));
                        tvTip.setText(getContext().getResources().getString(R.string.text_movie));
                        break;
                    case 161://综艺
                        tvTip.setBackground(getContext().getResources().getDrawable(R.drawable.shape_tip_vartiey));
                        tvTip.setText(getContext().getResources().getString(R.string.text_variety));
                        break;
                    case 2://电视剧
                        tvTip.setBackground(getContext().getResources().getDrawable(R.drawable.shape_tip_tv));
                        tvTip.setText(getContext().getResources().getString(R.string.text_tv_play));
                        break;
                    case 162://动漫
                        tvTip.setBackground(getContext().getResources().getDrawable(R.drawable.shape_tip_anime));
                        tvTip.setText(getContext().getResources().getString(R.string.text_anime));
                        break;
                }
                break;
        }
    }
}
