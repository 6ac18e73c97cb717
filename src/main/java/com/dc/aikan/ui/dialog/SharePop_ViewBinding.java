/*
 * Binds SharePop's views from a root view. Each clickable row, and the cancel text, is looked up
 * by id, cast to LinearLayout or TextView and given a debounced click listener that passes the
 * clicked view to SharePop.onViewClicked, which switches on its id. The follow and favorite icon
 * and label views get no listener; they are only looked up and cast so that bindVideo and the
 * toggle callbacks can change them. ButterKnife's Utils throws an IllegalStateException naming the
 * field when an id is missing or has the wrong view type, so the layout must hold every id below.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dc.aikan.R;

public class SharePop_ViewBinding implements Unbinder {
    public SharePop_ViewBinding(final SharePop target, View view) {
        View view1 = Utils.findRequiredView(view, R.id.ly_activity, "field 'lyActivity' and method 'onViewClicked'");
        target.lyActivity = Utils.castView(view1, R.id.ly_activity, "field 'lyActivity'", LinearLayout.class);
        // A second click that arrives before the runnable posted by the first click has run is
        // dropped, so a quick double tap on a row is handled only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ly_copy_link, "field 'lyCopyLink' and method 'onViewClicked'");
        target.lyCopyLink = Utils.castView(view3, R.id.ly_copy_link, "field 'lyCopyLink'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The next four share rows are bound the same way, and each one forwards to onViewClicked.
        View view4 = Utils.findRequiredView(view, R.id.ly_wechat, "field 'lyWechat' and method 'onViewClicked'");
        target.lyWechat = Utils.castView(view4, R.id.ly_wechat, "field 'lyWechat'", LinearLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ly_wechat_circle, "field 'lyWechatCircle' and method 'onViewClicked'");
        target.lyWechatCircle = Utils.castView(view5, R.id.ly_wechat_circle, "field 'lyWechatCircle'", LinearLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.ly_qq, "field 'lyQq' and method 'onViewClicked'");
        target.lyQq = Utils.castView(view6, R.id.ly_qq, "field 'lyQq'", LinearLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.ly_qzone, "field 'lyQzone' and method 'onViewClicked'");
        target.lyQzone = Utils.castView(view7, R.id.ly_qzone, "field 'lyQzone'", LinearLayout.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Icon and label of the follow row are looked up without a listener, because the enclosing
        // row takes the click.
        target.ivFollow = Utils.findRequiredViewAsType(view, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
        target.tvFollow = Utils.findRequiredViewAsType(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        // A tap on the follow row runs the login check and then toggleFollow.
        View view8 = Utils.findRequiredView(view, R.id.ly_follow, "field 'lyFollow' and method 'onViewClicked'");
        target.lyFollow = Utils.castView(view8, R.id.ly_follow, "field 'lyFollow'", LinearLayout.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.ly_download, "field 'lyDownload' and method 'onViewClicked'");
        target.lyDownload = Utils.castView(view9, R.id.ly_download, "field 'lyDownload'", LinearLayout.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Favorite icon and label, likewise without a listener; their selected state and text
        // follow the video's is_fav flag.
        target.ivFav = Utils.findRequiredViewAsType(view, R.id.ivFav, "field 'ivFav'", ImageView.class);
        target.tvFav = Utils.findRequiredViewAsType(view, R.id.tvFav, "field 'tvFav'", TextView.class);
        View view10 = Utils.findRequiredView(view, R.id.ly_fav, "field 'lyFav' and method 'onViewClicked'");
        target.lyFav = Utils.castView(view10, R.id.ly_fav, "field 'lyFav'", LinearLayout.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Report row; its handler opens the report screen for the bound video.
        View view11 = Utils.findRequiredView(view, R.id.ly_jubao, "field 'lyJubao' and method 'onViewClicked'");
        target.lyJubao = Utils.castView(view11, R.id.ly_jubao, "field 'lyJubao'", LinearLayout.class);
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Delete row, which bindVideo shows only for the user's own videos.
        View view12 = Utils.findRequiredView(view, R.id.ly_delete, "field 'lyDelete' and method 'onViewClicked'");
        target.lyDelete = Utils.castView(view12, R.id.ly_delete, "field 'lyDelete'", LinearLayout.class);
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The cancel control is a TextView in this layout, and its handler only dismisses the
        // popup.
        View view13 = Utils.findRequiredView(view, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view13, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Releases nothing; the view fields and click listeners stay in place.
     */
    @Override
    public void unbind() {
    }
}
