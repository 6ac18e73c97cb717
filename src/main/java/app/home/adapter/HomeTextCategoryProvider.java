/*
 * Shows a horizontal strip of text categories taken from the HomeData item. Each bind creates a
 * layout manager that refuses vertical scrolling and a new HomeTextCategoryAdapter for the
 * category list. Tapping a category opens CategoryActivity with that category's type and no other
 * filters.
 */
package app.home.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.HomeData;
import com.dc.aikan.model.HomeTextCategory;
import com.dc.aikan.ui.activity.CategoryActivity;

import app.adapter2.HomeTextCategoryAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * 文字分类列表
 */
public class HomeTextCategoryProvider extends BaseItemProvider<HomeData> {

    public HomeTextCategoryProvider() {
        // Called with no ids, so no child views are registered for child clicks.
        addChildClickViewIds();
    }

    public HomeTextCategoryProvider setViewType(int mType) {
        return this;
    }

    @Override
    public int getItemViewType() {
        // Rows of type 1 are bound here.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_text_category;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeData homeData) {
        RecyclerView recyclerView_text = baseViewHolder.getView(R.id.recyclerView_text);
        recyclerView_text.setFocusableInTouchMode(false);
        recyclerView_text.requestFocus();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            // Since the strip never scrolls vertically, vertical drags on it are left to the
            // enclosing list.
            @Override
            public boolean canScrollVertically() {
                return false;//禁止纵向滑动
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView_text.setLayoutManager(linearLayoutManager);

        HomeTextCategoryAdapter textCategoryAdapter = new HomeTextCategoryAdapter(homeData.getTextCategoryList());
        recyclerView_text.setAdapter(textCategoryAdapter);

        //Item点击监听
        textCategoryAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            HomeTextCategory data = (HomeTextCategory) baseQuickAdapter.getItem(i);
            // Only the category type is passed. The three remaining arguments of createIntent are
            // null.
            getContext().startActivity(CategoryActivity.createIntent(getContext(), data.getType(), null, null, null));
        });
    }
}
