/*
 * Asks the server for the latest version code, compares it with the installed one and shows an
 * update dialog when the server's code is higher. The JSON response is copied into a Bundle, and
 * showUpdateDialog reads it back to choose between the update dialog, an up-to-date notice and
 * returning quietly. Each path sets the shared StorageConfig.enabled flag. The update dialog is
 * created once per checker and reused, and dismissUpdateDialog unregisters its receiver.
 */
package app.update;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.dc.aikan.R;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.ui.apkupdate.UpVersionDialog;

import common.util.AppInfo;
import common.util.StringHelper;
import common.util.ToastHelper;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.core.StorageConfig;
import app.util.NetworkHelper;

import org.json.JSONObject;

/**
 * App升级检查器
 */
public class UpdateChecker {

    private UpVersionDialog upVersionDialog;
    private Context context;
    /**
     * When false, an up-to-date result shows nothing and only sets the flag.
     */
    private boolean showDialog = false;
    /**
     * When non-empty, this text replaces the server's update text in the dialog.
     */
    private String info;

    public UpdateChecker(Context context, boolean showDialog, String info) {
        this.context = context;
        this.showDialog = showDialog;
        this.info = info;
    }

    public void checkUpdate() {
        // With no context, only an error is logged and no request is made.
        if (context != null) {
            requestVersionInfo();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }
    }

    private void requestVersionInfo() {
        ApiRequests.checkDataVersion(AppInfo.getVersionCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    Bundle msgdata = new Bundle();
                    // Missing numeric fields default to 0 through optInt, so a response without
                    // server counts as up to date. The url is read with getString, so a missing
                    // url throws; the exception is caught below and no dialog appears.
                    msgdata.putInt("server", data.optInt("server"));
                    msgdata.putInt("force", data.optInt("force"));
                    msgdata.putString("url", data.getString("url"));
                    msgdata.putString("updateStr", data.optString("updateStr"));
                    showUpdateDialog(msgdata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
                ToastHelper.show(exception.message);
            }
        });
    }

    private void showUpdateDialog(Bundle data){
        int currentVersionCode = AppInfo.getVersionCode();
        String downloadurl = data.getString("url");
        int version=data.getInt("server");
        int force=data.getInt("force");
        String updateStr = data.getString("updateStr");
        // With installed 12 and server 13, the update dialog opens and the flag is cleared; a
        // server value of 12 or 0 takes the other branch.
        if (currentVersionCode < version) {
            StorageConfig.enabled = false;
            if (upVersionDialog == null) {
                // Only a force value of 1 passes true as the third argument; any other value,
                // including a missing one, passes false.
                upVersionDialog = new UpVersionDialog(context, downloadurl, force == 1 ? true : false);
                upVersionDialog.setRemindTitle(context.getResources().getString(R.string.text_updata_title));
                // Custom info text is centered; the server's text keeps the view's default
                // gravity.
                if (StringHelper.isEmpty(info)) {
                    upVersionDialog.setRemindContent(updateStr);
                } else {
                    upVersionDialog.getRemindContent().setGravity(Gravity.CENTER);
                    upVersionDialog.setRemindContent(info);
                }
            }
            // The listener is set on every call, even when an earlier dialog is reused, and it
            // starts the download only while the network is connected.
            upVersionDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkHelper.isConnected()) {
                        upVersionDialog.startDownload();
                    } else {
                        ToastHelper.show(context.getResources().getString(R.string.text_remind_intert));
                    }
                }
            });
            upVersionDialog.show();
        } else {
            // The flag becomes true either here or when the user confirms the up-to-date notice.
            if (!showDialog) {
                StorageConfig.enabled = true;
                return;
            }
            AppDialog LogoutDialog = new AppDialog(context, StringHelper.getString(R.string.text_updata_title),
                    StringHelper.getString(R.string.text_update_version_content), new AppDialog.OnSureListener() {
                @Override
                public void onSure() {
                    StorageConfig.enabled = true;
                }
            });
            LogoutDialog.showSingleButton();
        }
    }

    /**
     * 释放资源
     */
    public void dismissUpdateDialog() {
        if (upVersionDialog != null) {
            upVersionDialog.unregisterReceiver();
        }
    }

}
