/*
 * Binds PhotoPickerActivity's tlTab and vpViewPager to the views with ids tlTab and vp_viewPager
 * under source; each required lookup fails if its view is missing or has another type.
 */
package com.dc.aikan.picker.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.Utils;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
    public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target, View source) {
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SlidingTabLayout.class);
        target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
