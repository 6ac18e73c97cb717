/*
 * Confirmation dialog with an optional title, a message and a checkbox. Callers construct it with
 * the texts and a sure listener, then call setupDoubleButtons, which fills the views and shows the
 * dialog. Either confirm button dismisses the dialog and passes the checkbox state to
 * OnSureListener. The cancel button dismisses it and calls cancelListener when one has been
 * assigned. Touches outside the window do not close it.
 */
package com.dc.aikan.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.BaseDialog;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class HejiDeleteDialog extends BaseDialog {
    @BindView(R.id.tvTitle)
    public MediumBoldTextView tvTitle;
    @BindView(R.id.remind_content)
    public TextView remindContent;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.llDuoble)
    public LinearLayout llDuoble;
    @BindView(R.id.btn_single_sure)
    public Button btnSingleSure;
    @BindView(R.id.layout_double)
    public LinearLayout layoutDouble;
    /**
     * Only the sure listener comes through the constructor; cancelListener stays null unless
     * assigned to the field, and then cancel only dismisses.
     */
    public OnSureListener sureListener;
    public OnCancelListener cancelListener;
    public String title;
    public String content;

    /**
     * Views are not bound yet at this point, so the texts are only stored here and are applied
     * later in setupDoubleButtons.
     */
    public HejiDeleteDialog(Context context, String title, String content, OnSureListener onSureListener) {
        super(context);
        this.sureListener = onSureListener;
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_heji;
    }

    @Override
    public void initView(View view) {
        // Binding has to come first because the button fields stay null until ButterKnife fills
        // them.
        ButterKnife.bind(this, view);
        // All three buttons share this dialog as their click listener; onViewClick tells them
        // apart by id.
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSingleSure.setOnClickListener(this);
    }

    @Override
    public void applyWindowLayout() {
        super.applyWindowLayout();
        setCancelableOutside(false);
    }

    /**
     * Switches to the two-button row, puts the title and content into the views and shows the
     * dialog, returning it for chaining. A null or empty title hides the title view.
     */
    public HejiDeleteDialog setupDoubleButtons() {
        llDuoble.setVisibility(View.VISIBLE);
        btnSingleSure.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
        }
        remindContent.setText(content);
        show();
        return this;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_single_sure:
            // The single and double confirm buttons fall through to the same branch. dismiss runs
            // before the listener, which receives whether the checkbox was ticked.
            case R.id.btn_sure:
                dismiss();
                if (sureListener != null) {
                    sureListener.onSure(checkbox.isChecked());
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
        }
    }

    public interface OnSureListener {
        void onSure(boolean isDel);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
