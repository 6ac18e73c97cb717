/*
 * Popup on the right edge for choosing one of five playback rates: 0.75, 1, 1.25, 1.5 and 2. The
 * constructor inflates the radio group and installs the change listener. checkSpeed marks the
 * current rate, and showAtRightCenter dims the activity window and shows the popup. A change of
 * the checked button sends the matching rate to OnSpeedCheckListener and dismisses the popup; the
 * dismiss listener restores full window opacity.
 */
package com.dc.aikan.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;

public class VideoSpeedPop extends PopupWindow {

    @BindView(R.id.rb075)
    public RadioButton rb075;
    @BindView(R.id.rb100)
    public RadioButton rb100;
    @BindView(R.id.rb125)
    public RadioButton rb125;
    @BindView(R.id.rb150)
    public RadioButton rb150;
    @BindView(R.id.rb200)
    public RadioButton rb200;
    @BindView(R.id.rgSpeed)
    public RadioGroup rgSpeed;
    /**
     * Cast from the constructor's context; a context that is not a BaseActivity throws
     * ClassCastException.
     */
    public BaseActivity activity;
    public View contentView;
    public OnSpeedCheckListener speedListener;

    public void setSpeedListener(OnSpeedCheckListener speedListener) {
        this.speedListener = speedListener;
    }

    public VideoSpeedPop(Context context) {
        super(context);
        activity = (BaseActivity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_video_speed, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // 设置弹窗的宽度和高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the width above, this makes the popup as wide as its content and as tall
        // as the window.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        setFocusable(true);
        // 设置弹窗的背景
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.showPopupRight);

        // 设置弹窗消失的监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // Installed at construction, so a later checkSpeed call that changes the checked button
        // also calls the listener and dismiss, just like a tap.
        setupSpeedListener();
    }

    public final void setupSpeedListener() {
        rgSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch reports its rate only when a listener is set, then dismisses either
                // way. Tapping the button that is already checked fires no change and leaves the
                // popup open.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb075:
                        if (speedListener!=null){
                            speedListener.onCheck(0.75f);
                        }
                        dismiss();
                        break;
                    case R.id.rb100:
                        if (speedListener!=null){
                            speedListener.onCheck(1f);
                        }
                        dismiss();
                        break;
                    case R.id.rb125:
                        if (speedListener!=null){
                            speedListener.onCheck(1.25f);
                        }
                        dismiss();
                        break;
                    case R.id.rb150:
                        if (speedListener!=null){
                            speedListener.onCheck(1.5f);
                        }
                        dismiss();
                        break;
                    case R.id.rb200:
                        if (speedListener!=null){
                            speedListener.onCheck(2f);
                        }
                        dismiss();
                        break;
                }
            }
        });

    }

    /**
     * Uses exact float comparison. The five literals are the same values the listener sends, so
     * passing one of them back matches. Example: 1.25f checks rb125, while 1.1f matches nothing
     * and leaves the previous selection.
     */
    public void checkSpeed(float rate) {
        if (rate == 0.75f) {
            rgSpeed.check(R.id.rb075);
        } else if (rate == 1f) {
            rgSpeed.check(R.id.rb100);
        } else if (rate == 1.25f) {
            rgSpeed.check(R.id.rb125);
        } else if (rate == 1.5f) {
            rgSpeed.check(R.id.rb150);
        } else if (rate == 2f) {
            rgSpeed.check(R.id.rb200);
        }
    }

    /**
     * Dims the window to 0.65 and anchors the popup at the vertical center of the end edge, which
     * is the right side in left-to-right layouts.
     */
    public void showAtRightCenter() {
        setWindowAlpha(0.65f);
        // 显示PopupWindow
        showAtLocation(contentView, Gravity.CENTER_VERTICAL | Gravity.END, 0, 0);
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // The changed attributes apply only after they are written back with setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives one of the five rates sent by the switch in setupSpeedListener.
     */
    public interface OnSpeedCheckListener{
        void onCheck(float rate);
    }
}
