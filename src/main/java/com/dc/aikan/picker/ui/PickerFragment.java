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
import app.module.core.picker.MediaPicker;
import app.module.core.picker.PickerConfig;
import f.v.a.b;
import f.v.a.o.a.e_2;
import f.v.a.o.c.d.c_2;
import f.v.a.o.d.g_2;

/**
 * One grid of media. type 273, 546 or any other value chooses video, image or all media.
 */
public class PickerFragment extends BaseFragment implements f.v.a.o.c.c.a.c_2,
        f.v.a.o.c.c.a.e_2, MediaLoader.LoaderCallbacks {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    public f.v.a.o.c.c.a mediaAdapter;
    public e_2 selectionSpec;
    public f.v.a.o.c.a.a_2 selectionProvider;
    public f.v.a.o.c.c.a.c_2 pickerCallback;
    public f.v.a.o.c.c.a.e_2 mediaCallback;
    public f.v.a.o.a.a album;
    public int type;
    public final MediaLoader mediaLoader = new MediaLoader();
    public int loaderId;

    /**
     * Values go in the arguments so they survive recreation; album may be null here and is set
     * later via setAlbum.
     */
    public static PickerFragment newInstance(f.v.a.o.a.a album, int type) {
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
        // The host must supply the shared selection. The two callbacks are optional and stay null
        // if not implemented.
        if (!(context instanceof f.v.a.o.c.a.a_2)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        this.selectionProvider = (f.v.a.o.c.a.a_2) context;
        if (context instanceof f.v.a.o.c.c.a.c_2) {
            pickerCallback = (f.v.a.o.c.c.a.c_2) context;
        }
        if (context instanceof f.v.a.o.c.c.a.e_2) {
            this.mediaCallback = (f.v.a.o.c.c.a.e_2) context;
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
        f.v.a.o.a.a album = getArguments().getParcelable("extra_album");
        this.type = getArguments().getInt("extra_type", 0);
        // Until an album is set, loaderId equals type, so the three fragments start with distinct
        // ids.
        this.loaderId = this.type;
        mediaAdapter = new f.v.a.o.c.c.a(getContext(), selectionProvider.x(), mRecyclerView);
        mediaAdapter.j(this);
        mediaAdapter.k(this);
        mRecyclerView.setHasFixedSize(true);

        selectionSpec = e_2.b();
        int spanCount;
        // A positive spec.n overrides spec.m as the source of the span count.
        if (selectionSpec.n > 0) {
            spanCount = g_2.a(getContext(), selectionSpec.n);
        } else {
            spanCount = selectionSpec.m;
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        mRecyclerView.addItemDecoration(new c_2(spanCount, spacing, false));
        mRecyclerView.setAdapter(mediaAdapter);
    }

    /**
     * album must be non-null, and album.e() must parse as an int, or this throws.
     */
    public void setAlbum(f.v.a.o.a.a album) {

        // 546: 图片, 273: 视频, 其他: 全部
        if (type == 546) {
            PickerConfig selectionCreator = MediaPicker.fromFragment(this).choose(b.h());
            selectionCreator.showSingleMediaType(true);
            selectionCreator.countable(true);
            selectionCreator.maxSelectable(9);
            selectionCreator.theme(R.style.Matisse_Aikan);
            selectionCreator.minMaxSelectable(9, 1);
            selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectionCreator.thumbnailScale(0.85f);
            selectionCreator.gridExpectedSize(4);
            selectionCreator.imageEngine(new f.v.a.m.b.a());
            selectionCreator.originalEnable(true);
        } else if (type == 273) {
            PickerConfig selectionCreator = MediaPicker.fromFragment(this).choose(b.j());
            selectionCreator.showSingleMediaType(true);
            selectionCreator.countable(true);
            selectionCreator.maxSelectable(9);
            selectionCreator.theme(R.style.Matisse_Aikan);
            selectionCreator.minMaxSelectable(9, 1);
            selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectionCreator.thumbnailScale(0.85f);
            selectionCreator.gridExpectedSize(4);
            selectionCreator.imageEngine(new f.v.a.m.b.a());
            selectionCreator.originalEnable(true);
        } else {
            PickerConfig selectionCreator = MediaPicker.fromFragment(this).choose(b.f());
            selectionCreator.showSingleMediaType(true);
            selectionCreator.countable(true);
            selectionCreator.maxSelectable(9);
            selectionCreator.theme(R.style.Matisse_Aikan);
            selectionCreator.minMaxSelectable(9, 1);
            selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectionCreator.thumbnailScale(0.85f);
            selectionCreator.gridExpectedSize(4);
            selectionCreator.imageEngine(new f.v.a.m.b.a());
            selectionCreator.originalEnable(true);
        }
        this.album = album;
        // Example: album.e() of "5" gives 278 for video, 551 for images and 5 for all. So one
        // album gets a different loader in each tab.
        this.loaderId = Integer.parseInt(album.e()) + this.type;
        mediaLoader.initLoader(getActivity(), this, loaderId);
        mediaLoader.loadAlbum(album, selectionSpec.k);
    }

    /**
     * May be called before initViews has created the adapter.
     */
    public void refresh() {
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void F() {
        if (pickerCallback != null) {
            pickerCallback.F();
        }
    }

    @Override
    public void r(f.v.a.o.a.a album, f.v.a.o.a.d_2 item, int adapterPosition) {
        // Clicks are ignored until an album is set, and the stored album is forwarded instead of
        // the parameter.
        if (mediaCallback != null && this.album != null) {
            this.mediaCallback.r(this.album, item, adapterPosition);
        }
    }

    @Override
    public void onMediaLoad(Cursor cursor, int loaderId) {
        // Results for any other loader id, such as a previously chosen album, are dropped.
        if (loaderId == this.loaderId) {
            mediaAdapter.f(cursor);
            if (cursor.getCount() <= 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    @Override
    public void onAlbumMediaReset() {
        // After clearing, the count is normally zero, so the empty view shows.
        mediaAdapter.f(null);
        if (mediaAdapter.getItemCount() <= 0) {
            showEmpty();
        } else {
            showContent();
        }
    }
}
