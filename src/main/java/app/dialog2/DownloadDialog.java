/*
 * Modal, centered progress dialog for a save job. showSaveStart stores the type and the expected
 * count and shows a zero reading. Each onProgress call then adds to completed and redraws either a
 * count or a byte percentage; once completed equals size it shows a success toast and dismisses.
 * The cancel button pauses downloads and dismisses, and onSaveFailed shows an error toast and
 * dismisses.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.aikan.R;

import app.toast.ToastUtil;

import com.liulishuo.filedownloader.FileDownloader;

public class DownloadDialog extends Dialog {

    public LinearLayout saveCancelLayout;
    public com.liulishuo.filedownloader.BaseDownloadTask task;
    public TextView statusText;
    public Button cancelButton;
    public String type;
    public int size;
    /**
     * Running total of finished items, added to by onProgress and compared with size to detect
     * completion.
     */
    public int completed = 0;
    public Context context;


    public DownloadDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
        setContentView(R.layout.down_load_item);
        this.context = context;
        // With cancel disabled, the back key does not close the dialog either. It ends through the
        // cancel button, a completed count or onSaveFailed.
        setCancelable(false);// 设置窗口外部无法点击

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置显示位置 居中

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;// 设置对话框居中显示
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }

    public final void initViews() {
        statusText = findViewById(R.id.content_tv);
        cancelButton = findViewById(R.id.save_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    task.pause();
                }
                // pauseAll also stops tasks other than the one stored in task, which stays null
                // until the first onProgress call.
                FileDownloader.getImpl().pauseAll();
                ToastUtil.showSuccess("取消成功");
                dismiss();
            }
        });
        saveCancelLayout = findViewById(R.id.save_cancel_layout);
    }

    public void setCancelVisible(boolean visiable) {
        if (saveCancelLayout != null) {
            if (visiable) {
                saveCancelLayout.setVisibility(View.VISIBLE);
            } else {
                saveCancelLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showSaveStart(String type, int size) {
        this.type = type;
        this.size = size;
        // For type "2" with size 3, the text is the pic_saveing string followed by "(0/3)". Any
        // other type shows the video_saveing string with "(0%)".
        if ("2".equals(type)) {
            statusText.setText(context.getResources().getString(R.string.pic_saveing) + "(0/" + size + ")");
        } else {
            statusText.setText(context.getResources().getString(R.string.video_saveing) + "(0%)");
        }
    }

    public void onProgress(int downl, int soFarBytes, int totalBytes, com.liulishuo.filedownloader.BaseDownloadTask task) {
        this.task = task;
        completed += downl;
        if ("2".equals(type)) {
            statusText.setText(context.getResources().getString(R.string.pic_saveing) + "(" + completed + "/" + size + ")");
        } else {
            // Float division keeps the fraction: 512 of 2048 bytes gives 0.25, times 100 is 25.
            int pro = (int) ((float) soFarBytes / totalBytes * 100);
            statusText.setText(context.getResources().getString(R.string.video_saveing) + "(" + pro + "%)");
        }
        // For a picture job of size 3, three calls with downl 1 bring completed to 3 here, so the
        // success toast shows and the dialog closes.
        if (completed == size) {
            if (type.equals("2")) {
                ToastUtil.showSuccess(context.getResources().getString(R.string.pic_save_success));
            } else {
                ToastUtil.showSuccess(context.getResources().getString(R.string.video_save_success));
            }
            dismiss();
        }
    }

    public void onSaveFailed() {
        ToastUtil.showError(context.getResources().getString(R.string.pic_save_fail));
        dismiss();
    }
}
