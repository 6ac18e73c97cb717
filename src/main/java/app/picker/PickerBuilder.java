/*
 * Wraps the Activity and optional Fragment that launch an image picker in weak references and
 * passes itself to SelectionCreator along with the chosen MIME types.
 */
package app.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * 图片选择
 */
public final class PickerBuilder {

    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public PickerBuilder(Activity activity) {
        this(activity, null);
    }

    public PickerBuilder(Fragment fragment) {
        // Takes the activity from the fragment, so a fragment that is not attached yields a null
        // activity.
        this(fragment.getActivity(), fragment);
    }

    public PickerBuilder(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static PickerBuilder from(Activity activity) {
        return new PickerBuilder(activity);
    }


    public static PickerBuilder from(Fragment fragment) {
        return new PickerBuilder(fragment);
    }


    public SelectionCreator choose(Set<com.zhihu.matisse.MimeType> mimeTypes) {
        // Defaults mediaTypeExclusive to true.
        return chooseFiltered(mimeTypes, true);
    }


    public SelectionCreator chooseFiltered(Set<com.zhihu.matisse.MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    public Activity getActivity() {
        // Returns null once the activity has been garbage collected.
        return activityRef.get();
    }


    public Fragment getFragment() {
        // Returns null when no fragment was given or it has been collected.
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
