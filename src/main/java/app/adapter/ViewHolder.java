/*
 * Reuses inflated list rows. get inflates a new row when there is none to recycle; otherwise it
 * recovers the holder stored in the recycled row's tag and updates its position. findView caches
 * child lookups by id in a SparseArray, so each id is searched once per row, and setText and
 * setTextColor chain through it.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressWarnings({"unchecked", "UnusedReturnValue"})
public class ViewHolder {

    /**
     * 存放控件的view
     */
    public SparseArray<View> views;
    public View itemView;
    public int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        itemView.setTag(this);
    }


    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // The recycled view must have been produced by this class; any other tag fails the
            // cast.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    /**
     * 通过view的id获取对应的控件
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found caches null, so that lookup is repeated on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }


    public View getItemView() {
        return itemView;
    }


    public ViewHolder setText(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor){
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
