// Stand-in for PictureSelector v2's ImageEngine (library not served): loads the gallery's grid thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadGridImage(Context context, String url, ImageView imageView);
}
