/*
 * Shows a confirmation dialog with an optional title, a message and either one confirm button or a
 * cancel/confirm pair. A constructor stores the title, content and confirm listener, and initView
 * binds the layout's views and registers the dialog as click listener on all three buttons.
 * showDoubleButtons or showSingleButton then fills in the text, toggles which button area is
 * visible and calls show(). onViewClick dismisses on any button and then calls whichever listener
 * is set.
 */
package com.dc.aikan.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.BaseDialog;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class AppDialog extends BaseDialog {
    @BindView(R.id.tvTitle)
    public MediumBoldTextView tvTitle;
    @BindView(R.id.remind_content)
    public TextView remindContent;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.layout_double)
    public LinearLayout layoutDouble;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.llDuoble)
    public LinearLayout llDuoble;
    @BindView(R.id.btn_single_sure)
    public Button btnSingleSure;

    public String title;//标题
    public String content;//内容

    /**
     * Null when built with the content-only constructor; confirming then only dismisses.
     */
    public OnSureListener sureListener;
    /**
     * No constructor sets this, so a cancel callback works only if a caller assigns this field
     * before the click; otherwise cancel just dismisses.
     */
    public OnCancelListener cancelListener;

    public AppDialog(Context context, String title, String content, OnSureListener onSureListener) {
        super(context);
        sureListener = onSureListener;
        this.title = title;
        this.content = content;
    }

    public AppDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_app;
    }

    @Override
    public void initView(View contentView) {
        // Must come before the listener calls below: the button fields stay null until binding
        // fills them.
        ButterKnife.bind(this, contentView);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSingleSure.setOnClickListener(this);
    }

    @Override
    public void applyWindowLayout() {
        // Keeps the base window setup and then turns off closing on an outside touch, so a stray
        // tap cannot dismiss the prompt.
        super.applyWindowLayout();
        //设置点击外部不消失
        setCancelableOutside(false);
    }

    public AppDialog showDoubleButtons() {
        llDuoble.setVisibility(View.VISIBLE);
        btnSingleSure.setVisibility(View.GONE);
        // A null or empty title hides the title view instead of leaving a blank header.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        remindContent.setText(content);
        show();
        return this;
    }

    public AppDialog showSingleButton() {
        llDuoble.setVisibility(View.GONE);
        btnSingleSure.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        remindContent.setText(content);
        show();
        return this;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Both confirm buttons share one branch; dismiss comes before the callback, so the
            // listener runs after the dialog has been asked to close.
            case R.id.btn_single_sure:
            case R.id.btn_sure:
                dismiss();
                if (null != sureListener) {
                    sureListener.onSure();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if (null != cancelListener) {
                    cancelListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
