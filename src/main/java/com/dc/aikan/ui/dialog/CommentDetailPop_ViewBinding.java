/*
 * Fills every view field of a CommentDetailPop by looking up its id in an inflated layout and
 * checking it against the declared class. Binding runs top to bottom, ending with rlOutsideView.
 * It stops with an exception at the first id that is missing or of the wrong class, so fields
 * bound before it stay assigned and later ones stay null.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentDetailPop_ViewBinding implements Unbinder {

	/**
	 * source must be a root that contains all fourteen ids; the quoted text in each call only
	 * names the field for the error message.
	 */
	public CommentDetailPop_ViewBinding(CommentDetailPop target, View source) {
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MediumBoldTextView.class);
		target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
		target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", MediumBoldTextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
		target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
		target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
		target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", MediumBoldTextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		// Several field names differ from their ids here, so renaming an id in the layout also
		// means changing the R.id constant on its line.
		target.lyComment = Utils.findRequiredViewAsType(source, R.id.ly_comment, "field 'lyComment'", LinearLayout.class);
		// etInputMessage is checked only as a TextView, so any TextView subclass under this id
		// passes.
		target.etInputMessage = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'etInputMessage'", TextView.class);
		target.confrimBtn = Utils.findRequiredViewAsType(source, R.id.confrim_btn, "field 'confrimBtn'", TextView.class);
		target.rlInputdlgView = Utils.findRequiredViewAsType(source, R.id.rl_inputdlg_view, "field 'rlInputdlgView'", RelativeLayout.class);
		target.rlOutsideView = Utils.findRequiredViewAsType(source, R.id.rl_outside_view, "field 'rlOutsideView'", LinearLayout.class);
	}

	/**
	 * Nothing is released: no listeners are attached here, and the fields keep their references.
	 */
	@Override
	public void unbind() {
	}
}
