// Stand-in for Matisse's AlbumsSpinner (library not served): tapping the title opens a popup list of albums; the chosen album's name goes into the title.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.zhihu.matisse.internal.entity.Album;

public class AlbumsSpinner {
    private final ListPopupWindow mListPopupWindow;
    private CursorAdapter mAdapter;
    private TextView mSelected;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public AlbumsSpinner(Context context) {
        mListPopupWindow = new ListPopupWindow(context);
        mListPopupWindow.setModal(true);
        mListPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            onItemSelected(position);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setSelection(Context context, int position) {
        mListPopupWindow.setSelection(position);
        onItemSelected(position);
    }

    private void onItemSelected(int position) {
        mListPopupWindow.dismiss();
        Cursor cursor = mAdapter.getCursor();
        cursor.moveToPosition(position);
        mSelected.setText(Album.valueOf(cursor).getDisplayName());
    }

    public void setAdapter(CursorAdapter adapter) {
        mListPopupWindow.setAdapter(adapter);
        mAdapter = adapter;
    }

    public void setSelectedTextView(TextView textView) {
        mSelected = textView;
        // The popup opens at its default height, whereas the library first sizes it to fit at most
        // a fixed number of album rows.
        textView.setOnClickListener(v -> mListPopupWindow.show());
    }

    public void setPopupAnchorView(View view) {
        mListPopupWindow.setAnchorView(view);
    }
}
