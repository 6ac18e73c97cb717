// Stand-in for Matisse's AlbumMediaCollection (library not served): queries the media of one album (of the types in SelectionSpec) and hands the cursor over on the main looper.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

public class AlbumMediaCollection {
    private FragmentActivity mContext;
    private AlbumMediaCallbacks mCallbacks;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    /** The media types are those of SelectionSpec at the time of this call. */
    public void load(Album target) {
        final Cursor cursor = query(mContext, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE},
                target.isAll() ? null : target.getId());
        new Handler(Looper.getMainLooper()).post(() -> mCallbacks.onAlbumMediaLoad(cursor));
    }

    /** Non-empty files of the types in SelectionSpec, newest first; never null. */
    static Cursor query(Context context, String[] projection, String bucketId) {
        StringBuilder where = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        List<String> args = new ArrayList<>();
        for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
            where.append(args.isEmpty() ? "?" : ",?");
            args.add(type.toString());
        }
        where.append(") AND " + MediaStore.MediaColumns.SIZE + ">0");
        if (bucketId != null) {
            where.append(" AND " + Album.COLUMN_ID + "=?");
            args.add(bucketId);
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                where.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        return cursor != null ? cursor : new MatrixCursor(projection);
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
