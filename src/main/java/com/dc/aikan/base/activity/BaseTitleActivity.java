/*
 * Builds a 44dp title bar in code and places it at the top of BaseActivity's vertical root through
 * the addTitleBar hook, before the status layout is added. The bar's views are kept in public
 * fields so pages can restyle them. setTitle, setRightText and setRightImage fill these views and
 * make them visible, and both right-hand views send their clicks to onRightAction. The hook runs
 * inside BaseActivity.onCreate, so these fields are already set when a subclass's initView runs.
 */
package com.dc.aikan.base.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.dc.aikan.R;

/**
 * BaseActivity with a title bar (R.id.titleBar): back icon on the left (onLeftClick), the title in
 * the middle (setTitle), and an optional text or icon on the right (onRightAction).
 */
public abstract class BaseTitleActivity extends BaseActivity {
    public RelativeLayout titleBar;
    public ImageView leftImage;
    public TextView titleText;
    public TextView rightText;
    public ImageView rightImage;

    @Override
    void addTitleBar(LinearLayout root) {
        // The back and right icons are square, barHeight on each side, so their tap areas fill the
        // whole height of the bar.
        int barHeight = dp(44);
        int titleColor = getResources().getColor(R.color.color_333);
        titleBar = new RelativeLayout(this);
        titleBar.setId(R.id.titleBar);

        leftImage = new ImageView(this);
        // mutate() gives this view its own copy of the drawable's state, so tinting it does not
        // recolour the back icon wherever else it is used.
        Drawable back = AppCompatResources.getDrawable(this, R.drawable.abc_ic_ab_back_material).mutate();
        back.setTint(titleColor);
        leftImage.setImageDrawable(back);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setOnClickListener(this::onLeftClick);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleBar.addView(leftImage, leftParams);

        titleText = new TextView(this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(titleColor);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The title's maximum width leaves 88dp on each side for the left and right views, and
        // longer titles end in an ellipsis. On a 1080px screen at density 3 the cap is 1080 - 528
        // = 552px.
        titleText.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(88));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleParams);

        rightText = new TextView(this);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(15), 0, dp(15), 0);
        // Hidden until setRightText is called; a GONE view takes up no space.
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this::onRightAction);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        titleBar.addView(rightText, rightParams);

        rightImage = new ImageView(this);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(this::onRightAction);
        RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        // rightImage is added after rightText at the same end edge, so it draws on top where both
        // are visible.
        rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        titleBar.addView(rightImage, rightImageParams);

        // Added first with a fixed height; the status layout that BaseActivity adds next takes the
        // remaining height through its weight.
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, which
        // becomes 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Call only after onCreate has built the bar, because titleText is null before then.
        // Activity.setTitle(int) also reaches this override through the text it loads.
        super.setTitle(title);
        titleText.setText(title);
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    // The bar has no background of its own until a page asks for the white one.
    public void setTitleBarBackground() {
        titleBar.setBackgroundColor(Color.WHITE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * colorRes is a colour resource id resolved here, not a colour value; sizeSp is in sp.
     */
    public void setRightTextWithStyle(String text, float sizeSp, int colorRes) {
        setRightText(text);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        rightText.setTextColor(getResources().getColor(colorRes));
    }

    protected void onLeftClick(View v) {
        // By default the back icon closes the page; BaseWebTitleActivity overrides this to step
        // back through the WebView history first.
        finish();
    }

    /**
     * Empty by default. It receives clicks from both rightText and rightImage, and v tells which
     * one was tapped.
     */
    protected void onRightAction(View v) {
    }
}
