/*
 * Puts the views of a VideoDetailActivity layout into that activity's fields. The constructor
 * looks up eight views under the given source view by id and casts each one to its field's type.
 * unbind leaves the fields as they are.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.flyco.tablayout.SlidingTabLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {

    /**
     * Run this only after the layout is inflated into source. findRequiredViewAsType throws an
     * exception that names the field if an id is missing or the view has a different type.
     */
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        // The player field is looked up under the videoView id, not under an id that matches its
        // name.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'detailPlayer'", SampleCoverVideo.class);
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tvFav = Utils.findRequiredViewAsType(source, R.id.tvFav, "field 'tvFav'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    }

    @Override public void unbind() { }
}
