/*
 * Shows a category screen with a header bar and four tiles. initViews pads the header by the
 * status-bar height, hides the left image, sets the title text and the right-hand search icon, and
 * sets this fragment as the click listener of the right button and the tiles. onViewClicked
 * dispatches by view id: each tile opens CategoryActivity with its own numeric first argument, and
 * the right button opens SearchGuideActivity. Nothing is fetched, so loadData, lazyLoad and
 * onInvisible are empty.
 */
package com.dc.aikan.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.ui.activity.CategoryActivity;
import com.dc.aikan.ui.activity.SearchGuideActivity;
import com.dc.aikan.view.MediumBoldTextView;

import app.fragment.BaseFragment;
import app.util.statusbar.StatusBarUtils;

public class HomepageCategoryFragment extends BaseFragment {
    @BindView(R.id.ll_head)
    public LinearLayout llHead;
    @BindView(R.id.tv_left_text)
    public TextView tvLeftText;
    @BindView(R.id.iv_left_img)
    public ImageView ivLeftImg;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_centre_text)
    public MediumBoldTextView tvCentreText;
    @BindView(R.id.llCentre)
    public LinearLayout llCentre;

    @BindView(R.id.iv_right_img)
    public ImageView ivRightImg;
    @BindView(R.id.tv_right_text)
    public TextView tvRightText;
    @BindView(R.id.rl_right)
    public LinearLayout rlRight;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.view_top_line)
    public View viewTopLine;

    @BindView(R.id.layoutMovie)
    public RelativeLayout layoutMovie;
    @BindView(R.id.layoutTV)
    public RelativeLayout layoutTV;
    @BindView(R.id.layoutVariety)
    public RelativeLayout layoutVariety;
    @BindView(R.id.layoutAnime)
    public RelativeLayout layoutAnime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // A top padding equal to the status-bar height moves the header content below the status
        // bar; the cast requires context to be an Activity.
        llHead.setPadding(0, StatusBarUtils.getStatusBarHeight((Activity) context), 0, 0);
        ivLeftImg.setVisibility(View.GONE);
        tvCentreText.setText(getString(R.string.home_category));
        ivRightImg.setImageResource(R.mipmap.filter_search);
        // Only rlRight and the four tile layouts get a listener here; rlLeft, llCentre and the
        // text views get none.
        rlRight.setOnClickListener(this);

        layoutMovie.setOnClickListener(this);
        layoutTV.setOnClickListener(this);
        layoutVariety.setOnClickListener(this);
        layoutAnime.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.layoutMovie:
                // Only the first argument differs between tiles (1, 2, 161, 162); the other three
                // are always null.
                startActivity(CategoryActivity.createIntent(context, 1, null, null, null));
                break;
            case R.id.layoutTV:
                startActivity(CategoryActivity.createIntent(context, 2, null, null, null));
                break;
            case R.id.layoutVariety:
                startActivity(CategoryActivity.createIntent(context, 161, null, null, null));
                break;
            case R.id.layoutAnime:
                startActivity(CategoryActivity.createIntent(context, 162, null, null, null));
                break;
            case R.id.rl_right:
                startActivity(SearchGuideActivity.createIntent(context));
                break;
        }
    }

}
