/*
 * Holds one FrameLayout that stacks a content view and any number of status views, keyed by layout
 * id in views. The constructor inflates only the content. Each show call inflates a missing layout
 * on demand, makes that one view VISIBLE and every other one GONE. The show/hide listener fires
 * only for views whose visibility really changed. Builder fields are read live through the kept
 * builder reference, so the click listeners must be set before a layout is first inflated to be
 * wired to it.
 */
package com.dc.aikan.view.statuslayout;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wraps a content layout in a FrameLayout and swaps it with loading, empty, error and network
 * error layouts. The content is inflated at once (view binding needs it); the others on first show.
 * The id passed to OnShowHideViewListener is the layout id of the view.
 */
public class StatusLayoutManager {
    public final Builder builder;
    public final FrameLayout rootLayout;
    /**
     * One inflated view per layout id. A layout that is never shown is never inflated.
     */
    public final SparseArray<View> views = new SparseArray<>();

    public StatusLayoutManager(Builder builder) {
        this.builder = builder;
        rootLayout = new FrameLayout(builder.context);
        // The content is added first and stays VISIBLE until another show call. No listener call
        // is made for it here.
        addLayout(builder.contentLayoutId);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        show(builder.contentLayoutId);
    }

    public void showLoading() {
        show(builder.loadingLayoutId);
    }

    public void showEmptyData() {
        show(builder.emptyDataLayoutId);
    }

    /**
     * Shows the empty view with this icon and tip; they stay for later showEmptyData calls.
     */
    public void showEmptyData(int iconImage, String textTip) {
        // Both ids must exist in the empty layout. If either is absent, the lookup yields null and
        // the call throws.
        View view = show(builder.emptyDataLayoutId);
        ((ImageView) view.findViewById(builder.emptyDataIconImageId)).setImageResource(iconImage);
        ((TextView) view.findViewById(builder.emptyDataTextTipId)).setText(textTip);
    }

    public void showError() {
        show(builder.errorLayoutId);
    }

    public void showNetWorkError() {
        show(builder.netWorkErrorLayoutId);
    }

    public final View addLayout(int layoutId) {
        // Inflating with rootLayout as parent but not attached keeps the FrameLayout params from
        // the layout's root. The view is then added explicitly.
        View view = LayoutInflater.from(builder.context).inflate(layoutId, rootLayout, false);
        // Status layouts should go through show, which inflates only when the id is not yet in the
        // map. A repeated addLayout would add a second view while the map kept only the newer one.
        views.put(layoutId, view);
        rootLayout.addView(view);
        // Any layout holding a view with retryViewId gets the retry handler, the content included.
        // A layout inflated while onRetryListener is null keeps no handler.
        View retry = view.findViewById(builder.retryViewId);
        if (retry != null && builder.onRetryListener != null) {
            retry.setOnClickListener(v -> builder.onRetryListener.onRetry());
        }
        View setNetwork = view.findViewById(builder.netWorkErrorRetryViewId);
        if (setNetwork != null && builder.onSetNetworkListener != null) {
            setNetwork.setOnClickListener(v -> builder.onSetNetworkListener.onSetNetwork());
        }
        return view;
    }

    public final View show(int layoutId) {
        View shown = views.get(layoutId);
        if (shown == null) {
            shown = addLayout(layoutId);
        }
        // A freshly inflated view is already VISIBLE, so its first show fires no onShowView. After
        // the first showLoading, content gets onHideView and loading gets nothing. A later
        // showContent fires onShowView for content and onHideView for loading. Repeating it fires
        // nothing.
        for (int i = 0; i < views.size(); i++) {
            View view = views.valueAt(i);
            boolean visible = view == shown;
            // A view that is INVISIBLE counts as hidden; if it is not the one being shown, it is
            // left as it is.
            if (visible != (view.getVisibility() == View.VISIBLE)) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (builder.onShowHideViewListener != null) {
                    if (visible) {
                        builder.onShowHideViewListener.onShowView(view, views.keyAt(i));
                    } else {
                        builder.onShowHideViewListener.onHideView(view, views.keyAt(i));
                    }
                }
            }
        }
        return shown;
    }

    /**
     * build hands over this builder itself, not a copy, so setters called afterwards still change
     * what the manager reads.
     */
    public static class Builder {
        public final Context context;
        public int contentLayoutId;
        public int emptyDataLayoutId;
        public int errorLayoutId;
        public int loadingLayoutId;
        public int netWorkErrorLayoutId;
        public int retryViewId;
        public int netWorkErrorRetryViewId;
        public int emptyDataIconImageId;
        public int emptyDataTextTipId;
        public int errorIconImageId;
        public int errorTextTipId;
        public OnShowHideViewListener onShowHideViewListener;
        public OnRetryListener onRetryListener;
        public OnSetNetworkListener onSetNetworkListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutId) {
            contentLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder errorView(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(int layoutId) {
            netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder retryViewId(int id) {
            retryViewId = id;
            return this;
        }

        public Builder netWorkErrorRetryViewId(int id) {
            netWorkErrorRetryViewId = id;
            return this;
        }

        public Builder emptyDataIconImageId(int id) {
            emptyDataIconImageId = id;
            return this;
        }

        public Builder emptyDataTextTipId(int id) {
            emptyDataTextTipId = id;
            return this;
        }

        public Builder errorIconImageId(int id) {
            errorIconImageId = id;
            return this;
        }

        public Builder errorTextTipId(int id) {
            errorTextTipId = id;
            return this;
        }

        public Builder onShowHideViewListener(OnShowHideViewListener listener) {
            onShowHideViewListener = listener;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        /**
         * The listener set here is wired to taps on the view with netWorkErrorRetryViewId.
         */
        public Builder setNetworkListener(OnSetNetworkListener listener) {
            onSetNetworkListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
