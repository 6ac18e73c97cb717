// Stand-in for Matisse's SelectedPreviewActivity (library not served): previews the items selected so far.
package com.zhihu.matisse.internal.ui;

import android.os.Bundle;

import com.zhihu.matisse.internal.model.SelectedItemCollection;

public class SelectedPreviewActivity extends BasePreviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showItems(getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE).getParcelableArrayList(SelectedItemCollection.STATE_SELECTION), 0);
    }
}
