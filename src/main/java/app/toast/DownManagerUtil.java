/*
 * Downloads each url as its own FileDownloader task into the public Pictures directory, all
 * sharing one listener that reports to a single DownloadDialog. Each completed file is handed to
 * the media scanner so gallery apps list it, and a failing task tells the dialog the save failed.
 */
package app.toast;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import app.dialog2.DownloadDialog;

import java.io.File;
import java.util.List;

/**
 * Saves pictures into the public Pictures folder with FileDownloader, showing a DownloadDialog.
 */
public class DownManagerUtil {

    private final Context context;

    public DownManagerUtil(Context context) {
        this.context = context;
    }

    /**
     * type goes to DownloadDialog: "2" counts pictures, anything else shows a byte percentage.
     */
    public void download(List<String> urls, String type) {
        final DownloadDialog dialog = new DownloadDialog(context);
        dialog.show();
        // The dialog gets the number of pictures before any task starts.
        dialog.showSaveStart(type, urls.size());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                dialog.onProgress(0, soFarBytes, totalBytes, task);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Registers the saved file with the media store.
                MediaScannerConnection.scanFile(context, new String[]{task.getTargetFilePath()}, null, null);
                dialog.onProgress(1, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Fires for any task's error, so one failure is reported even when others succeed.
                dialog.onSaveFailed();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
        // One timestamp plus the index keeps names distinct within a batch, e.g.
        // aikan_<time>_0.jpg and aikan_<time>_1.jpg.
        long time = System.currentTimeMillis();
        for (int i = 0; i < urls.size(); i++) {
            String name = "aikan_" + time + "_" + i + ".jpg";
            // start() returns at once, so the loop queues every download without waiting.
            FileDownloader.getImpl().create(urls.get(i)).setPath(new File(dir, name).getPath()).setListener(listener).start();
        }
    }
}
