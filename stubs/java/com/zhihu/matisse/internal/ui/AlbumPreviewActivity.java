// Stand-in for Matisse's AlbumPreviewActivity (library not served): previews the media of an album, opened at the tapped item.
package com.zhihu.matisse.internal.ui;

import android.database.Cursor;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the intent's album, makes an Item per cursor row and shows them from EXTRA_ITEM, else the
 * first.
 */
public class AlbumPreviewActivity extends BasePreviewActivity implements AlbumMediaCollection.AlbumMediaCallbacks {
    public static final String EXTRA_ALBUM = "extra_album";
    public static final String EXTRA_ITEM = "extra_item";

    private final AlbumMediaCollection mCollection = new AlbumMediaCollection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollection.onCreate(this, this);
        mCollection.load(getIntent().getParcelableExtra(EXTRA_ALBUM));
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        List<Item> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            items.add(Item.valueOf(cursor));
        }
        showItems(items, Math.max(0, items.indexOf(getIntent().<Item>getParcelableExtra(EXTRA_ITEM))));
    }

    @Override
    public void onAlbumMediaReset() {
    }
}
