/*
 * Base for dialogs built from a subclass layout. The constructor inflates getLayoutId, lets
 * initView wire the views, sets them as the dialog content and sizes the window to three quarters
 * of the screen width. Clicks on views registered with this listener go to onViewClick, and show,
 * dismiss and setCancelableOutside check the dialog state first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dc.aikan.R;

@SuppressWarnings({"EmptyMethod", "unused"})
public abstract class BaseDialog implements View.OnClickListener {
    // 为304时窗口在底部显示
    public int gravity = 303;
    public View contentView;
    public Dialog dialog;
    public Context context;

    public BaseDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    // getLayoutId and initView run inside this constructor, before the subclass's field
    // initializers, so they cannot rely on subclass fields.
    public BaseDialog(Context context, int theme){
        this.context = context;
        if (getLayoutId() == 0) {
            throw new NullPointerException("getLayoutId方法,没有返回布局ID");
        }
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
        dialog = new Dialog(this.context, theme);
        initView(contentView);
        dialog.setContentView(contentView);
        // The window layout is applied once here, so changing gravity afterwards has no effect
        // unless applyWindowLayout runs again.
        applyWindowLayout();
    }
    /**
     * 初始化控件
     */
    public abstract void initView(View view);

    public abstract void onViewClick(View view);

    public abstract int getLayoutId();

    /**
     * @return 返回 动画类型
     */
    public int getAnimStyle() {
        return 0;
    }


    public void applyWindowLayout() {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (gravity == 304) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // A style of 0 means none was chosen, and the default prompt animation is used.
        dialogWindow.setWindowAnimations(getAnimStyle() == 0 ? R.style.promptdialog_anim : getAnimStyle()); // 添加动画
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: on a 1080-pixel-wide screen the dialog is 810 pixels wide; the height keeps the
        // window default.
        lp.width = (int) (d.widthPixels * 0.75); // 宽度为屏幕的0.75
        dialogWindow.setAttributes(lp);
    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setCancelableOutside(boolean isTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isTouchOutside);
            // Both flags take the same value, so false also stops the back key from cancelling.
            dialog.setCancelable(isTouchOutside);
        }
    }


    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
