/*
 * Shows episodes as square number cells in a pop-up grid, six per row. This adapter does not
 * change selected flags itself. A tap on an unselected cell is passed to the OnSelectionsListener,
 * and the adapter then redraws, reading each entry's flag.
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

import app.ui.callback.OnSelectionsListener;

/**
 * 选集弹窗Adapter
 */

public class SelectionsPopAdapter extends BaseQuickAdapter<Selections, BaseViewHolder> {
    public OnSelectionsListener listener;


    public SelectionsPopAdapter(List<Selections> data) {
        super(R.layout.item_tv_selections_pop, data);
    }

    public void setListener(OnSelectionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Selections selections) {
        TextView textView = baseViewHolder.getView(R.id.tvNum);
        textView.setText(String.valueOf(selections.getPrio()));

        // 每行6个，宽高相等
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Subtracts 84dp of horizontal space and splits the rest into six; e.g. a 1080px screen at
        // 3x density gives (1080 - 252) / 6 = 138px per cell.
        int mWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(28f * 3)) / 6;
        layoutParams.width = mWidth;
        // Height equals width, so each cell is square.
        layoutParams.height = mWidth;
        textView.setLayoutParams(layoutParams);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when the cell is already selected or no listener has been set.
                if (!textView.isSelected() && listener != null) {
                    listener.onSelected(selections);
                    notifyDataSetChanged();
                }
            }
        });
        if (selections.isSelected()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
