package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide-backed image engine for PictureSelector.
 */
public class PictureEngines {

    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid cells are small, so thumbnails are decoded at 200px.
            Glide.with(context).load(url).override(200).centerCrop().into(imageView);
        }
    };

    public static ImageEngine getImageEngine() {
        return GLIDE_ENGINE;
    }
}
