/*
 * Shows each HomeTextCategory as an item_text_category row; the title in tvCategory is the only
 * thing bound.
 */
package app.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.HomeTextCategory;

import java.util.List;

//首页分类RecycleView的适配器
public class HomeTextCategoryAdapter extends BaseQuickAdapter<HomeTextCategory, BaseViewHolder> {
    public HomeTextCategoryAdapter(List<HomeTextCategory> data){
        super(R.layout.item_text_category,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeTextCategory homeTextCategory) {
        baseViewHolder.setText(R.id.tvCategory, homeTextCategory.getTitle());
    }
}
