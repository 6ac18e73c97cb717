/*
 * Runs a three-tab media picker (video, image, all) in a ViewPager, with an album dropdown
 * anchored to the title bar. initData restores the shared selection, reads the SelectionSpec
 * singleton and wires the buttons, tab listeners, album loading and dropdown; initListener then
 * builds the three PickerFragment pages and starts loading albums. Each loaded or chosen album
 * goes through onAlbumSelected to every fragment. All fragments share selectedCollection via
 * provideSelectedItemCollection and report changes to onUpdate, which refreshes the buttons and
 * every grid. The apply button, the preview screens and the camera capture all end by returning
 * the chosen URIs and paths as this activity's result.
 */
package com.dc.aikan.picker.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.model.HomeTabEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;

import app.picker.PickerBuilder;
import app.picker.SelectionCreator;
import app.adapter2.MyFavPagerAdapter;
import com.blankj.utilcode.util.SizeUtils;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.ui.adapter.AlbumsAdapter;
import com.zhihu.matisse.internal.ui.widget.AlbumsSpinner;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseTitleActivity implements
        AlbumCollection.AlbumCallbacks, MediaSelectionFragment.SelectionProvider,
        AlbumMediaAdapter.CheckStateListener,
        AdapterView.OnItemSelectedListener,
        AlbumMediaAdapter.OnMediaClickListener {

    /**
     * Both views are assigned by PhotoPickerActivity_ViewBinding; highlightTab reads the title
     * views of tlTab by index.
     */
    @BindView(R.id.tlTab)
    public SlidingTabLayout tlTab;
    @BindView(R.id.vp_viewPager)
    public ViewPager vpViewPager;

    /**
     * Holds the album list query and the index of the chosen album; onAlbumLoad and onAlbumReset
     * receive its results, and the index survives recreation through onSaveInstanceState.
     */
    public final AlbumCollection albumCollection = new AlbumCollection();
    /**
     * The single selection shared by every tab: each PickerFragment builds its adapter on this
     * instance through provideSelectedItemCollection, so an item checked in one tab shows as
     * checked in the others.
     */
    public SelectedItemCollection selectedCollection = new SelectedItemCollection(this);
    public final AlbumMediaCollection albumMediaCollection = new AlbumMediaCollection();
    public TextView previewButton;
    public TextView applyButton;
    /**
     * Set in initData from the process-wide singleton; updateButtons and onUpdate read it, so
     * neither may run before initData assigns it.
     */
    public SelectionSpec spec;
    public MyFavPagerAdapter pagerAdapter;
    /**
     * Non-null only when spec.capture was set at initData time; the REQUEST_CODE_CAPTURE branch of
     * onActivityResult reads the photo URI and path from it.
     */
    public MediaStoreCompat captureManager;
    /**
     * Tab titles in page order, matching fragments by index; highlightTab loops over its size.
     */
    public ArrayList<HomeTabEntity> tabEntities = new ArrayList<HomeTabEntity>();

    /**
     * Each fragment is created once in initListener; callbacks check these for null because they
     * can fire before creation.
     */
    public PickerFragment videoFragment;
    public PickerFragment imageFragment;
    public PickerFragment allFragment;
    public AlbumsAdapter albumAdapter;
    public AlbumsSpinner albumPopup;
    /**
     * Page order video, image, all, which must match tabEntities so MyFavPagerAdapter pairs each
     * page with its title.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    /**
     * Setup order matters. The selection state is restored first, so later steps see it. spec is
     * read before setTheme, which needs spec.themeId.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        selectedCollection.onCreate(savedInstanceState);
        spec = SelectionSpec.getInstance();
        setTheme(spec.themeId);
        // When spec.hasInited is false the activity cancels and returns before any view or collection is
        // set up.
        if (!spec.hasInited) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The orientation is forced only when the spec asks for a restriction; otherwise the
        // system default stays.
        if (spec.needOrientationRestriction()) {
            setRequestedOrientation(spec.orientation);
        }

        // When spec.capture is set, a capture strategy is required; a missing spec.captureStrategy fails fast instead
        // of failing later at capture time.
        if (spec.capture) {
            captureManager = new MediaStoreCompat(this);
            CaptureStrategy strategy = spec.captureStrategy;
            if (strategy == null) {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }
            captureManager.setCaptureStrategy(strategy);
        }
        setTitle(getStringRes(R.string.text_all)); // 初始显示全部媒体
        this.getLeftImageView().setImageResource(R.mipmap.icon_publish_close);
        // The title text doubles as the dropdown label: a down arrow is drawn at its end with a
        // 3dp gap, and it is handed to albumPopup below as its selected text view.
        TextView centreView = this.getTitleTextView();
        centreView.setCompoundDrawablePadding(SizeUtils.dp2px(3.0F));
        centreView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_albums_down, 0);
        previewButton = findViewById(R.id.button_preview);
        applyButton = findViewById(R.id.button_apply);
        // The activity itself is the click listener; onSingleClick below branches on these two
        // view ids.
        previewButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // Sets the first enabled state from the restored selection, so a selection of 2 kept
        // across recreation starts with both buttons enabled.
        updateButtons();
        // Swiping pages and tapping tabs both end in highlightTab, so the bold title follows the
        // visible page whichever way the user moves.
        vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                highlightTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Restoring right after onCreate brings back the album index chosen before recreation;
        // onAlbumLoad moves the cursor to that index.
        albumCollection.onCreate(this, this);
        albumCollection.onRestoreInstanceState(savedInstanceState);

        // The adapter starts with no cursor; onAlbumLoad swaps in the album cursor and
        // onAlbumReset removes it.
        albumAdapter = new AlbumsAdapter(this, null, false);
        albumPopup = new AlbumsSpinner(this);
        albumPopup.setOnItemSelectedListener(this);
        albumPopup.setSelectedTextView(centreView);
        albumPopup.setAdapter(albumAdapter);
        View bar = findViewById(R.id.titleBar);
        // The album list pops up anchored to the title bar view.
        albumPopup.setPopupAnchorView(bar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both collections write their state after the superclass, mirroring the restore calls in
        // initData.
        selectedCollection.onSaveInstanceState(outState);
        albumCollection.onSaveInstanceState(outState);
    }

    @Override
    public void initListener() {
        // The list is cleared before refilling; the three titles are the video, image and all
        // tabs, in page order.
        tabEntities.clear();
        tabEntities.add(new HomeTabEntity("视频", 1));
        tabEntities.add(new HomeTabEntity("图片", 2));
        tabEntities.add(new HomeTabEntity("全部", 9));

        // 273: 视频, 546: 图片, 0: 全部
        if (videoFragment == null) {
            // Each fragment starts with no album; the second argument picks its media kind, and
            // setAlbum later supplies the album.
            videoFragment = PickerFragment.newInstance(null, 273);
        }
        fragments.add(videoFragment);
        if (imageFragment == null) {
            imageFragment = PickerFragment.newInstance(null, 546);
        }
        fragments.add(imageFragment);
        if (allFragment == null) {
            allFragment = PickerFragment.newInstance(null, 0);
        }
        fragments.add(allFragment);

        // The adapter pairs fragments and tabEntities by index, and tlTab takes its titles from
        // the pager.
        pagerAdapter = new MyFavPagerAdapter(getSupportFragmentManager(), fragments, tabEntities);
        vpViewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count (3) keeps all three pages alive, so setAlbum and refresh
        // reach every grid, not only the visible one.
        vpViewPager.setOffscreenPageLimit(tabEntities.size());
        tlTab.setViewPager(vpViewPager);
        tlTab.setCurrentTab(0);
        // The first tab's title is bolded directly at start.
        highlightTab(0);
        int maxSelectable = 9;
        int spanCount = 4;
        // Configures the selection rules through PickerBuilder: any MIME type, numbered check
        // marks, up to maxSelectable (9) items, an expected grid size of spanCount (4), thumbnail
        // scale 0.85 and the original-image option.
        SelectionCreator pickerSelectionSpec = PickerBuilder.from(this).choose(MimeType.ofAll());
        pickerSelectionSpec.showSingleMediaType(true);
        pickerSelectionSpec.countable(true);
        pickerSelectionSpec.maxSelectable(maxSelectable);
        pickerSelectionSpec.minMaxSelectable(maxSelectable, 1);
        pickerSelectionSpec.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        pickerSelectionSpec.thumbnailScale(0.85f);
        pickerSelectionSpec.gridExpectedSize(spanCount);
        pickerSelectionSpec.imageEngine(new GlideEngine());
        pickerSelectionSpec.originalEnable(true);

        // Starts the album query; results come back to onAlbumLoad, and a reset comes back to
        // onAlbumReset.
        albumCollection.loadAlbums();
        albumMediaCollection.onCreate(this, new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(Cursor cursor) {
            }

            @Override
            public void onAlbumMediaReset() {
                if (imageFragment != null) {
                    imageFragment.setAlbum(null);
                }
                if (videoFragment != null) {
                    videoFragment.setAlbum(null);
                }
                if (allFragment != null) {
                    allFragment.setAlbum(null);
                }
            }
        });
    }

    /**
     * Fake-bolds only the title at position and clears it on the others; for example, position 1
     * leaves only the image tab bold. Each tab index below tabEntities.size() must have a title
     * view in tlTab.
     */
    public final void highlightTab(int position) {

        for (int i = 0; i < tabEntities.size(); i++) {
            TextView view = tlTab.getTitleView(i);
            TextPaint paint = view.getPaint();
            if (i == position) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        albumAdapter.swapCursor(cursor);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                cursor.moveToPosition(albumCollection.getCurrentSelection());
                albumPopup.setSelection(PhotoPickerActivity.this, albumCollection.getCurrentSelection());
                Album album = Album.valueOf(cursor);
                if (album.isAll() && SelectionSpec.getInstance().capture) {
                    album.addCaptureCount();
                }
                onAlbumSelected(album);
            }
        });
    }

    @Override
    public void onAlbumReset() {
        // Dropping the cursor empties the dropdown list.
        albumAdapter.swapCursor(null);
    }

    /**
     * When album.isAll() and album.isEmpty() are both true, no fragment is updated. Each fragment is
     * null-checked, as it may not exist yet.
     */
    public final void onAlbumSelected(Album album) {
        // Only the all-media album is skipped when empty; an empty ordinary album is still passed
        // to every tab.
        if (!album.isAll() || !album.isEmpty()) {
            if (imageFragment != null) {
                imageFragment.setAlbum(album);
            }
            if (videoFragment != null) {
                videoFragment.setAlbum(album);
            }
            if (allFragment != null) {
                allFragment.setAlbum(album);
            }
        }
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        // Always the same instance, so all tabs and the preview extras work on one selection.
        return selectedCollection;
    }

    /**
     * Runs after every selection change. It refreshes the buttons, informs spec.onSelectedListener with the current
     * URIs and paths, then redraws all three grids so check marks agree.
     */
    @Override
    public void onUpdate() {
        updateButtons();
        OnSelectedListener callback = spec.onSelectedListener;
        if (callback != null) {
            callback.onSelected(
                    selectedCollection.asListOfUri(), selectedCollection.asListOfString());
        }
        if (imageFragment != null) {
            imageFragment.refresh();
        }
        if (videoFragment != null) {
            videoFragment.refresh();
        }

        if (allFragment != null) {
            allFragment.refresh();
        }
    }

    /**
     * Examples: 0 selected disables both buttons with the default label. 1 selected with spec.singleSelectionModeEnabled()
     * keeps the default label. 3 selected gives the counted label formatted with 3.
     */
    public final void updateButtons() {
        int count = selectedCollection.count();
        if (count == 0) {
            previewButton.setEnabled(false);
            applyButton.setEnabled(false);
            applyButton.setText(getString(R.string.button_apply_default));
        } else if (count == 1 && spec.singleSelectionModeEnabled()) {
            previewButton.setEnabled(true);
            applyButton.setText(R.string.button_apply_default);
            applyButton.setEnabled(true);
        } else {
            previewButton.setEnabled(true);
            applyButton.setEnabled(true);
            applyButton.setText(getString(R.string.button_apply, count));
        }
    }

    /**
     * State of the original-image option, false at start; it is sent to both preview screens,
     * updated from their results and echoed in every result built from a selection.
     */
    public boolean originalEnabled = false;

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        if (v.getId() == R.id.button_preview) {
            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            intent.putExtra("extra_default_bundle", selectedCollection.getDataWithBundle());
            intent.putExtra("extra_result_original_enable", originalEnabled); // 原图开关
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else if (v.getId() == R.id.button_apply) {
            Intent result = new Intent();
            // These casts need asListOfUri and asListOfString to return ArrayList instances,
            // because the Intent extras accept only ArrayList.
            ArrayList<Uri> selectedUris = (ArrayList<Uri>) selectedCollection.asListOfUri();
            result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
            ArrayList<String> selectedPaths = (ArrayList<String>) selectedCollection.asListOfString();
            result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
            result.putExtra("extra_result_original_enable", originalEnabled); // 原图开关
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {

            return;
        }
        if (requestCode == REQUEST_CODE_PREVIEW) {
            // For a preview result, data and its extra_result_bundle must both be present; the
            // preview's selection and collection type are read from that bundle.
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected =
                    resultBundle.getParcelableArrayList("state_selection");
            originalEnabled = data.getBooleanExtra("extra_result_original_enable", false); // 是否勾选原图
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // When the preview reports apply, its list becomes the result directly: each item adds
            // its content URI and the path PathUtils resolves for it, and a null list gives two
            // empty lists.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.getContentUri());
                        selectedPaths.add(PathUtils.getPath(this, item.getContentUri()));
                    }
                }

                result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
                result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
                result.putExtra("extra_result_original_enable", originalEnabled); // 原图开关
                setResult(RESULT_OK, result);
                finish();
            } else {
                // Returning without apply replaces the shared selection with the preview's. onUpdate()
                // then redraws the grids and buttons.
                selectedCollection.overwrite((ArrayList) selected, collectionType);
                Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(
                        MediaSelectionFragment.class.getSimpleName());
                if (mediaSelectionFragment instanceof MediaSelectionFragment) {
                    ((MediaSelectionFragment) mediaSelectionFragment).refreshMediaGrid();
                }
                onUpdate();
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE) {
            // A capture returns just that one photo, as single-element URI and path lists.
            Uri contentUri = captureManager.getCurrentPhotoUri();
            String path = captureManager.getCurrentPhotoPath();
            ArrayList<Uri> selected = new ArrayList<>();
            selected.add(contentUri);
            ArrayList<String> selectedPath = new ArrayList<>();
            selectedPath.add(path);
            Intent result = new Intent();
            result.putParcelableArrayListExtra("extra_result_selection", selected);
            result.putStringArrayListExtra("extra_result_selection_path", selectedPath);
            setResult(RESULT_OK, result);
            // Below API 21 the read and write grants on the captured URI are revoked before
            // finishing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                revokeUriPermission(contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // notify system the image has change
            new SingleMediaScanner(getApplicationContext(), path, new SingleMediaScanner.ScannerListener() {
                @Override
                public void onScanFinish() {
                    Log.i("SingleMediaScanner", "scan finish!");
                }
            });
            // The media scan is started and the activity finishes right away; the scan listener
            // only logs.
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        albumCollection.setStateCurrentSelection(position);
        albumAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(albumAdapter.getCursor());
        if (album.isAll() && SelectionSpec.getInstance().capture) {
            album.addCaptureCount();
        }
        onAlbumSelected(album);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Both preview paths, the preview button and a grid tap, share REQUEST_CODE_PREVIEW, so one
     * branch of onActivityResult handles them.
     */
    private static final int REQUEST_CODE_PREVIEW = 23;
    private static final int REQUEST_CODE_CAPTURE = 24;

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_default_bundle", selectedCollection.getDataWithBundle());
        intent.putExtra("extra_result_original_enable", originalEnabled);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }
}
