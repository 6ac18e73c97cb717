/*
 * Base for fragments that wrap their layout in a status layout (content, loading, empty, error,
 * network error) and load data lazily once visible. Lifecycle calls and setUserVisibleHint both
 * lead into dispatchVisibility. It uses four flags to call lazyLoad on the first visible moment,
 * loadData on later returns and onInvisible when the fragment is hidden. onPause and onResume add
 * a one-time reload after a pause while visible. It also registers with EventBus on request,
 * filters rapid clicks and forwards navigation and toasts to the host BaseActivity.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.view.statuslayout.OnRetryListener;
import com.dc.aikan.view.statuslayout.OnSetNetworkListener;
import com.dc.aikan.view.statuslayout.OnShowHideViewListener;
import com.dc.aikan.view.statuslayout.StatusLayoutManager;

import app.core.util.ClickGuard;
import app.util.EventBusHelper;
import app.util.NetworkHelper;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"EmptyMethod", "ConstantConditions", "unused"})
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public StatusLayoutManager statusLayoutManager;

    public Context context;

    public String tag;

    // True from onActivityCreated until onDestroyView; dispatchVisibility loads nothing while it
    // is false.
    public boolean isViewCreated = false;

    // Set after the first lazyLoad; it separates the first visible moment (lazyLoad) from later
    // ones (loadData).
    public boolean isDataLoaded = false;

    // Hint seen by the previous dispatchVisibility, so onInvisible fires only on a change from
    // visible to hidden.
    public boolean isPrevVisible = false;

    // Set by onPause while visible and consumed by the next onResume, which reloads once.
    public boolean needsRefresh = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onCreateView replaces this with the host activity; string lookups read whichever value
        // was set last.
        this.context = context;
        getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with unregistration in onDestroy, so useEventBus must return the
        // same value at both points.
        if (useEventBus()) { //如果要使用eventbus请将此方法返回true
            EventBusHelper.register(this);//注册到事件主线
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views exist now, so a fragment that became visible before its view existed gets its
        // first lazyLoad here.
        isViewCreated = true;
        dispatchVisibility();
    }

    /**
     * 创建布局，布局ID不为0时使用状态布局包装
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置软键盘
        //SOFT_INPUT_ADJUST_PAN--当输入框要被键盘遮挡时，系统通过平移窗体，确保输入焦点始终能显示在屏幕上
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        context = getActivity();
        tag = getClass().getSimpleName();
        // A zero layout id skips the status wrapper and uses Fragment's default view;
        // statusLayoutManager then stays null and the show methods do nothing.
        if (getLayoutId() != 0) {
            return createStatusView(getLayoutId());
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * onCreateView() 里面创建布局，并返回给Fragment，
     * 在当前这一步中初始化View，
     * 并初始化相关数据。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews, so bound fields are ready inside it.
        ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only after a first load and while the view exists; clearing needsRefresh limits this to
        // one reload per pause.
        if (isDataLoaded && isViewCreated) {
            if (needsRefresh) {
                loadData();
                needsRefresh = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing while visible counts as hiding: onInvisible runs, and the next onResume reloads.
        if (isDataLoaded && isPrevVisible) {
            onInvisible();
            needsRefresh = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (useEventBus()) {
            EventBusHelper.unregister(this);
        }
        // All flags return to their initial values, matching a newly created fragment.
        isViewCreated = false;
        isDataLoaded = false;
        isPrevVisible = false;
        needsRefresh = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 重写这个方法，我们可以监听Fragment的显示与消失，从而进行相关回调。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility changes go through the same dispatch as the lifecycle calls.
        dispatchVisibility();
    }

    // Example in a pager: a true hint before the view exists does nothing, and onActivityCreated
    // then runs lazyLoad. Swiping away (hint false) calls onInvisible, and swiping back calls
    // loadData rather than lazyLoad.
    public final void dispatchVisibility() {
        if (getUserVisibleHint() && isViewCreated) {
            if (!isDataLoaded) {
                lazyLoad();
                // The flag is set only after lazyLoad returns, so a lazyLoad that throws is tried
                // again on the next visible dispatch.
                isDataLoaded = true;
            } else {
                loadData();
            }
        } else {
            if (isDataLoaded && isPrevVisible) {
                onInvisible();
            }
        }

        // Stored last, so the next call compares against this state.
        isPrevVisible = getUserVisibleHint();
    }

    // Wraps the content layout with the standard empty, error, loading and network-error layouts
    // and their view ids.
    public final View createStatusView(int layoutId) {
        statusLayoutManager = StatusLayoutManager.newBuilder(getActivity())
                .contentView(layoutId)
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

                .onShowHideViewListener(new OnShowHideViewListener() {
                    @Override
                    public void onShowView(View view, int id) {

                    }

                    @Override
                    public void onHideView(View view, int id) {
                    }
                })
                .onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Both the retry button and the network-settings button lead to onRetry.
                        BaseFragment.this.onRetry();
                    }
                })
                .setNetworkListener(new OnSetNetworkListener() {
                    @Override
                    public void onSetNetwork() {
                        onRetry();
                    }
                })
                .build();

        if (statusLayoutManager != null) {
            // Starts on the content view; callers switch to loading themselves, for example
            // through initStatusLayout.
            statusLayoutManager.showContent();
        }

        return statusLayoutManager.getRootLayout();
    }

    /**
     * 当前加载布局页面出错，点击执行的重试操作
     */
    public void onRetry() {

    }

    /**
     * 显示加载中视图
     */
    public void showLoading() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
        }
    }

    public void showContent() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showContent();
        }
    }

    public void hideLoading() {
        // Ending loading always returns to the content view, whatever state came before.
        showContent();
    }

    /**
     * The status layout is built in onCreateView; this shows its loading view until the first data.
     */
    public void initStatusLayout() {
        showLoading();
    }

    public void showEmpty() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyData();
        }
    }

    public void showError() {
        if (statusLayoutManager != null) {
            // With no connection the network-error view is chosen; otherwise the general error
            // view is.
            if (!NetworkHelper.isConnected()) {
                statusLayoutManager.showNetWorkError();
            } else {
                statusLayoutManager.showError();
            }
        }
    }

    /**
     * 初始化视图
     *
     * @param view               视图
     * @param savedInstanceState 缓存
     */
    public abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * 加载布局文件
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    public abstract void lazyLoad();

    public abstract void onInvisible();

    public abstract void loadData();


    //region ========================EventBus=======================

    //返回true即可使用eventbus，默认不使用
    public boolean useEventBus() {
        return false;
    }

    //eventbus接收消息回调
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventBusCome(EventMsg msg) {
        // Null messages are dropped before they reach subclasses.
        if (msg != null) {
            onEventMessage(msg);
        }
    }

    //eventbus接收粘性消息回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)

    public void onStickyEventBusCome(EventMsg msg) {
        if (msg != null) {
            onStickyEventMessage(msg);
        }
    }

    //EventBus事件回调
    public void onEventMessage(EventMsg msg) {
    }

    //EventBus粘性事件回调
    public void onStickyEventMessage(EventMsg msg) {
    }
    //endregion

    //region ========================BaseMvp功能拓展====================

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 防止快速重复点击
     */
    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click for this view id within a 1500 ms window, the click
        // is dropped and onViewClicked is not called.
        if (!ClickGuard.isFastClick(v.getId(), 1500L)) {
            onViewClicked(v);
        }
    }

    public void onViewClicked(View v) {
    }
    //endregion


    /**
     * Activity跳转(无参数)
     */
    public void openActivity(Class<?> c) {
        openActivityWithBundle(c, false, null);
    }

    // The host must be a BaseActivity; any other host throws ClassCastException.
    public void openActivityWithBundle(Class<?> c, boolean isClose, Bundle bundle) {
        ((BaseActivity) getActivity()).openActivity(c, isClose, bundle);
    }


    /**
     * 弹出的消息Toast
     */
    public void showToast(CharSequence message) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showToast(message);
    }

    // Resolves against context, so it needs onAttach to have run; getResString and getStringById
    // delegate here.
    public String getStringRes(int id) {
        return context.getResources().getString(id);
    }

    public String getResString(int id) {
        return getStringRes(id);
    }

    public String getStringById(int id) {
        return getStringRes(id);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so dispatchVisibility does not load into a destroyed view; onActivityCreated
        // sets it again for a new view.
        isViewCreated = false;
    }


}
