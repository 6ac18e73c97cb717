/*
 * Wraps a platform Dialog that shows a loading layout with optional text. The show, dismiss and
 * cancel calls skip their action when the dialog is missing or, for show, when the activity is
 * finishing. The dialog is built once in the constructor and reused for every show.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dc.aikan.R;
import com.dc.aikan.view.loading.LoadingView;

/**
 * 加载动画
 */

public class LoadingDialog {
    private Context context;
    private Activity activity;
    private Dialog dialog;
    private View view;

    public LoadingDialog(Context context) {
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;

        initDialog();
    }

    private void initDialog() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        dialog = new Dialog(context, R.style.loading_dialog);//创建Dialog

        dialog.setContentView(view);//为loading视图设置自定义loading视图
        Window window = dialog.getWindow();//获取窗体参数
        WindowManager.LayoutParams lp = window.getAttributes();
        LoadingView loadingView = view.findViewById(R.id.sl_loading);
        window.setAttributes(lp);//设置生效

        // By default back cancels and outside taps do not, until setTouchOutsideCancelable changes
        // both.
        dialog.setCancelable(true);//可按返回键取消
        dialog.setCanceledOnTouchOutside(false);//点击外部不可取消
    }

    /**显示dialog */
    public void show() {
        // Skips showing once the activity is finishing, because its window can no longer host a
        // dialog.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**关闭dialog*/
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /** 取消dialog*/
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void setLoadingText(String loadingText) {
        TextView contant = view.findViewById(R.id.loading_text);
        // Null or empty text hides the label entirely instead of showing an empty line.
        if (!TextUtils.isEmpty(loadingText)) {
            contant.setVisibility(View.VISIBLE);
            contant.setText(loadingText);
        } else {
            contant.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    public void setTouchOutsideCancelable(boolean isTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isTouchOutside);
            // A single flag drives both back-key cancelling and outside-tap cancelling.
            dialog.setCancelable(isTouchOutside);
        }
    }
}
