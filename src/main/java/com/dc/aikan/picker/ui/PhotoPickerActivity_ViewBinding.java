package com.dc.aikan.picker.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.flyco.tablayout.SlidingTabLayout;

import d.b.c_2;

/**
 * Assigns the bound views directly to target's fields, so those fields cannot be private.
 */
public class PhotoPickerActivity_ViewBinding implements Unbinder {
    public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target, View source) {
        // Each lookup names the field, so a missing or mistyped view reports which field failed.
        target.tlTab = c_2.c(source, R.id.tlTab, "field 'tlTab'", SlidingTabLayout.class);
        target.vpViewPager = c_2.c(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
    }
}
