/*
 * Hosts a five-page pager behind a bottom tab bar, and keeps the highlighted tab label and the
 * shown page in step. Both tab clicks and page-change events go through selectTab. initListener
 * builds the fragments and adapter and starts an update check, while initData configures the pager
 * and selects tab 0. Back presses need a second press within two seconds to restart the app. Media
 * picker results are routed by request code to the video or photo publish screens.
 */
package com.dc.aikan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.ui.activity.PublishPhotoActivity;
import com.dc.aikan.ui.activity.PublishVideoActivity;
import com.dc.aikan.ui.fragment.HomepageCategoryFragment;
import com.dc.aikan.ui.fragment.HomepageMainFragment;
import com.dc.aikan.ui.fragment.HomepageMineFragment;
import com.dc.aikan.ui.fragment.HomepageVideoHallFragment;
import com.dc.aikan.view.NoScrollViewPager;
import com.zhihu.matisse.Matisse;

import app.core.PermissionHelper;
import app.activity.ActivityStack;
import app.picker.PickerBuilder;
import app.picker.SelectionCreator;
import app.adapter2.MyFavPagerAdapter;
import app.ui.fragment.CircleFragment;
import app.update.UpdateChecker;
import app.util.CinemaFormatter;
import app.kit.base.util.scroller.FixedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    @BindView(R.id.nsViewPager)
    public NoScrollViewPager nsViewPager;
    @BindView(R.id.tvMian)
    public TextView tvMain;
    @BindView(R.id.rlMain)
    public RelativeLayout rlMain;
    @BindView(R.id.tvCategory)
    public TextView tvCategory;
    @BindView(R.id.rlCategory)
    public RelativeLayout rlCategory;
    @BindView(R.id.tvCircle)
    public TextView tvCircle;
    @BindView(R.id.rlCircle)
    public RelativeLayout rlCircle;
    @BindView(R.id.tvMine)
    public TextView tvMine;
    @BindView(R.id.rlMine)
    public RelativeLayout rlMine;
    @BindView(R.id.tvVideoHall)
    public TextView tvVideoHall;
    @BindView(R.id.rlVideoHall)
    public RelativeLayout rlVideoHall;

    public HomepageMainFragment mainFragment; //主页
    public HomepageVideoHallFragment videoHallFragment;
    public HomepageCategoryFragment categoryFragment;//分类
    public CircleFragment circleFragment;//圈子
    public HomepageMineFragment mineFragment;//我
    /**
     * List order sets the page indices that selectTab and onSingleClick rely on: 0 main, 1 video
     * hall, 2 category, 3 circle, 4 mine.
     */
    public ArrayList<Fragment> fragments;
    public MyFavPagerAdapter pagerAdapter;
    /**
     * Set on the first back press and cleared by a Timer thread 2000 ms later, which is why it is
     * volatile.
     */
    public volatile Boolean exitPending = false;
    public UpdateChecker updateDialog;//版本升级对话框

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setStatusBarColorType(17);
        getBaseLayout().setFitsSystemWindows(false);
        // With five pages, a limit of 5 keeps every fragment alive instead of recreating it when
        // the user switches away.
        nsViewPager.setOffscreenPageLimit(5);//ViewPager缓存5页
        // Must run before any page change so that page switches use the replacement scroller.
        initScroller();//用反射替换ViewPager的Scroller
        selectTab(0);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        rlMain.setOnClickListener(this);
        rlCategory.setOnClickListener(this);
        rlCircle.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        rlVideoHall.setOnClickListener(this);
        // A page change, whether from a swipe or from setCurrentItem, updates the labels through
        // selectTab. selectTab then finds the item already current and does not set it again.
        nsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {
        // The checker is created and run only once, even if this method is called again.
        if (updateDialog == null) {
            updateDialog = new UpdateChecker(this, false, getStringRes(R.string.text_please_updata_version));
            updateDialog.checkUpdate();//检测是否升级
        }

        // Each fragment is added only while its field is null, so every page is created at most
        // once per field.
        fragments = new ArrayList<>();
        if (mainFragment == null) {
            mainFragment = new HomepageMainFragment();
            fragments.add(mainFragment);
        }
        if (videoHallFragment == null) {
            videoHallFragment = new HomepageVideoHallFragment();
            fragments.add(videoHallFragment);
        }
        if (categoryFragment == null) {
            categoryFragment = new HomepageCategoryFragment();
            fragments.add(categoryFragment);
        }
        if (circleFragment == null) {
            circleFragment = new CircleFragment();
            fragments.add(circleFragment);
        }
        if (mineFragment == null) {
            mineFragment = new HomepageMineFragment();
            fragments.add(mineFragment);
        }
        // The adapter receives the list in the order built above, so the list index equals the tab
        // position.
        pagerAdapter = new MyFavPagerAdapter(getSupportFragmentManager(), fragments);
        nsViewPager.setAdapter(pagerAdapter);
        nsViewPager.setCurrentItem(0);
    }

    /**
     * Every tab except category jumps straight to its page index. The category tab only requests
     * storage permission here and does not change the page.
     */
    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        int id = v.getId();
        if (id == R.id.rlVideoHall) {
            nsViewPager.setCurrentItem(1);
        } else if (id == R.id.rlCategory) {
            PermissionHelper.requestStoragePermissions(this);
        } else if (id == R.id.rlCircle) {
            nsViewPager.setCurrentItem(3);
        } else if (id == R.id.rlMain) {
            nsViewPager.setCurrentItem(0);
        } else if (id == R.id.rlMine) {
            nsViewPager.setCurrentItem(4);
        }
    }

    /**
     * Selects exactly one label for positions 0 to 4, and none for any other value. For example,
     * position 3 selects only tvCircle. The pager is moved only if it is not already on that page,
     * which stops the loop with onPageSelected.
     */
    public final void selectTab(int position) {
        tvMain.setSelected(position == 0);
        tvVideoHall.setSelected(position == 1);
        tvCategory.setSelected(position == 2);
        tvCircle.setSelected(position == 3);
        tvMine.setSelected(position == 4);
        if (nsViewPager.getCurrentItem() != position) {
            nsViewPager.setCurrentItem(position);
        }
    }

    /**
     * 利用反射替换ViewPager的mScroller
     */
    public final void initScroller() {
        // Swaps ViewPager's private mScroller for a FixedScroller so that page transitions use
        // that scroller. If the lookup or the assignment throws, the trace is printed and the
        // pager keeps its own scroller.
        Field mScroller;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedScroller scroller = new FixedScroller(nsViewPager.getContext());
            mScroller.set(nsViewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * 状态栏颜色
     */
    @Override
    public int getStatusBarColor () {
        return getResources().getColor(R.color.transparent);
    }

    /**
     * Back is always consumed here and never reaches super, so the default back handling never
     * finishes this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two-press exit. For example, presses at 0 s and 1.5 s call restartApp. Presses at 0 s and
     * 2.5 s instead show the toast again, because the timer has already cleared the flag. Each
     * armed window creates its own Timer.
     */
    public final void confirmExit() {
        if (!exitPending) {
            exitPending = true;
            showToast(getResources().getString(R.string.text_exit_application));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000); // 2秒后重置退出标志
        } else {
            // Reached only while the flag is still set from a press less than 2000 ms earlier.
            ActivityStack.getInstance().restartApp(activity, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checker exists only if initListener ran, so the null check covers a destroy that
        // happens before that.
        if (updateDialog != null) {
            updateDialog.dismissUpdateDialog();
        }
    }

    /**
     * Opens an image-only picker that numbers the selections, offers camera capture, allows up to
     * 9 images and offers an original-quality option. Its result comes back through
     * onActivityResult under request code 819.
     */
    public void openPhotoPicker() {
        SelectionCreator creator = PickerBuilder.from(this).choose(com.zhihu.matisse.MimeType.ofImage());
        creator.countable(true);
        creator.capture(true); // 是否提供拍照功能
        creator.maxSelectable(9); // 最大选择数量
        creator.theme(R.style.Matisse_Aikan); // 主题
        creator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        creator.thumbnailScale(0.85f);
        creator.gridExpectedSize(4);
        creator.imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine()); // 图片加载方式
        creator.minMaxSelectable(9, 1);
        creator.originalEnable(true);
        creator.forResult(819);
    }


    /**
     * Passes the request code and grant results to PermissionHelper, which handles outcomes such
     * as the storage request made from the category tab.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Continues the permission request as soon as it is asked, without showing the user any
     * explanation first.
     */
    public void handlePermissionRequest(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    public void onPermissionDenied() {

    }

    /**
     * Handles picker results only when the result is RESULT_OK. Codes 273 and 546 always open the
     * video and photo publish screens respectively. Code 819 chooses the screen based on what was
     * picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 273 && resultCode == RESULT_OK) {
            Log.d("Matisse", "Uris: " + Matisse.obtainResult(data));
            Log.d("Matisse", "Paths: " + Matisse.obtainPathResult(data));
            Log.e("Matisse", "Use the selected photos with original: " + Matisse.obtainOriginalState(data));

            List<String> paths = Matisse.obtainPathResult(data);
            if (paths.size() == 1) {
                // The returned boolean is not used, so code 273 reaches the video screen whatever
                // was picked.
                CinemaFormatter.isVideoFile(paths.get(0));
            }
            startActivity(PublishVideoActivity.newIntent(activity, paths));

        } else if (requestCode == 546 && resultCode == RESULT_OK) {
            Log.d("Matisse", "Uris: " + Matisse.obtainResult(data));
            Log.d("Matisse", "Paths: " + Matisse.obtainPathResult(data));
            Log.e("Matisse", "Use the selected photos with original: " + Matisse.obtainOriginalState(data));

            List<String> paths = Matisse.obtainPathResult(data);
            startActivity(PublishPhotoActivity.newIntent(activity, paths));
        } else if (requestCode == 819 && resultCode == RESULT_OK) {
            Log.d("Matisse", "Uris: " + Matisse.obtainResult(data));
            Log.d("Matisse", "Paths: " + Matisse.obtainPathResult(data));
            Log.e("Matisse", "Use the selected photos with original: " + Matisse.obtainOriginalState(data));

            List<String> paths = Matisse.obtainPathResult(data);
            /**
             * 判断选择的是视频还是照片
             * true 跳转发布视频页面
             * false 跳转发布图片页面
             */
            if (paths.size() == 1 && CinemaFormatter.isVideoFile(paths.get(0))) {
                startActivity(PublishVideoActivity.newIntent(activity, paths));
            } else {
                startActivity(PublishPhotoActivity.newIntent(activity, paths));
            }
        }
    }
}
