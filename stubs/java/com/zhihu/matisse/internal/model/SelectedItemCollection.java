// Stand-in for Matisse's SelectedItemCollection (library not served): the chosen items in order, with the limits of SelectionSpec.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike Matisse, the collection type is not stored; it is recomputed from the items on each
 * check.
 */
public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";
    private static final int COLLECTION_IMAGE = 1;
    private static final int COLLECTION_VIDEO = 2;

    private final Context mContext;
    private final Set<Item> mItems = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            overwrite(bundle.getParcelableArrayList(STATE_SELECTION), 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(mItems));
        outState.putInt(STATE_COLLECTION_TYPE, collectionType());
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        return bundle;
    }

    /** The collection type follows from the items, so the given one is not needed. */
    public void overwrite(ArrayList<Item> items, int collectionType) {
        mItems.clear();
        mItems.addAll(items);
    }

    public boolean add(Item item) {
        return mItems.add(item);
    }

    public boolean remove(Item item) {
        return mItems.remove(item);
    }

    public boolean isSelected(Item item) {
        return mItems.contains(item);
    }

    public int count() {
        return mItems.size();
    }

    /** 1-based place of the item in the selection, -1 if not selected. */
    public int checkedNumOf(Item item) {
        int num = 1;
        for (Item selected : mItems) {
            if (selected.equals(item)) {
                return num;
            }
            num++;
        }
        // Matisse returns CheckView.UNCHECKED (Integer.MIN_VALUE) here, not -1.
        return -1;
    }

    public List<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : mItems) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public List<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : mItems) {
            paths.add(PathUtils.getPath(mContext, item.getContentUri()));
        }
        return paths;
    }

    /** Why the item may not be added, or null if it may. */
    public String isAcceptable(Item item) {
        // Returns a plain English message, where Matisse returns an IncapableCause with localized
        // text, and no filters from the spec are applied here.
        int max = currentMaxSelectable();
        if (max > 0 && mItems.size() >= max) {
            return "You can select up to " + max + " items";
        }
        int type = collectionType();
        if (SelectionSpec.getInstance().mediaTypeExclusive && ((item.isImage() && (type & COLLECTION_VIDEO) != 0)
                || (item.isVideo() && (type & COLLECTION_IMAGE) != 0))) {
            return "Images and videos can't be selected together";
        }
        return null;
    }

    private int collectionType() {
        int type = 0;
        for (Item item : mItems) {
            type |= item.isVideo() ? COLLECTION_VIDEO : COLLECTION_IMAGE;
        }
        return type;
    }

    private int currentMaxSelectable() {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.maxSelectable > 0) {
            return spec.maxSelectable;
        }
        int type = collectionType();
        return type == COLLECTION_IMAGE ? spec.maxImageSelectable
                : type == COLLECTION_VIDEO ? spec.maxVideoSelectable : spec.maxSelectable;
    }
}
