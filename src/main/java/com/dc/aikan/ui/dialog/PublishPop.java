/*
 * Abstract popup holding a video option, a picture option and a cancel icon. All three clicks go
 * to onViewClicked, which subclasses implement by switching on the view id.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dc.aikan.R;

public abstract class PublishPop extends PopupWindow {
    @BindView(R.id.tvVideo)
    public TextView tvVideo;
    @BindView(R.id.tvPic)
    public TextView tvPic;
    @BindView(R.id.tvCancel)
    public ImageView tvCancel;

    @OnClick({R.id.tvVideo, R.id.tvPic, R.id.tvCancel})
    public abstract void onViewClicked(View view);
}
