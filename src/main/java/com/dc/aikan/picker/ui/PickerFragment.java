/*
 * Shows one picker tab: a grid of one media kind (type 273 video, 546 image, any other value all)
 * for the album given to setAlbum, loaded through a MediaLoader. The host activity must implement
 * SelectionProvider, checked in onAttach; its shared SelectedItemCollection backs the adapter, so
 * check marks stay the same across tabs. Check changes and taps go back to the host through
 * pickerCallback and mediaCallback. initViews must run before setAlbum, which reads selectionSpec.
 * Each setAlbum derives a loaderId for this tab so that onMediaLoad ignores cursors for other ids.
 */
package com.dc.aikan.picker.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;

import app.fragment.BaseFragment;
import app.module.core.picker.MediaLoader;
import app.picker.PickerBuilder;
import app.picker.SelectionCreator;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;
import com.zhihu.matisse.internal.utils.UIUtils;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;

public class PickerFragment extends BaseFragment implements AlbumMediaAdapter.CheckStateListener,
        AlbumMediaAdapter.OnMediaClickListener, MediaLoader.LoaderCallbacks {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    /**
     * Null until initViews; refresh checks for that, while onMediaLoad and onAlbumMediaReset need
     * it set.
     */
    public AlbumMediaAdapter mediaAdapter;
    public SelectionSpec selectionSpec;
    /**
     * Set in onAttach: the provider always, and the two callbacks only if the host implements
     * them, else left null.
     */
    public MediaSelectionFragment.SelectionProvider selectionProvider;
    public AlbumMediaAdapter.CheckStateListener pickerCallback;
    public AlbumMediaAdapter.OnMediaClickListener mediaCallback;
    /**
     * The album from the last setAlbum; onMediaClick drops taps while it is null.
     */
    public Album album;
    public int type;
    public final MediaLoader mediaLoader = new MediaLoader();
    /**
     * Equal to type after initViews and to album id plus type after setAlbum; onMediaLoad shows
     * only cursors carrying this id.
     */
    public int loaderId;

    public static PickerFragment newInstance(Album album, int type) {
        // The album and type travel in the arguments bundle under extra_album and extra_type, and
        // initViews reads them back.
        PickerFragment fragment = new PickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_album", album);
        args.putInt("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MediaSelectionFragment.SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        this.selectionProvider = (MediaSelectionFragment.SelectionProvider) context;
        if (context instanceof AlbumMediaAdapter.CheckStateListener) {
            pickerCallback = (AlbumMediaAdapter.CheckStateListener) context;
        }
        if (context instanceof AlbumMediaAdapter.OnMediaClickListener) {
            this.mediaCallback = (AlbumMediaAdapter.OnMediaClickListener) context;
        }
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
    public int getLayoutId() {
        return R.layout.fragment_picker;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Album album = getArguments().getParcelable("extra_album");
        this.type = getArguments().getInt("extra_type", 0);
        // Before any album arrives, the loader id is just the type, for example 273 for the video
        // tab.
        this.loaderId = this.type;
        // The adapter reads check state from the host's shared collection, and this fragment
        // receives its check and tap events.
        mediaAdapter = new AlbumMediaAdapter(getContext(), selectionProvider.provideSelectedItemCollection(), mRecyclerView);
        mediaAdapter.registerCheckStateListener(this);
        mediaAdapter.registerOnMediaClickListener(this);
        mRecyclerView.setHasFixedSize(true);

        selectionSpec = SelectionSpec.getInstance();
        int spanCount;
        // A positive gridExpectedSize overrides spanCount as the source of the span count.
        if (selectionSpec.gridExpectedSize > 0) {
            spanCount = UIUtils.spanCount(getContext(), selectionSpec.gridExpectedSize);
        } else {
            spanCount = selectionSpec.spanCount;
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        // The same spanCount drives both the column count and the grid spacing decoration, so the
        // insets match the columns.
        mRecyclerView.addItemDecoration(new MediaGridInset(spanCount, spacing, false));
        mRecyclerView.setAdapter(mediaAdapter);
    }

    /**
     * album must be non-null, and album.getId() must parse as an int, or this throws.
     */
    public void setAlbum(Album album) {

        // 546: 图片, 273: 视频, 其他: 全部
        if (type == 546) {
            // All three branches set the same rules through PickerBuilder (up to 9 items, min/max
            // 9 and 1, the Matisse_Aikan theme, grid size 4, scale 0.85, original option) and
            // differ only in the MIME set: images, videos or all.
            SelectionCreator selectionCreator = PickerBuilder.from(this).choose(MimeType.ofImage());
            selectionCreator.showSingleMediaType(true);
            selectionCreator.countable(true);
            selectionCreator.maxSelectable(9);
            selectionCreator.theme(R.style.Matisse_Aikan);
            selectionCreator.minMaxSelectable(9, 1);
            selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectionCreator.thumbnailScale(0.85f);
            selectionCreator.gridExpectedSize(4);
            selectionCreator.imageEngine(new GlideEngine());
            selectionCreator.originalEnable(true);
        } else if (type == 273) {
            SelectionCreator selectionCreator = PickerBuilder.from(this).choose(MimeType.ofVideo());
            selectionCreator.showSingleMediaType(true);
            selectionCreator.countable(true);
            selectionCreator.maxSelectable(9);
            selectionCreator.theme(R.style.Matisse_Aikan);
            selectionCreator.minMaxSelectable(9, 1);
            selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectionCreator.thumbnailScale(0.85f);
            selectionCreator.gridExpectedSize(4);
            selectionCreator.imageEngine(new GlideEngine());
            selectionCreator.originalEnable(true);
        } else {
            SelectionCreator selectionCreator = PickerBuilder.from(this).choose(MimeType.ofAll());
            selectionCreator.showSingleMediaType(true);
            selectionCreator.countable(true);
            selectionCreator.maxSelectable(9);
            selectionCreator.theme(R.style.Matisse_Aikan);
            selectionCreator.minMaxSelectable(9, 1);
            selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectionCreator.thumbnailScale(0.85f);
            selectionCreator.gridExpectedSize(4);
            selectionCreator.imageEngine(new GlideEngine());
            selectionCreator.originalEnable(true);
        }
        this.album = album;
        // Example: album.getId() of "5" gives 278 for video, 551 for images and 5 for all. So one
        // album gets a different loader in each tab.
        this.loaderId = Integer.parseInt(album.getId()) + this.type;
        // The loader is set up under this tab's loaderId and then loads the album, adding the
        // capture cell only when selectionSpec.capture is set; results come back to onMediaLoad.
        mediaLoader.initLoader(getActivity(), this, loaderId);
        mediaLoader.loadAlbum(album, selectionSpec.capture);
    }

    /**
     * Redraws every cell so check marks follow changes made in another tab; it does nothing before
     * initViews.
     */
    public void refresh() {
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdate() {
        if (pickerCallback != null) {
            pickerCallback.onUpdate();
        }
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        if (mediaCallback != null && this.album != null) {
            this.mediaCallback.onMediaClick(this.album, item, adapterPosition);
        }
    }

    @Override
    public void onMediaLoad(Cursor cursor, int loaderId) {
        if (loaderId == this.loaderId) {
            mediaAdapter.swapCursor(cursor);
            if (cursor.getCount() <= 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    @Override
    public void onAlbumMediaReset() {
        // After the cursor is cleared, the adapter's item count decides between the empty and
        // content views.
        mediaAdapter.swapCursor(null);
        if (mediaAdapter.getItemCount() <= 0) {
            showEmpty();
        } else {
            showContent();
        }
    }
}
