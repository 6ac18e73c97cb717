/*
 * A full-screen swipeable viewer for the image URLs passed in through intent extras: "image_urls",
 * "positions", "image_index" and the "delete" flag. initData reads the extras, then sets up either
 * a title bar with back and delete buttons or a row of page dots. It builds the pager adapter and
 * keeps the "n/total" counter and the dots in step with the selected page. Deleting an image
 * rebuilds the adapter from the shortened lists, and every way out first stores the remaining URLs
 * as the activity result. The detail fragments report image loading through the OnDetailListener
 * callbacks, which switch between the spinner and the failure text.
 */
package com.dc.aikan.picturebrowse.picmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.picturebrowse.viewdialog.PictureSpinView;

import app.common.base.util.DensityUtils;
import app.imagedetail.ImageDetailFragment;
import app.imagedetail.ImagePagerAdapter;
import app.toast.ImageConfig;
import app.toast.ToastUtil;
import app.util.statusbar.StatusBarUtils;
import lib.sdk.init.AppInit;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity implements ImageDetailFragment.OnDetailListener {

    /** 显示位置 */
    public int imageIndex;
    /** 是否可删除 */
    public boolean deleteEnabled;
    /** 图片路径列表 */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /** 坐标列表 */
    public ArrayList<String> positions = new ArrayList<>();
    /** 页面适配器 */
    public ImagePagerAdapter adapter;
    /** 图片页面 */
    public ViewPager pager;
    /** 加载进度条 */
    public PictureSpinView loadingView;
    /** 加载失败文本 */
    public TextView failText;
    /** 页码文本 */
    public TextView countText;
    /**
     * Holds one dot per image, built by initDots; updateDotStates marks which dot is current.
     */
    public LinearLayout dotLayout;

    /**
     * Called from initData before any view is set up.
     */
    public void initLibraries() {
        AppInit.init(getApplication());
        ToastUtil.init(getApplicationContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_detail_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getBaseLayout().setFitsSystemWindows(false);
        initLibraries();
        // A saved index, if there is one, replaces the intent's index, so the viewer returns to
        // the same page after it is recreated.
        imageIndex = getIntent().getIntExtra("image_index", 0);
        positions = getIntent().getStringArrayListExtra("positions");
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("STATE_POSITION", 0);
        }
        // The intent must carry "image_urls", because the list's size is read further down with no
        // null check.
        imageUrls = getIntent().getStringArrayListExtra("image_urls");

        deleteEnabled = getIntent().getBooleanExtra("delete", false);

        pager = findViewById(R.id.pager);
        loadingView = findViewById(R.id.loadingIcon);
        failText = findViewById(R.id.fail_text);
        countText = findViewById(R.id.tvCount);
        dotLayout = findViewById(R.id.llDot);

        // In delete mode the title bar replaces the dots. Otherwise the dots are shown, and
        // initDots hides them again when there is only one image.
        if (deleteEnabled) {
            // 删除图片 标题 以及编辑栏显示
            dotLayout.setVisibility(View.GONE);
            setStatusBarColorType(17);
            RelativeLayout titleLayout = findViewById(R.id.ly_title);
            ImageView ivBack = findViewById(R.id.ivBack);
            ImageView ivDelete = findViewById(R.id.ivDelete);
            // The top padding equals the status bar height, so the title bar sits below the
            // transparent status bar (fitsSystemWindows is off).
            titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(activity),0,0);
            titleLayout.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
        }else {
            dotLayout.setVisibility(View.VISIBLE);
            setStatusBarColorType(18);
            initDots();
        }
        // With the limit equal to the image count, ViewPager keeps the fragments of all other
        // pages alive.
        pager.setOffscreenPageLimit(imageUrls.size());
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls, pager, positions, imageIndex);
        // The counter starts at page 1. For example, with 5 images it formats (1, 5) into
        // viewpager_indicator.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        countText.setText(text);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Forwards the position to any global listener, then passes the current fragment its
            // index and the pager. It shows the 1-based page (index 2 becomes 3) and refreshes the
            // dots.
            @Override
            public void onPageSelected(int position) {
                if (ImageConfig.getListener() != null) {
                    ImageConfig.getListener().onPageSelected(position);
                }
                ImageDetailFragment currentFragment = (ImageDetailFragment) adapter.getItem(pager.getCurrentItem()); // 获取当前页面的内容试图
                currentFragment.setCurrentPosition(pager.getCurrentItem());
                currentFragment.setViewPager(pager); // 设置ViewPager
                CharSequence text = getString(R.string.viewpager_indicator, pager.getCurrentItem() + 1, pager.getAdapter().getCount());
                countText.setText(text);

                //通知显示状态更改
                updateDotStates();

            }
        });
        // This runs after the listener is added. If imageIndex is 0 the page doesn't change, so
        // the counter set above stays.
        pager.setCurrentItem(imageIndex);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            // The result is set before the current fragment is dismissed with animation.
            case R.id.ivBack:
                returnResult();
                ImageDetailFragment currentFragment = (ImageDetailFragment) adapter.getItem(pager.getCurrentItem());
                currentFragment.dismissWithAnimation();
                break;
            case R.id.ivDelete:
                // The current entry is removed from both lists at the same index, so the URLs and
                // positions stay aligned. The viewer then moves to the previous page, or to 0. For
                // example, deleting index 2 of 3 selects 1, and deleting index 0 selects 0.
                if (imageUrls.size() > 1) {
                    // 删除多张
                    imageUrls.remove(pager.getCurrentItem());
                    positions.remove(pager.getCurrentItem());
                    int currentIndex = pager.getCurrentItem();
                    int nextIndex = currentIndex - 1;
                    if (nextIndex < 0) {
                        nextIndex = 0;
                    }
                    pager.setOffscreenPageLimit(imageUrls.size());
                    // A new adapter is built from the shortened lists, and the result is updated
                    // at once, so the caller gets the current list however the screen is left.
                    adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls, pager, positions, nextIndex);
                    CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
                    countText.setText(text);
                    pager.setCurrentItem(nextIndex);
                    returnResult();

                    //通知显示状态更改
                    updateDotStates();
                } else {
                    // 只剩一张图片，所以直接退出
                    imageUrls.remove(pager.getCurrentItem());
                    positions.remove(pager.getCurrentItem());
                    returnResult();
                    ImageDetailFragment fragment = (ImageDetailFragment) adapter.getItem(pager.getCurrentItem());
                    fragment.dismissWithAnimation();
                }
                break;
        }
    }

    /**
     * 设置返回数据
     */
    public final void returnResult() {
        // The caller receives the current URL list under "image_urls" with RESULT_OK.
        Intent mIntent = new Intent();
        mIntent.putExtra("image_urls", imageUrls);
        setResult(RESULT_OK, mIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // initData reads this key back when the activity is recreated.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // super isn't called. Instead the press sets the result and dismisses the current fragment
        // with animation.
        returnResult();
        ImageDetailFragment fragment = (ImageDetailFragment) adapter.getItem(pager.getCurrentItem());
        fragment.dismissWithAnimation();
    }

    @Override
    public void onLoadStart() {
        // Loading state: the spinner is shown and the failure text is hidden.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (failText != null) {
            failText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadComplete() {
        // Load finished: both the spinner and the failure text are hidden.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (failText != null) {
            failText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadError() {
        // Load failed: the spinner is hidden and the failure text is shown.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (failText != null) {
            failText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    /**
     * 初始化导航小圆点
     */
    public final void initDots() {
        // Dots are built only for two or more images. Each is a 6dp square with an 8dp left
        // margin, using a selector drawable whose enabled state marks the current page.
        if (imageUrls.size() > 1) {
            dotLayout.setVisibility(View.VISIBLE);
            dotLayout.removeAllViews();
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(6.0f), DensityUtils.dp2px(6.0f));
                params.leftMargin = DensityUtils.dp2px(8.0f);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.selector_pic_dot);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                dotLayout.addView(imageView);
            }
            updateDotStates();
        } else {
            dotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点的选中状态
     */
    public final void updateDotStates() {
        // Enables only the dot whose index equals the current page. For example, on page 2 of 4,
        // dot 2 is enabled and the others are disabled.
        int currentPage = pager.getCurrentItem();
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ImageView dot = (ImageView)dotLayout.getChildAt(i);
            if (i == currentPage) {
                dot.setEnabled(true);
            } else {
                dot.setEnabled(false);
            }
        }
    }

}
