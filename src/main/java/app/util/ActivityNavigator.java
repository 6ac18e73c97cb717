/*
 * Static helpers that turn an entity or an id into an Android intent and start the matching
 * screen. The page-link helper is the exception: it first fetches the link through ApiRequests and
 * opens it in a web view only from the success callback.
 */
package app.util;

import android.content.Context;

import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.DetailActivity;
import com.dc.aikan.ui.activity.TeletextDetailActivity;
import com.dc.aikan.ui.activity.UserInfoActivity;
import com.dc.aikan.ui.activity.WebViewActivity;

import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;

public class ActivityNavigator {
    public ActivityNavigator() {
    }

    /**
     * Does nothing when context is null; otherwise starts the detail screen for the given cinema.
     */
    public static void startDetailActivity(Context context, CinemaEntity cinema) {
        if (context != null) {
            context.startActivity(DetailActivity.createIntent(context, cinema));
        }
    }

    /**
     * Unlike the other helpers, context is not null-checked; it is captured by the callback and
     * used only when the response arrives. A response without a "link" key gives an empty string
     * from optString, which is still passed to the web view.
     */
    public static void openPageLink(final Context context, int pageId) {
        ApiRequests.getPageLink(pageId, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String link = json.optString("link");
                    context.startActivity(WebViewActivity.newIntent(context, link));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            public void onError(ApiException apiException) {
                // Request failures are only logged and no screen is opened.
                apiException.printStackTrace();
            }
        });
    }

    public static void openUserInfo(Context context, String userId) {
        if (context != null) {
            context.startActivity(UserInfoActivity.createIntent(context, userId));
        }
    }

    public static void openTeletextDetail(Context context, VideoEntity video, int position, boolean autoJump) {
        if (context != null) {
            context.startActivity(TeletextDetailActivity.newIntent(context, video, position, autoJump));
        }
    }
}
