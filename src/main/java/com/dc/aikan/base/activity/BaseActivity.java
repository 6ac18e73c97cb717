package com.dc.aikan.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.view.statuslayout.StatusLayoutManager;

import app.activity.ActivityStack;
import app.api.ApiException;
import app.core.util.ClickGuard;
import app.dialog3.LoadingDialog;
import app.util.EventBusHelper;
import app.util.NetworkHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every activity. The page is a vertical LinearLayout (getBaseLayout, fits system windows
 * by default) holding an optional title bar and a status layout around getLayoutId(). onCreate
 * then calls initView(Bundle), initData(Bundle), initData(), setListeners(), initListener().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    // setStatusBarColorType: 17 dark icons for a light bar, 18 light icons for a dark bar
    private static final int STATUS_BAR_DARK_ICONS = 17;

    public BaseActivity activity;
    public String className;
    public LinearLayout baseLayout;
    public StatusLayoutManager statusLayoutManager;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        className = getClass().getSimpleName();
        ActivityStack.getInstance().push(this);

        baseLayout = new LinearLayout(this);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.setFitsSystemWindows(true);
        addTitleBar(baseLayout);
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(getLayoutId())
                .emptyDataView(R.layout.layout_status_empty)
                .errorView(R.layout.layout_status_error)
                .loadingView(R.layout.layout_status_loading)
                .netWorkErrorView(R.layout.layout_status_networkerror)
                .retryViewId(R.id.bt_status_retry)
                .netWorkErrorRetryViewId(R.id.tv_set_network)
                .emptyDataIconImageId(R.id.iv_status_empty_img)
                .emptyDataTextTipId(R.id.tv_status_empty_content)
                .errorIconImageId(R.id.iv_status_error_image)
                .errorTextTipId(R.id.tv_status_error_content)
                .onRetryListener(this::onRetry)
                .setNetworkListener(this::onRetry)
                .build();
        statusLayoutManager.showContent();
        baseLayout.addView(statusLayoutManager.getRootLayout(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(baseLayout);
        ButterKnife.bind(this);

        // onDestroy asks again to unregister, so the answer must not change during the page's life.
        if (isEventBusEnabled()) {
            EventBusHelper.register(this);
        }
        initStatusBar();

        initView(savedInstanceState);
        initData(savedInstanceState);
        initData();
        setListeners();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss() skips a finishing activity, cancel() closes the dialog in any state.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (isEventBusEnabled()) {
            EventBusHelper.unregister(this);
        }
        ActivityStack.getInstance().remove(this);
    }

    // BaseTitleActivity puts its title bar above the content here.
    void addTitleBar(LinearLayout root) {
    }

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void setListeners() {
    }

    protected void initListener() {
    }

    public View getBaseLayout() {
        return baseLayout;
    }

    //region ========================状态栏=======================

    /**
     * A transparent status bar lets the page draw under it; the base layout still pads for it
     * until a page calls getBaseLayout().setFitsSystemWindows(false).
     */
    private void initStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(getStatusBarColor());
        if (isTransparentStatusBar()) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setStatusBarColorType(STATUS_BAR_DARK_ICONS);
    }

    public void setStatusBarColorType(int type) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (type == STATUS_BAR_DARK_ICONS) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }
    //endregion

    //region ========================EventBus=======================

    //返回true即可使用eventbus，默认不使用
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMsg msg) {
        if (msg != null) {
            onEventBus(msg);
        }
    }

    protected void onEventBus(EventMsg msg) {
    }
    //endregion

    /**
     * 防止快速重复点击
     */
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick(v.getId(), 1500L)) {
            onSingleClick(v);
        }
    }

    protected void onSingleClick(View v) {
    }

    //region ========================状态布局=======================

    public void showContentView() {
        statusLayoutManager.showContent();
    }

    public void showEmptyView() {
        statusLayoutManager.showEmptyData();
    }

    public void showEmptyDataWithTip(int iconRes, String tip) {
        statusLayoutManager.showEmptyData(iconRes, tip);
    }

    // When offline, the network error view is shown instead of the general error view.
    public void showErrorView() {
        if (!NetworkHelper.isConnected()) {
            statusLayoutManager.showNetWorkError();
        } else {
            statusLayoutManager.showError();
        }
    }

    /**
     * Retry button of the error view and the network button of the network error view.
     */
    protected void onRetry() {
    }
    //endregion

    //region ========================加载框=======================

    public void showLoading() {
        showLoadingDialog(getStringRes(R.string.text_loading), true);
    }

    public void showLoadingDialog(String text, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setLoadingText(text);
        loadingDialog.setTouchOutsideCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    //endregion

    /**
     * A request that failed because the login expired (code 11098, the session is already
     * cleared) closes the page, which needs a logged-in user.
     */
    public void onFinishEvent(ApiException e) {
        if (e != null && e.errorCode == 11098) {
            finish();
        }
    }

    public void showJsonDataError() {
        showToast(getStringRes(R.string.text_data_error));
    }

    public void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Activity跳转
     */
    public void openActivity(Class<?> c, boolean isClose, Bundle bundle) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isClose) {
            finish();
        }
    }
}
