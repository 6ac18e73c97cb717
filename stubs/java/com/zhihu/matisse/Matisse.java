// Stand-in for Matisse's Matisse (library not served): starts a pick from an activity and reads its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    public static boolean obtainOriginalState(Intent data) {
        return data.getBooleanExtra(MatisseActivity.EXTRA_RESULT_ORIGINAL_ENABLE, false);
    }

    /** Images and videos may not be mixed in one selection. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes, true);
    }

    Activity getActivity() {
        return mActivity;
    }
}
