/*
 * Shows the update prompt and runs the download from it. The dialog builds its views and registers
 * a receiver for the permission-restricted "action.updateUI" broadcasts. startDownload then starts
 * DownloadService with the APK URL. Incoming broadcasts move the progress bar, store the finished
 * file's path, or put the bar into its error state. Tapping the bar then retries the download or
 * installs the file, after checking that the file is signed like the running app. The receiver
 * stays registered on the context until unregisterReceiver runs.
 */
package com.dc.aikan.ui.apkupdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dc.aikan.R;
import com.dc.aikan.view.FlikerProgressBar;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

import app.core.StorageConfig;

import java.io.File;
import java.util.Arrays;

public class UpVersionDialog extends Dialog {

    /**
     * Must be an Activity: registerReceiver skips any other context, and checkStoragePermission
     * casts it to Activity.
     */
    public Context context;
    public TextView remindTitle;
    public TextView remindContent;
    //立即更新
    public Button sureButton;
    public Button cancelButton;
    /**
     * When true, the cancel button and the bottom text are hidden, so nothing in this class can
     * dismiss the dialog.
     */
    public boolean compulsive = false;
    public FlikerProgressBar progressBar;
    public String url;
    /**
     * Each progress broadcast overwrites this, so it stays null until the 100 broadcast, because
     * earlier ones carry no update_file extra.
     */
    public String apkPath;

    public TextView bottomDesc;

    public UpdateUIBroadcastReceiver updateReceiver;

    /**
     * Views are built before the receiver is registered, because incoming broadcasts write to
     * progressBar.
     */
    public UpVersionDialog(Context context, String url, boolean compulsive) {
        super(context, R.style.centerDialog_style);
        this.context = context;
        this.url = url;
        this.compulsive = compulsive;
        initViews();
        registerReceiver();
    }

    public void registerReceiver() {
        if (isActivityAlive(context)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.updateUI");
            updateReceiver = new UpdateUIBroadcastReceiver();
            // Only broadcasts from senders that hold this permission reach the receiver.
            // DownloadService sends with the same permission, so receivers must hold it as well.
            context.registerReceiver(updateReceiver, filter, "com.dc.aikan.permissions.MY_BROADCAST", null);
        }
    }

    public void unregisterReceiver() {
        // updateReceiver is set only when registration ran. The callers run from onDestroy, when
        // the Activity is already finishing, so its state is not checked here.
        if (updateReceiver != null) {
            context.unregisterReceiver(updateReceiver);
        }
    }

    public static boolean isActivityAlive(Context context) {
        // Returns false for any context that is not an Activity, such as an application context,
        // and for an Activity that is finishing.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public final void initViews() {
        //加载布局文件
        View contentView = View.inflate(context, R.layout.dialog_up_version, null);
        //提示标题
        remindTitle = contentView.findViewById(R.id.remind_title);
        //提示内容
        remindContent = contentView.findViewById(R.id.remind_content);
        //立即更新
        sureButton = contentView.findViewById(R.id.btn_sure);
        //下次再说
        cancelButton = contentView.findViewById(R.id.btn_cancel);

        bottomDesc = contentView.findViewById(R.id.tv_bot_das);

        progressBar = contentView.findViewById(R.id.fp_progress_bar);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping after an error retries the download, and tapping after it finishes
                // installs the file. In any other state, such as mid-download, the tap does
                // nothing.
                if (progressBar.isError()) {
                    startDownload();
                } else if (progressBar.isFinish()) {
                    //安装APK
                    if (!TextUtils.isEmpty(apkPath)) {
                        File file = new File(apkPath);
                        // A path whose file no longer exists is ignored, and the bar stays in its
                        // finished state.
                        if (file.exists()) {
                            installApk(file);
                        }
                    }
                }
            }
        });
        sureButton.setText(context.getResources().getString(R.string.text_updata_context_now));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared StorageConfig.enabled flag is set to true only on this deliberate
                // dismissal.
                StorageConfig.enabled = true;
                dismiss();
            }
        });
        //是否强制更新
        if (compulsive) {
            cancelButton.setVisibility(View.GONE);
            bottomDesc.setVisibility(View.GONE);
        }
        //屏幕适配
        int dialogWidth = (int) (ScreenUtils.getScreenWidth() * 0.75);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, layoutParams);
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot close the dialog, so the cancel button is the
        // only control in this class that dismisses it.
        setCancelable(false);
    }

    /**
     * 下载文件
     */
    public void startDownload() {
        // Without WRITE_EXTERNAL_STORAGE, this only requests the permission and shows a toast.
        // Nothing here retries, so startDownload has to be called again once the permission is
        // granted.
        if (checkStoragePermission()) {
            showDownloading();
            Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
            intent.putExtra("edtionUrl", url);
            // A background start on API 26+ must use startForegroundService, which requires
            // DownloadService.onCreate to call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public final boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            int requestCode = 9000;
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            ToastUtils.showShort(context.getResources().getString(R.string.text_apk_download_permission));
            return false;
        } else {
            //已有存储权限
            return true;
        }
    }

    /**
     * Leaves the progress bar as the only visible control, so from now on taps reach only its
     * click handler.
     */
    public void showDownloading() {
        cancelButton.setVisibility(View.GONE);
        bottomDesc.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setRemindTitle(String version) {
        remindTitle.setText(version);
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public void setRemindContent(String content) {
        // When StringUtils.isEmpty reports true for the content, the text is cleared instead of parsed as HTML.
        if (!StringUtils.isEmpty(content)) {
            remindContent.setText(Html.fromHtml(content));
        } else {
            remindContent.setText("");
        }
    }

    public TextView getRemindContent() {
        return remindContent;
    }

    public class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.updateUI".equals(intent.getAction())) {
                boolean updateStatus = intent.getBooleanExtra("update_status", false);
                // Status false means DownloadService failed. Status true carries the percent, and
                // at 100 it also carries the file path.
                if (updateStatus) {
                    int current = intent.getIntExtra("update_progress", 0);
                    apkPath = intent.getStringExtra("update_file");
                    progressBar.setProgress(current);
                } else {
                    progressBar.onError();
                }
            }
        }
    }

    public final void installApk(File file) {
        //核心是下面几句代码
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is checked again here, so tapping the finished bar installs only a file whose
        // certificates still match. Otherwise the bar shows an error, and the next tap starts the
        // download again.
        if (!isSignedLikeThisApp(file)) {
            progressBar.onError();
            return;
        }
        Uri data = FileProvider.getUriForFile(context, "com.dc.aikan.fileProvider", file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Below API 24, the plain file URI is built from apkPath, which names the same file
            // the click handler passed in.
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same check as in DownloadService: the certificate arrays must be equal in order. An
     * unreadable or unsigned archive, or a NameNotFoundException, counts as a mismatch.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
