/*
 * Downloads an update APK on a background worker and reports progress two ways: a status-bar
 * notification, and "action.updateUI" broadcasts limited by a permission, which UpVersionDialog
 * listens for. On API 26+, onCreate creates the notification channel and moves the service to the
 * foreground. onHandleIntent then fetches the URL in the "edtionUrl" extra with an HTTP GET into
 * the external storage directory, sending progress at each whole-percent change. Once the body is
 * read, it compares the file's signing certificates with the installed app's and opens the system
 * installer. Any exception sends status false and posts a failure notification.
 */
package com.dc.aikan.ui.apkupdate;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dc.aikan.R;

import app.core.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * IntentService runs onHandleIntent on a single worker thread, one intent at a time, so two update
 * requests download one after the other.
 */
public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";
    /**
     * Both fields are set at the start of each onHandleIntent, and notifyProgress uses them, so
     * notifyProgress must run only after those assignments.
     */
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        //适配26以后的机制
        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        // From API 26, a service started with startForegroundService must call startForeground
        // soon, or the system stops it. The channel id here has to match the one the builder uses
        // in onHandleIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "dc_aikan";
            String CHANNEL_NAME = "热眉视频";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(
                    getApplicationContext(), CHANNEL_ID).build();
            // Foreground id 1 is separate from id 0, which the progress and failure notifications
            // use, so cancelling id 0 leaves this one alone.
            startForeground(1, notification);
        }
    }

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without the channel made in onCreate is not shown.
        notificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, "dc_aikan") : new Notification.Builder(this);
        //应用图标
        int iconId = getApplicationInfo().icon;
        String name = getString(getApplicationInfo().labelRes);
        notificationBuilder.setContentTitle(name)
                .setSmallIcon(iconId);
        // If the extra is missing, the URL constructor throws, and the catch below reports it as a
        // failed download.
        String edtionUrl = intent.getStringExtra("edtionUrl");
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(edtionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 设置请求方式为"GET"
            conn.setRequestMethod("GET");
            // 不允许写出
            conn.setDoOutput(false);
            // 连接超时时间为10秒
            conn.setConnectTimeout(10000);
            // 取得下载数据，设置超时时间为10000毫秒。如果在读完毕以前就超时，则地抛出SocketTimeoutException异常
            conn.setReadTimeout(10000);
            // 设置维持长连接
            conn.setRequestProperty("Connection", "Keep-Alive");
            // 设置字符集
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置接收数据的编码格式
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.connect();
            // Returns -1 when the server sends no length, or when the length does not fit in an
            // int.
            long bytetotal = conn.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            is = conn.getInputStream();
            File filedir = new File(StorageConfig.externalDir);
            // mkdirs creates any missing parent directories too.
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            // The file name is everything after the last slash; for example, ".../app-v2.apk"
            // gives "app-v2.apk".
            String filename = edtionUrl.substring(edtionUrl.lastIndexOf("/") + 1, edtionUrl.length());
            File file = new File(filedir, filename);

            if (!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream truncates an existing file of the same name, so an earlier download
            // is overwritten.
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 10];
            int lastProgress = 0;
            while ((byteread = is.read(buffer)) != -1) {

                bytesum += byteread;
                fos.write(buffer, 0, byteread);
                // Multiplying by 100 before dividing keeps whole percents, e.g. 5120 of 20480
                // bytes gives 25. Without a length (-1) it stays 0 until the body has ended.
                int curProgress = bytetotal > 0 ? (int) (((bytesum * 100L) / bytetotal)) : 0;
                // Notifies only when the percent changes. A stream of many 10 KB reads therefore
                // sends at most one broadcast and notification per whole percent, not one per
                // read.
                if (curProgress != lastProgress) {
                    notifyProgress(curProgress, file.getPath());
                }
                lastProgress = curProgress;
            }
            // Covers bodies of unknown length, whose percent stayed at 0, and any body that ended
            // short of its stated length. This final 100 call also carries the file path to the
            // dialog.
            if (lastProgress != 100) {
                notifyProgress(100, file.getPath());
            }
            // 下载完成,通知安装
            if (!isSignedLikeThisApp(file)) {
                file.delete();
                throw new IOException("apk signature mismatch");
            }
            installApk(file, file.getPath());
            // Removes the progress notification (id 0) once the installer has been started.
            notificationManager.cancel(0);
        } catch (Exception e) {
            Log.e(TAG, "download apk file error");
            Intent sendItent = new Intent();
            sendItent.setAction("action.updateUI");
            sendItent.putExtra("update_progress", 0);
            sendItent.putExtra("update_status", false);
            sendBroadcast(sendItent, "com.dc.aikan.permissions.MY_BROADCAST");

            notificationBuilder.setContentText(getResources().getString(R.string.apk_download_failed));
            Intent emptyIntent = new Intent();
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0,
            // including the one notifyProgress set.
            PendingIntent pendingintent = PendingIntent.getActivity(this, 0, emptyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentIntent(pendingintent);
            notificationManager.notify(0, notificationBuilder.build());
        } finally {
            // The streams are closed on both the success and failure paths. Close errors are
            // ignored because the result has already been reported.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sends update_file only at 100, and the dialog stores it as the path to install when the
     * finished bar is tapped. The broadcast and notification show the same whole percent, from 0
     * to 100.
     */
    public final void notifyProgress(int procent, String filePath) {
        Intent sendItent = new Intent();
        sendItent.setAction("action.updateUI");
        sendItent.putExtra("update_progress", procent);
        sendItent.putExtra("update_status", true);
        if (procent == 100) {
            sendItent.putExtra("update_file", filePath);
        }
        sendBroadcast(sendItent, "com.dc.aikan.permissions.MY_BROADCAST");
        notificationBuilder
                .setContentText(getString(R.string.android_auto_update_download_progress, procent))
                .setProgress(100, procent, false);
        Intent intent = new Intent();
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingintent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    public final void installApk(File file, String filePath) {
        //核心是下面几句代码
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        data = FileProvider.getUriForFile(this, "com.dc.aikan.fileProvider", file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Compares the archive's certificate array with the installed package's, element by element
     * and in order. An archive that cannot be parsed or has no signatures fails the check, and so
     * does a NameNotFoundException.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
