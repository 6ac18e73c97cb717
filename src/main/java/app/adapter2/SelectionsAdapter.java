/*
 * Lists the episodes of a series as selectable number chips in item_tv_selections, keeping at most
 * one marked as selected. Tapping an unselected chip rewrites the selected flag on every entry of
 * the shared list and then redraws. The selection therefore lives in the Selections objects, not
 * in the views.
 */
package app.adapter2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.Selections;

import java.util.List;

/**
 * 选集Adapter
 */

public class SelectionsAdapter extends BaseQuickAdapter<Selections, BaseViewHolder> {
    /**
     * This is the same list object passed to the constructor and held by the base adapter, so flag
     * changes made here show up in the adapter's data.
     */
    public List<Selections> selections;

    public SelectionsAdapter(List<Selections> data) {
        super(R.layout.item_tv_selections, data);
        selections = data;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Selections bean) {
        TextView textView = baseViewHolder.getView(R.id.tvNum);
        textView.setText(bean.getPrio());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Only the first chip gets a 10dp left margin. The others are reset to 0 because recycled
        // views may still carry the larger margin.
        if (baseViewHolder.getPosition() == 0) {
            layoutParams.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(10f);
        } else {
            layoutParams.leftMargin = 0;
        }
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!textView.isSelected()) {
                    // The holder position is read at tap time; e.g. tapping the third of five
                    // chips sets index 2 to true and the other four to false.
                    for (int i = 0; i < selections.size(); i++) {
                        if (i == baseViewHolder.getPosition())
                            selections.get(i).setSelected(true);
                        else
                            selections.get(i).setSelected(false);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // On each bind, the view's selected state mirrors the entry's flag.
        if (bean.isSelected()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
