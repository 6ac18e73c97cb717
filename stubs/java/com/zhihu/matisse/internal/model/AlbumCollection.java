// Stand-in for Matisse's AlbumCollection (library not served): lists the albums ("All" first, then each bucket with its count) and remembers the chosen one.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    private FragmentActivity mContext;
    private AlbumCallbacks mCallbacks;
    private int mCurrentSelection;

    public void onCreate(FragmentActivity context, AlbumCallbacks callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, mCurrentSelection);
    }

    /**
     * Unlike Matisse, which loads through a LoaderManager off the main thread, this queries on the
     * calling thread and only posts the finished cursor to the main looper; onAlbumReset is never
     * called.
     */
    public void loadAlbums() {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Long> counts = new LinkedHashMap<>();
        long total = 0;
        try (Cursor media = AlbumMediaCollection.query(mContext,
                new String[]{MediaStore.MediaColumns._ID, Album.COLUMN_ID, Album.COLUMN_NAME}, null)) {
            while (media.moveToNext()) {
                String id = media.getString(1);
                names.put(id, media.getString(2));
                Long count = counts.get(id);
                counts.put(id, count == null ? 1 : count + 1);
                total++;
            }
        }
        final MatrixCursor albums = new MatrixCursor(
                new String[]{MediaStore.MediaColumns._ID, Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COUNT});
        albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, total});
        for (String id : names.keySet()) {
            albums.addRow(new Object[]{albums.getCount(), id, names.get(id), counts.get(id)});
        }
        new Handler(Looper.getMainLooper()).post(() -> mCallbacks.onAlbumLoad(albums));
    }

    public int getCurrentSelection() {
        return mCurrentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        mCurrentSelection = currentSelection;
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
