package app.module.core.picker;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the media of one album from MediaStore, newest first, limited to the mime types of the
 * current SelectionSpec. The cursor goes to the callbacks with its loader id.
 */
public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"};

    private Context context;
    private LoaderManager loaderManager;
    private LoaderCallbacks callbacks;
    private int loaderId;
    private Album album;

    public void initLoader(FragmentActivity activity, LoaderCallbacks callbacks, int loaderId) {
        this.context = activity;
        this.loaderManager = LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
        this.loaderId = loaderId;
    }

    /**
     * The types are read when the loader is made, i.e. now. capture is not offered in these grids,
     * so no capture cell is added.
     */
    public void loadAlbum(Album album, boolean capture) {
        this.album = album;
        loaderManager.initLoader(loaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        StringBuilder where = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        List<String> whereArgs = new ArrayList<>();
        for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
            where.append(whereArgs.isEmpty() ? "?" : ",?");
            whereArgs.add(type.toString());
        }
        where.append(") AND " + MediaStore.MediaColumns.SIZE + ">0");
        if (!album.isAll()) {
            where.append(" AND bucket_id=?");
            whereArgs.add(album.getId());
        }
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), PROJECTION, where.toString(),
                whereArgs.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC") {
            @Override
            public Cursor loadInBackground() {
                // No media provider gives no cursor: shown as an empty grid.
                Cursor cursor = super.loadInBackground();
                return cursor != null ? cursor : new MatrixCursor(PROJECTION);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        callbacks.onMediaLoad(data, loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        callbacks.onAlbumMediaReset();
    }

    public interface LoaderCallbacks {
        void onMediaLoad(Cursor cursor, int loaderId);

        void onAlbumMediaReset();
    }
}
