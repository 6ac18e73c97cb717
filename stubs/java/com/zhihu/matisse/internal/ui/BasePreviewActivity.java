// Stand-in for Matisse's BasePreviewActivity (library not served): pages through pictures with a select box and Apply; the selection goes back as the result.
package com.zhihu.matisse.internal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePreviewActivity extends FragmentActivity {
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    protected final SelectedItemCollection mSelectedCollection = new SelectedItemCollection(this);
    private final List<Item> mItems = new ArrayList<>();
    private ViewPager mPager;
    private CheckBox mCheck;
    private Button mApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        // The spec's orientation is not applied here, unlike Matisse, which requests it when
        // needOrientationRestriction() is true.
        super.onCreate(savedInstanceState);
        mSelectedCollection.onCreate(savedInstanceState != null ? savedInstanceState : getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE));
        mPager = new ViewPager(this);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Videos and GIFs show as plain still images here; Matisse's preview adds a play
                // button for video and lets pictures zoom.
                ImageView image = new ImageView(container.getContext());
                spec.imageEngine.loadImage(container.getContext(), container.getWidth(), container.getHeight(), image,
                        mItems.get(position).getContentUri());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCheck();
            }
        });
        // A plain CheckBox, so spec.countable is ignored; Matisse's CheckView shows the item's
        // place in the selection when countable.
        mCheck = new CheckBox(this);
        mCheck.setText("Select");
        mCheck.setOnClickListener(v -> toggle());
        mApply = new Button(this);
        mApply.setText("Apply");
        mApply.setOnClickListener(v -> {
            sendBackResult(true);
            finish();
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(mCheck, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mApply);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    protected void showItems(List<Item> items, int current) {
        mItems.clear();
        mItems.addAll(items);
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(current, false);
        updateCheck();
    }

    private void updateCheck() {
        mCheck.setChecked(!mItems.isEmpty() && mSelectedCollection.isSelected(mItems.get(mPager.getCurrentItem())));
        mApply.setEnabled(mSelectedCollection.count() > 0);
    }

    private void toggle() {
        if (!mItems.isEmpty()) {
            Item item = mItems.get(mPager.getCurrentItem());
            if (mSelectedCollection.isSelected(item)) {
                mSelectedCollection.remove(item);
            } else {
                String cause = mSelectedCollection.isAcceptable(item);
                if (cause != null) {
                    Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                } else {
                    mSelectedCollection.add(item);
                }
            }
        }
        updateCheck();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mSelectedCollection.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        sendBackResult(false);
        super.onBackPressed();
    }

    private void sendBackResult(boolean apply) {
        // The original-size flag goes back as it was received, since this stub has no toggle for
        // it, unlike Matisse's preview.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_RESULT_BUNDLE, mSelectedCollection.getDataWithBundle())
                .putExtra(EXTRA_RESULT_APPLY, apply)
                .putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, getIntent().getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false)));
    }
}
