package app.toast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.dc.aikan.picturebrowse.picmain.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point and settings of the picture browser (ImagePagerActivity + ImageDetailFragment).
 */
public class ImageConfig {

    /** Told of every page change of the browser, when set. */
    public static OnPageSelectedListener listener;

    public static void previewImage(Activity activity, String url, ImageView view, boolean delete) {
        openPreview(activity, Collections.singletonList(url), Collections.singletonList(view), 0, delete, -1);
    }

    public static void previewImages(Activity activity, List<String> urls, List<ImageView> views, int index) {
        openPreview(activity, urls, views, index, false, -1);
    }

    /**
     * With delete the browser returns the remaining "image_urls" to requestCode; -1 asks for no result.
     * views give the start and end position of each page's zoom animation.
     */
    public static void openPreview(Activity activity, List<String> urls, List<ImageView> views, int index, boolean delete, int requestCode) {
        ArrayList<String> positions = new ArrayList<>();
        for (ImageView view : views) {
            positions.add((view == null ? ViewPosition.newInstance() : ViewPosition.from(view)).pack());
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(urls));
        intent.putStringArrayListExtra("positions", positions);
        intent.putExtra("image_index", index);
        intent.putExtra("delete", delete);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static float getMaxScale() {
        return 3f;
    }

    /** Rotation setting of the gesture view: off. */
    public static boolean getGestureSetting() {
        return false;
    }

    public static boolean isLongPressMenuEnabled() {
        return true;
    }

    /** false: a loaded drawable is set directly instead of going through Glide again. */
    public static boolean useGlideReload() {
        return false;
    }

    /** Images larger than this on either side go to the subsampling view. */
    public static int getMaxImageSize() {
        return 4096;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static OnPageSelectedListener getListener() {
        return listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
