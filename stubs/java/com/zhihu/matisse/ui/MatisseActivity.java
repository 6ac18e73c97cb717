// Stand-in for Matisse's MatisseActivity (library not served): the picker started by SelectionCreator.forResult; a grid of all the device's media of the chosen types, Preview and Apply.
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.BasePreviewActivity;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;

import java.util.ArrayList;

public class MatisseActivity extends FragmentActivity implements MediaSelectionFragment.SelectionProvider,
        AlbumMediaAdapter.CheckStateListener, AlbumMediaAdapter.OnMediaClickListener {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    private static final int REQUEST_CODE_PREVIEW = 23;
    private static final int CONTAINER_ID = View.generateViewId();

    private final SelectedItemCollection mSelectedCollection = new SelectedItemCollection(this);
    private SelectionSpec mSpec;
    private Button mButtonPreview;
    private Button mButtonApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionSpec.getInstance();
        if (mSpec.themeId != 0) {
            setTheme(mSpec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (!mSpec.hasInited) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (mSpec.needOrientationRestriction()) {
            setRequestedOrientation(mSpec.orientation);
        }
        mSelectedCollection.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        mButtonPreview = new Button(this);
        mButtonPreview.setText("Preview");
        mButtonPreview.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectedPreviewActivity.class)
                .putExtra(BasePreviewActivity.EXTRA_DEFAULT_BUNDLE, mSelectedCollection.getDataWithBundle()), REQUEST_CODE_PREVIEW));
        mButtonApply = new Button(this);
        mButtonApply.setOnClickListener(v -> apply());
        LinearLayout bar = new LinearLayout(this);
        bar.addView(mButtonPreview, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mButtonApply, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
        if (savedInstanceState == null) {
            // Always shows the all-media album, whereas the library activity loads the album list
            // into a spinner and swaps in a new fragment when another album is picked.
            getSupportFragmentManager().beginTransaction()
                    .add(CONTAINER_ID, MediaSelectionFragment.newInstance(new Album(Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, 0)),
                            MediaSelectionFragment.class.getSimpleName())
                    .commit();
        }
        updateBottomToolbar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSelectedCollection.onSaveInstanceState(outState);
    }

    private void updateBottomToolbar() {
        int count = mSelectedCollection.count();
        mButtonPreview.setEnabled(count > 0);
        mButtonApply.setEnabled(count > 0);
        // Always shows the count, for example "Apply(1)", whereas the library keeps the plain
        // "Apply" label when one item is picked in single-selection mode.
        mButtonApply.setText(count > 0 ? "Apply(" + count + ")" : "Apply");
    }

    private void apply() {
        // The result carries no EXTRA_RESULT_ORIGINAL_ENABLE flag, unlike the library, which also
        // puts whether the original-size option was on.
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, (ArrayList<Uri>) mSelectedCollection.asListOfUri());
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, (ArrayList<String>) mSelectedCollection.asListOfString());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PREVIEW || resultCode != RESULT_OK) {
            return;
        }
        Bundle bundle = data.getBundleExtra(BasePreviewActivity.EXTRA_RESULT_BUNDLE);
        ArrayList<Item> selected = bundle.getParcelableArrayList(SelectedItemCollection.STATE_SELECTION);
        mSelectedCollection.overwrite(selected, bundle.getInt(SelectedItemCollection.STATE_COLLECTION_TYPE));
        if (data.getBooleanExtra(BasePreviewActivity.EXTRA_RESULT_APPLY, false)) {
            apply();
        } else {
            ((MediaSelectionFragment) getSupportFragmentManager()
                    .findFragmentByTag(MediaSelectionFragment.class.getSimpleName())).refreshMediaGrid();
            onUpdate();
        }
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        return mSelectedCollection;
    }

    @Override
    public void onUpdate() {
        updateBottomToolbar();
        if (mSpec.onSelectedListener != null) {
            mSpec.onSelectedListener.onSelected(mSelectedCollection.asListOfUri(), mSelectedCollection.asListOfString());
        }
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        startActivityForResult(new Intent(this, AlbumPreviewActivity.class)
                .putExtra(AlbumPreviewActivity.EXTRA_ALBUM, album)
                .putExtra(AlbumPreviewActivity.EXTRA_ITEM, item)
                .putExtra(BasePreviewActivity.EXTRA_DEFAULT_BUNDLE, mSelectedCollection.getDataWithBundle()), REQUEST_CODE_PREVIEW);
    }
}
