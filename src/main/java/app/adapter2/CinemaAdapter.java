/*
 * Binds cinema items to list rows with a title, an optional description and a cover. It also has
 * an edit mode in which each row shows a checkbox for batch selection. The selection is stored on
 * the items through setChecked, so checkbox taps, selectAll, deselectAll, getCheckedCount and
 * getCheckedIds all read and write the same flags in getData(). Callers switch the mode with
 * setEditMode. While edit mode is off, the count and the id string report nothing, even if flags
 * are still set.
 */
package app.adapter2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;

import app.ui.callback.OnSelectionChangedListener;
import app.util.ImageLoader;

import java.util.List;

public class CinemaAdapter extends BaseQuickAdapter<CinemaEntity, BaseViewHolder> implements LoadMoreModule, com.chad.library.adapter.base.module.DraggableModule {

    /**
     * Fixed at construction; when true, rows hide tvInfo and show only the title.
     */
    private boolean singleLine = false;
    private boolean editMode = false;// 是否处于编辑模式
    /**
     * Optional and may stay null; checkbox changes then only update the item's flag.
     */
    private OnSelectionChangedListener listener;

    public CinemaAdapter(List<CinemaEntity> data, boolean singleLine) {
        super(R.layout.item_look_history, data);
        this.singleLine = singleLine;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否处于编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind is needed because convert decides checkbox visibility from editMode.
        notifyDataSetChanged();
    }

    /**
     * @return 是否处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 设置全部选中
     */
    public void selectAll() {
        for (CinemaEntity item : getData()) {
            item.setChecked(true);
        }
        // The listener is not called from here directly; any calls come from rebinding visible
        // rows whose box state changes.
        notifyDataSetChanged();
    }

    /**
     * 设置全部未选中
     */
    public void deselectAll() {
        for (CinemaEntity item : getData()) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * @return 已选中数目
     */
    public int getCheckedCount() {
        int result = 0;
        // Outside edit mode the result is 0 whatever the flags say.
        if (editMode) {
            for (CinemaEntity item : getData()) {
                if (item.isChecked()) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * 获取已经选中的id,以逗号分隔
     */
    public String getCheckedIds() {
        StringBuilder cids = new StringBuilder();
        if (editMode) {
            for (CinemaEntity datum : getData()) {
                if (datum.isChecked()) {
                    cids.append(datum.getCinema_id());
                    cids.append(",");
                }
            }
            // Drops the trailing comma: with ids 5 and 9 checked the builder holds "5,9," and the
            // result is "5,9". With none checked, or outside edit mode, the result is "".
            if (cids.length() != 0) {
                cids.deleteCharAt(cids.length() - 1);
            }
        }
        return cids.toString();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CinemaEntity cinemaEntity) {

        CheckBox checkBox = baseViewHolder.getView(R.id.checkbox);
        // The listener is replaced on every bind so a recycled checkbox writes to the current
        // item. It is attached before setChecked below, so binding can also call onSelectionChanged when the
        // recycled box's old state differs.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cinemaEntity.setChecked(b);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });

        baseViewHolder.setText(R.id.tvTitle, cinemaEntity.getCinema_name());
        if (singleLine) {
            baseViewHolder.setVisible(R.id.tvInfo, false);
        } else {
            baseViewHolder.setText(R.id.tvInfo, cinemaEntity.getShort_desc());
        }

        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            if (cinemaEntity.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            // Outside edit mode the box is only hidden and setChecked is not called, so binding
            // leaves the item's flag alone.
            checkBox.setVisibility(View.GONE);
        }

        ImageView ivPicture = (ImageView) baseViewHolder.getView(R.id.ivPicture);
        ImageLoader.loadImage(cinemaEntity.getCinema_cover(), ivPicture, R.mipmap.defult_16_9);
    }

}
