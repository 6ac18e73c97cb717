/*
 * Fills SearchGuideActivity's eleven view fields from a root view, looking up each ID and casting
 * the view to the field's type. findRequiredViewAsType throws an IllegalStateException naming the
 * field when an ID is absent or the view has another type. The bound view must therefore contain
 * every one of these IDs with a matching widget type, or the activity fails while binding.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.flowlayout.TagFlowLayout;
import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.Utils;

public class SearchGuideActivity_ViewBinding implements Unbinder {
    public SearchGuideActivity_ViewBinding(SearchGuideActivity searchGuideActivity, View view) {
        searchGuideActivity.layoutSerch = Utils.findRequiredViewAsType(view, R.id.layoutSerch, "field 'layoutSerch'", LinearLayout.class);
        searchGuideActivity.llHistory = Utils.findRequiredViewAsType(view, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
        searchGuideActivity.layoutTop = Utils.findRequiredViewAsType(view, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
        searchGuideActivity.ivDelete = Utils.findRequiredViewAsType(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        searchGuideActivity.flowlayout = Utils.findRequiredViewAsType(view, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        searchGuideActivity.tlTab = Utils.findRequiredViewAsType(view, R.id.tlTab, "field 'tlTab'", CommonTabLayout.class);
        // The lookup goes by R.id.recyclerrView; the quoted field name is used only in the error
        // message.
        searchGuideActivity.recyclerrView = Utils.findRequiredViewAsType(view, R.id.recyclerrView, "field 'recyclerrView'", RecyclerView.class);
        searchGuideActivity.tvBack = Utils.findRequiredViewAsType(view, R.id.tvBack, "field 'tvBack'", ImageView.class);
        searchGuideActivity.ivClear = Utils.findRequiredViewAsType(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
        searchGuideActivity.tvSearch = Utils.findRequiredViewAsType(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        searchGuideActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
