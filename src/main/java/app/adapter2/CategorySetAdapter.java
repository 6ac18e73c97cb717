package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CategotySet;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.callback.OnSelectionChangedListener;

public class CategorySetAdapter extends BaseQuickAdapter<CategotySet, BaseViewHolder> {
    private OnSelectionChangedListener listener;

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public CategorySetAdapter(List<CategotySet> data) {
        super(R.layout.item_category, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CategotySet categotySet) {
        RecyclerView recycler = baseViewHolder.getView(R.id.recycler);
        // Each bind builds a fresh layout manager and child adapter, so the inner row starts
        // unscrolled; the offset stored on categotySet restores it once the new row is laid out.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CategoryTextAdapter categoryTextAdapter = new CategoryTextAdapter(categotySet.getCategoryEntityList());
        recycler.setAdapter(categoryTextAdapter);
        categoryTextAdapter.setListener(new OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                int firstVisiableChildPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(firstVisiableChildPosition);
                int itemWidth = firstVisiableChildView.getWidth();
                // Estimated horizontal offset, assuming every label is as wide as the first
                // visible one: position 3, width 100 and left -40 give 3*100+40 = 340.
                int scrollX = (firstVisiableChildPosition * itemWidth - firstVisiableChildView.getLeft());
                categotySet.setX(scrollX);
                categotySet.setY(0);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
        // Y is only ever stored as 0, and an X of 0 skips the scroll. The scroll is posted because
        // the fresh layout manager has no labels laid out yet, and scrolling now would do nothing.
        if (categotySet.getX() != 0 || categotySet.getY() != 0) {
            recycler.post(() -> recycler.scrollBy(categotySet.getX(), categotySet.getY()));
        }
    }
}
