package lib.sdk.init;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up the SDKs the picture browser needs: FileDownloader, which saves the images.
 */
public class AppInit {

    public static void init(Application application) {
        FileDownloader.setup(application);
    }
}
