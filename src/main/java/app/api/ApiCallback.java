/*
 * Wraps the shared HTTP client callback so screens get a loading dialog and see every outcome as
 * either a successful raw response or an ApiException. The constructor may show the dialog at
 * once, and both onSuccess(String, Request) and onFailure dismiss it before doing anything else. A
 * successful reply is parsed as JSON and sent by its "status" field to the subclass's
 * onSuccess(String) or onError. Transport failures are mapped to localized messages before they
 * reach onError.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.dc.aikan.R;
import com.dc.aikan.base.BaseApplication;

import app.dialog3.LoadingDialog;
import app.util.LogUtils;
import app.core.UserSession;

import com.blankj.utilcode.util.StringUtils;

import okhttp3.Request;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONObject;

public abstract class ApiCallback extends HttpClient.Callback<String> {
    /**
     * Every constructor overwrites this, so the initializer value is only a default that never
     * survives construction.
     */
    public String loadingMessage = StringUtils.getString(R.string.text_loading);
    public LoadingDialog loadingDialog;

    /**
     * Shows no dialog, so loadingDialog stays null and both dismiss checks are skipped.
     */
    public ApiCallback() {
        this(null, "", false, true);
    }

    public ApiCallback(Context context) {
        this(context, StringUtils.getString(R.string.text_loading), true, true);
    }

    public ApiCallback(Context context, String message) {
        this(context, message, true, true);
    }

    public ApiCallback(Context context, String message, boolean isShowDialog, boolean isToastError) {
        this.loadingMessage = message;
        if (isShowDialog) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            } else {
                // The dialog is built from the caller's context, so the dialog constructors need a
                // context that can host a dialog.
                loadingDialog = new LoadingDialog(context);
            }
            // A null or empty message both end up as empty loading text.
            if (!TextUtils.isEmpty(loadingMessage)) {
                loadingDialog.setLoadingText(loadingMessage);
            } else {
                loadingDialog.setLoadingText("");
            }
            // The dialog is shown while the callback is still being built, before any request is
            // sent, and is closed only by onSuccess or onFailure.
            loadingDialog.show();
        }
    }


    @Override
    public void onSuccess(String response, Request request) {
        // Dismissing first means the dialog closes even when parsing or the subclass handler
        // throws.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Any exception, including malformed JSON or one thrown inside the subclass's
        // onSuccess(String), becomes the generic data-error ApiException.
        try {
            LogUtils.d("okJson", "API===> " + request.url().toString(), "data===> " + response);
            JSONObject result = new JSONObject(response);
            // optInt gives 0 when "status" is missing or not numeric, so such replies fall into
            // the generic error branch.
            int status = result.optInt("status");
            if (status == 1) {
                onSuccess(response);
            } else if (status == 11098) {
                // The session is expired before onError runs, and the exception keeps code 11098
                // so the subclass can tell this case apart.
                UserSession.onLoginExpired();
                onError(new ApiException(result.optString("msg"), 11098));
            } else {
                onError(new ApiException(result.optString("msg")));
            }
        } catch (Exception e) {
            onError(new ApiException(BaseApplication.getContext().getResources().getString(R.string.text_data_error)));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // ApiException passes through unchanged, refused connections and unresolved hosts get the
        // no-network message, and everything else gets the data-error message.
        if (exception instanceof ApiException) {
            onError((ApiException) exception);
        } else if (exception instanceof ConnectException || exception instanceof UnknownHostException) {
            onError(new ApiException(BaseApplication.getContext().getResources().getString(R.string.text_no_network_toast)));
        } else {
            onError(new ApiException(BaseApplication.getContext().getResources().getString(R.string.text_data_error)));
        }
    }

    public abstract void onSuccess(String response);

    public abstract void onError(ApiException e);
}
