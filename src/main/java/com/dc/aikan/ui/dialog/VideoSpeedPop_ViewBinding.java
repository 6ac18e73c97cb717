/*
 * Binds the speed-choice views of a VideoSpeedPop: the constructor looks up five RadioButtons and
 * one RadioGroup by id inside source and stores each in the matching field of target.
 * findRequiredViewAsType fails if a view is absent or of another type. unbind does nothing, so the
 * fields stay set.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;

public class VideoSpeedPop_ViewBinding implements Unbinder {
    public VideoSpeedPop_ViewBinding(VideoSpeedPop target, View source) {
        target.rb075 = Utils.findRequiredViewAsType(source, R.id.rb075, "field 'rb075'", RadioButton.class);
        target.rb100 = Utils.findRequiredViewAsType(source, R.id.rb100, "field 'rb100'", RadioButton.class);
        target.rb125 = Utils.findRequiredViewAsType(source, R.id.rb125, "field 'rb125'", RadioButton.class);
        target.rb150 = Utils.findRequiredViewAsType(source, R.id.rb150, "field 'rb150'", RadioButton.class);
        target.rb200 = Utils.findRequiredViewAsType(source, R.id.rb200, "field 'rb200'", RadioButton.class);
        target.rgSpeed = Utils.findRequiredViewAsType(source, R.id.rgSpeed, "field 'rgSpeed'", RadioGroup.class);
    }

    @Override
    public void unbind() {
    }
}
