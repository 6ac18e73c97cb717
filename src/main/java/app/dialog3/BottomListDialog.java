/*
 * Builds a dialog that slides up from the bottom, lists DailogItem titles in their own colours
 * with a cancel row, and reports the id of a tapped item. The constructor builds the whole dialog
 * at once through initDialog. show() then displays it and attaches the row click handler, and
 * dismiss() hides it. setListener can be called before or after show, because the click handler
 * looks up the listener only when a row is tapped.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dc.aikan.R;
import com.dc.aikan.model.DailogItem;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class BottomListDialog {

    public Dialog dialog;
    public Context context;
    public ListView listView;
    public List<DailogItem> data;
    public BaseListAdapter<DailogItem> adapter;
    public OnItemSelectedListener listener;
    /**
     * Read only inside initDialog, which the constructor runs, so changing this field afterwards
     * does not alter the list height.
     */
    public boolean limitHeight = true;

    public BottomListDialog(Context context, List<DailogItem> data) {
        this.context = context;
        this.data=data;
        initDialog();
    }

    public BottomListDialog setListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public final void initDialog() {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_anim);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Offsetting y by the full screen height pushes the window down until it rests against
            // the bottom edge, with the width matching the screen.
            wl.y = ScreenUtils.getScreenHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The attributes were edited in place, so they are handed back to the dialog to take
            // effect.
            dialog.onWindowAttributesChanged(wl);
            dialog.setCanceledOnTouchOutside(true);
        }
        listView = view.findViewById(R.id.listView);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel rather than dismiss, so any cancel listener registered on the dialog also
                // runs.
                getDialog(BottomListDialog.this).cancel();
            }
        });

        adapter = new BaseListAdapter<DailogItem>(context,data,R.layout.item_select_dailog) {
            @Override
            public void convert(ViewHolder holder, DailogItem item) {
                holder.setText(R.id.tv_name, item.getTitle());
                // The item's colour value is treated as a colour resource id and resolved through
                // the context's resources.
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(item.getColor()));
            }
        };
        listView.setAdapter(adapter);
        if (limitHeight) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // With 9 or more items the list is capped at 190dp and scrolls inside the dialog; with
            // 8 or fewer it keeps the height from its layout.
            if (data.size() > 8) {
                params.height = SizeUtils.dp2px(190.0F);
            }
            listView.setLayoutParams(params);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The row listener is attached again on every show call; each call replaces the previous
        // one, so only one is active.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getListener(BottomListDialog.this) != null) {
                    // The item's own id is reported, not the row position, so the caller does not
                    // depend on the list order.
                    DailogItem item = (DailogItem) parent.getAdapter().getItem(position);
                    getListener(BottomListDialog.this).onItemSelected(item.getId());
                }

            }
        });
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Static accessors that the anonymous listeners use to reach the current dialog and listener
     * at event time.
     */
    public static Dialog getDialog(BottomListDialog bottomListDialog) {
        return bottomListDialog.dialog;
    }

    public static OnItemSelectedListener getListener(BottomListDialog bottomListDialog) {
        return bottomListDialog.listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }
}
