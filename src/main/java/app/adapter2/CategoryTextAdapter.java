/*
 * Binds a list of CategoryEntity to tappable labels and keeps the selected flag on the entities
 * themselves. A click rewrites every entity's flag and then calls the listener. Nothing here
 * notifies the adapter, so the labels change only when something rebinds them. In
 * CategorySetAdapter that callback saves the row's scroll offset before it forwards the event.
 */
package app.adapter2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CategoryEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.callback.OnSelectionChangedListener;

/**
 * Horizontal row of category labels in which at most one entry is marked selected; picking a new
 * one is reported through onSelectionChanged.
 */
public class CategoryTextAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    private OnSelectionChangedListener listener;

    public CategoryTextAdapter(List<CategoryEntity> data) {
        super(R.layout.item_category_text, data);
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CategoryEntity categoryEntity) {
        TextView tvCategory = baseViewHolder.getView(R.id.tvCategory);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCategory.getLayoutParams();
        // Only the first label gets a 12dp left inset. The else branch resets the margin to 0
        // because a recycled holder may still carry the inset from position 0.
        if (baseViewHolder.getPosition() == 0) {
            layoutParams.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(12.0f);
        } else {
            layoutParams.leftMargin = 0;
        }
        tvCategory.setLayoutParams(layoutParams);
        tvCategory.setText(categoryEntity.getName());
        if (categoryEntity.isSelected()) {
            tvCategory.setSelected(true);
        }else {
            tvCategory.setSelected(false);
        }
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label that is already selected does nothing, so the listener fires
                // only when the selection actually moves.
                if (!tvCategory.isSelected()) {
                    // Clears every other entity, so at most one stays selected. For example,
                    // tapping position 2 of 4 leaves only index 2 true.
                    for (int i = 0; i < getData().size(); i++) {
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSelected(true);
                        }else {
                            getData().get(i).setSelected(false);
                        }
                    }
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            }
        });
    }
}
