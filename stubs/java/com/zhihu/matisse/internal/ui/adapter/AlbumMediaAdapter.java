// Stand-in for Matisse's AlbumMediaAdapter (library not served): the grid of an album's media; the corner badge shows and toggles the check, a tap on the picture previews (or toggles if previews are off).
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

public class AlbumMediaAdapter extends RecyclerView.Adapter<AlbumMediaAdapter.MediaViewHolder> {
    private final Context mContext;
    private final SelectedItemCollection mSelectedCollection;
    private final RecyclerView mRecyclerView;
    private Cursor mCursor;
    private CheckStateListener mCheckStateListener;
    private OnMediaClickListener mOnMediaClickListener;

    public AlbumMediaAdapter(Context context, SelectedItemCollection selectedCollection, RecyclerView recyclerView) {
        mContext = context;
        mSelectedCollection = selectedCollection;
        mRecyclerView = recyclerView;
    }

    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        ImageView thumbnail = new ImageView(mContext);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(mContext);
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        check.setBackgroundColor(0x88000000);
        int size = (int) (28 * mContext.getResources().getDisplayMetrics().density);
        cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return new MediaViewHolder(cell, thumbnail, check);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        mCursor.moveToPosition(position);
        final Item item = Item.valueOf(mCursor);
        SelectionSpec spec = SelectionSpec.getInstance();
        int spanCount = ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount();
        // Uses the full screen width. For example, 1080px, 4 spans and thumbnailScale 0.5 give
        // 1080 / 4 * 0.5 = 135, while the library first takes the spacing between columns off the
        // width.
        int resize = (int) (mContext.getResources().getDisplayMetrics().widthPixels / spanCount * spec.thumbnailScale);
        // Every item goes through loadThumbnail, whereas the library sends GIFs to the image
        // engine's loadGifThumbnail.
        spec.imageEngine.loadThumbnail(mContext, resize, new ColorDrawable(Color.LTGRAY), holder.thumbnail, item.getContentUri());
        int num = mSelectedCollection.checkedNumOf(item);
        // Only shows the number or the tick, whereas in countable mode the library also disables
        // the badge of unchecked cells once the selection limit is reached.
        holder.check.setText(num < 0 ? "" : spec.countable ? String.valueOf(num) : "\u2713");
        holder.check.setOnClickListener(v -> toggle(item));
        holder.thumbnail.setOnClickListener(v -> {
            if (spec.showPreview && mOnMediaClickListener != null) {
                mOnMediaClickListener.onMediaClick(null, item, holder.getAdapterPosition());
            } else {
                toggle(item);
            }
        });
    }

    private void toggle(Item item) {
        if (mSelectedCollection.isSelected(item)) {
            mSelectedCollection.remove(item);
        } else {
            String cause = mSelectedCollection.isAcceptable(item);
            if (cause != null) {
                Toast.makeText(mContext, cause, Toast.LENGTH_SHORT).show();
                return;
            }
            mSelectedCollection.add(item);
        }
        notifyDataSetChanged();
        if (mCheckStateListener != null) {
            mCheckStateListener.onUpdate();
        }
    }

    public void registerCheckStateListener(CheckStateListener listener) {
        mCheckStateListener = listener;
    }

    public void registerOnMediaClickListener(OnMediaClickListener listener) {
        mOnMediaClickListener = listener;
    }

    public interface CheckStateListener {
        void onUpdate();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView check;

        MediaViewHolder(FrameLayout cell, ImageView thumbnail, TextView check) {
            super(cell);
            this.thumbnail = thumbnail;
            this.check = check;
        }
    }
}
