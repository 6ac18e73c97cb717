/*
 * Binds PublishPop's three views from a root view and gives each one a debounced click listener
 * that forwards the clicked view to the popup's onViewClicked. A missing id or a wrong view type
 * makes ButterKnife throw an IllegalStateException naming the field and method.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dc.aikan.R;

public class PublishPop_ViewBinding implements Unbinder {
    public PublishPop_ViewBinding(final PublishPop target, View view) {
        View view1 = Utils.findRequiredView(view, R.id.tvVideo, "field 'tvVideo' and method 'onViewClicked'");
        target.tvVideo = Utils.castView(view1, R.id.tvVideo, "field 'tvVideo'", TextView.class);
        // The debouncing listener ignores further clicks until a runnable posted on the first
        // click has run, so a fast double tap reaches onViewClicked only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.tvPic, "field 'tvPic' and method 'onViewClicked'");
        target.tvPic = Utils.castView(view2, R.id.tvPic, "field 'tvPic'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        // Cancel is an ImageView in this layout, so it is cast to that type.
        target.tvCancel = Utils.castView(view3, R.id.tvCancel, "field 'tvCancel'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
