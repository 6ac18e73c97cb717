// Stand-in for Matisse's SingleMediaScanner (library not served): has the MediaStore scan one file.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class SingleMediaScanner {
    public SingleMediaScanner(Context context, String path, final ScannerListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> {
            if (listener != null) {
                listener.onScanFinish();
            }
        });
    }

    public interface ScannerListener {
        void onScanFinish();
    }
}
