/*
 * Shows hot cinema entries as a ranking. Each row shows a rank, its adapter position plus one, and
 * the cinema name. The first three ranks each get their own badge background, and all other ranks
 * share a fourth.
 */
package app.adapter2;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import java.util.List;

//热门影视排行的适配器
public class SearchHotAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> {

    public SearchHotAdapter(List<CinemaEntity> data){
        super(R.layout.item_search_hot,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CinemaEntity searchEntity) {
        TextView tvRank = baseViewHolder.getView(R.id.tvRank);//排名
        TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);//电影名字
        // The rank is this position plus one: position 0 shows 1 and position 3 shows 4.
        int position = baseViewHolder.getAdapterPosition();
        tvRank.setText(String.valueOf(position + 1));//将int转为String类型
        tvTitle.setText(searchEntity.getCinema_name());
        //对前三名进行设置背景
        if (position == 0) {
            tvRank.setBackground(getContext().getResources().getDrawable(R.drawable.shape_search_1));
        }else if (position == 1){
            tvRank.setBackground(getContext().getResources().getDrawable(R.drawable.shape_search_2));
        }else if (position == 2){
            tvRank.setBackground(getContext().getResources().getDrawable(R.drawable.shape_search_3));
        }else{
            // Every row sets a background, including this default one, so a recycled top-three
            // badge never carries over to a lower rank.
            tvRank.setBackground(getContext().getResources().getDrawable(R.drawable.shape_search_4));
        }
    }
}
