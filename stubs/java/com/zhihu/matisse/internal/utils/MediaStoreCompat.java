// Stand-in for Matisse's MediaStoreCompat (library not served): taking a photo is not part of this stand-in (nothing in the app starts one), so no photo is ever current.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MediaStoreCompat {
    public MediaStoreCompat(Activity activity) {
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
    }

    public Uri getCurrentPhotoUri() {
        return null;
    }

    public String getCurrentPhotoPath() {
        return null;
    }
}
