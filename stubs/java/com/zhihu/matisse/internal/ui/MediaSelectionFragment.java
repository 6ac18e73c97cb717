// Stand-in for Matisse's MediaSelectionFragment (library not served): the media grid of one album; its activity provides the selection and hears check changes and previews.
package com.zhihu.matisse.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;
import com.zhihu.matisse.internal.utils.UIUtils;

public class MediaSelectionFragment extends Fragment implements AlbumMediaCollection.AlbumMediaCallbacks,
        AlbumMediaAdapter.OnMediaClickListener {
    private static final String EXTRA_ALBUM = "extra_album";

    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    private AlbumMediaAdapter mAdapter;

    public static MediaSelectionFragment newInstance(Album album) {
        MediaSelectionFragment fragment = new MediaSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new RecyclerView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view;
        SelectionSpec spec = SelectionSpec.getInstance();
        int spanCount = spec.gridExpectedSize > 0 ? UIUtils.spanCount(getContext(), spec.gridExpectedSize) : spec.spanCount;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.addItemDecoration(new MediaGridInset(spanCount, (int) (4 * getResources().getDisplayMetrics().density), false));
        mAdapter = new AlbumMediaAdapter(getContext(),
                ((SelectionProvider) requireActivity()).provideSelectedItemCollection(), recyclerView);
        mAdapter.registerCheckStateListener((AlbumMediaAdapter.CheckStateListener) requireActivity());
        mAdapter.registerOnMediaClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Nothing in this stub calls mAlbumMediaCollection.onDestroy(), which the library fragment
        // does when its view is destroyed.
        mAlbumMediaCollection.onCreate(requireActivity(), this);
        mAlbumMediaCollection.load(requireArguments().getParcelable(EXTRA_ALBUM));
    }

    public void refreshMediaGrid() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        mAdapter.swapCursor(null);
    }

    /** Passes the preview on with this fragment's album. */
    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        ((AlbumMediaAdapter.OnMediaClickListener) requireActivity())
                .onMediaClick(requireArguments().getParcelable(EXTRA_ALBUM), item, adapterPosition);
    }

    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }
}
