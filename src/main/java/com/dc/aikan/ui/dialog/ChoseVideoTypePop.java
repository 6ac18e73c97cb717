/*
 * Shows a full-width drop-down popup with five choices, each tied to a fixed integer code: 9, 1,
 * 2, 3 or 4. showAsDropDownWithType highlights the current code, anchors the popup and dims the
 * host activity window. A tap closes the popup and reports the chosen code to the listener. Any
 * close restores the window alpha and calls the listener's onDismiss. The context passed in must
 * be a BaseActivity, because the dimming works on its window.
 */
package com.dc.aikan.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.view.MediumBoldTextView;

public class ChoseVideoTypePop extends PopupWindow {

    public View contentView;
    @BindView(R.id.tv1)
    public MediumBoldTextView tv1;
    @BindView(R.id.tv2)
    public MediumBoldTextView tv2;
    @BindView(R.id.tv3)
    public MediumBoldTextView tv3;
    @BindView(R.id.tv4)
    public MediumBoldTextView tv4;
    @BindView(R.id.tv5)
    public MediumBoldTextView tv5;

    /**
     * Optional receiver of choices and dismissals; every call checks it for null, so leaving it
     * unset only drops the callbacks.
     */
    public OnTypeSelectedListener listener;

    public BaseActivity activity;

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public ChoseVideoTypePop(Context context) {
        super(context);
        // Any context that is not a BaseActivity throws ClassCastException here; the activity is
        // kept so setBackgroundAlpha can reach its window.
        activity = (BaseActivity) context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_chose_video_type, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background, together with setOutsideTouchable, is what lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.65 dimming from showAsDropDownWithType on every path that closes
                // the popup, including a tap on an option.
                setBackgroundAlpha(1f);
                if (listener != null) listener.onDismiss();
            }
        });

    }

    /**
     * Marks the current code first, then anchors the popup below anchor, then dims the activity
     * window to 65% alpha until it is dismissed.
     */
    public void showAsDropDownWithType(View anchor, int type) {
        setSelectedType(type);
        showAsDropDown(anchor);
        setBackgroundAlpha(0.65f);
    }

    /**
     * Exactly one view is selected when type is 9, 1, 2, 3 or 4. For example, type 2 selects only
     * tv3, while any other value such as 0 clears all five.
     */
    public void setSelectedType(int type) {
        tv1.setSelected(type == 9);
        tv2.setSelected(type == 1);
        tv3.setSelected(type == 2);
        tv4.setSelected(type == 3);
        tv5.setSelected(type == 4);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup, so the screen behind
        // fades; 1f restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @OnClick({R.id.tv1, R.id.tv2,R.id.tv3, R.id.tv4, R.id.tv5})
    public void onViewClicked(View view) {
        // The popup is closed before the code is reported, so the dismiss handling also runs on
        // every choice.
        dismiss();
        switch (view.getId()) {
            case R.id.tv1:
                if (listener != null) listener.onTypeSelected(9);
                break;
            case R.id.tv2:
                if (listener != null) listener.onTypeSelected(1);
                break;

            case R.id.tv3:
                if (listener != null) listener.onTypeSelected(2);
                break;
            case R.id.tv4:
                if (listener != null) listener.onTypeSelected(3);
                break;
            case R.id.tv5:
                if (listener != null) listener.onTypeSelected(4);
                break;
        }
    }

    /**
     * onTypeSelected receives one of the five codes above; onDismiss runs whenever the popup
     * closes, including after a choice.
     */
    public interface OnTypeSelectedListener {
        public void onTypeSelected(int type);

        public void onDismiss();
    }
}
