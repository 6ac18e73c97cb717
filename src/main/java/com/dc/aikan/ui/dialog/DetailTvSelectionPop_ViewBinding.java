/*
 * Binds the top bar, the tab strip and the RecyclerView of a DetailTvSelectionPop from its
 * inflated content by id, checking each against its declared class. A missing id throws, and
 * unbind leaves all three references set.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.flyco.tablayout.CommonTabLayout;

public class DetailTvSelectionPop_ViewBinding implements Unbinder {
	public DetailTvSelectionPop_ViewBinding(DetailTvSelectionPop target, View source) {
		target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
		target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", CommonTabLayout.class);
		target.recyclerrView = Utils.findRequiredViewAsType(source, R.id.recyclerrView, "field 'recyclerrView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}
}
