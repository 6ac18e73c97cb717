/*
 * Binds the six view fields of a DetailIntroPop from the popup's inflated content by id, checking
 * each against its declared class. A missing or mistyped id throws and stops binding, leaving
 * later fields null. unbind is empty, so the references stay set.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class DetailIntroPop_ViewBinding implements Unbinder {

	public DetailIntroPop_ViewBinding(DetailIntroPop target, View source) {
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MediumBoldTextView.class);
		target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
		target.tvFen = Utils.findRequiredViewAsType(source, R.id.tvFen, "field 'tvFen'", TextView.class);
		target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
		target.recyclerrView = Utils.findRequiredViewAsType(source, R.id.recyclerrView, "field 'recyclerrView'", RecyclerView.class);
		target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
