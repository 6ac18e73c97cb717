/*
 * Base list adapter that keeps its own copy of the items and leaves row binding to convert, with
 * ViewHolder inflating or recycling each row before convert fills it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"CollectionAddedToSelf", "ConstantConditions"})
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> datas;
    public Context context;
    public int layoutId;

    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        // Items are copied into a new list, so later changes to the caller's list are not seen; a
        // null list gives an empty adapter.
        this.datas = new ArrayList<>();
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return datas.size();
    }


    @Override
    public T getItem(int i) {
        return datas.get(i);
    }


    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return i;
    }


    /**
     * 必须去实现这个方法
     */
    public abstract void convert(ViewHolder holder, T t);


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, view, parent, layoutId,
                position);
        convert(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }
}
