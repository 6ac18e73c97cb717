/*
 * Holds public references to a popup's views: a title and top bar, several text views, a
 * RecyclerView inside a SmartRefreshLayout, an input row with a confirm view, and outer
 * containers. It sets no content and binds nothing itself, so every field stays null until
 * CommentDetailPop_ViewBinding fills it from an inflated layout.
 */
package com.dc.aikan.ui.dialog;

import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentDetailPop extends PopupWindow {

    @BindView(R.id.rl_outside_view)
    public LinearLayout rlOutsideView;
    @BindView(R.id.tvTitle)
    public MediumBoldTextView tvTitle;
    @BindView(R.id.layoutTop)
    public RelativeLayout layoutTop;
    @BindView(R.id.tvNickname)
    public MediumBoldTextView tvNickname;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvZan)
    public TextView tvZan;
    @BindView(R.id.tvMore)
    public TextView tvMore;
    @BindView(R.id.tvCommentNum)
    public MediumBoldTextView tvCommentNum;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ly_comment)
    public LinearLayout lyComment;
    @BindView(R.id.et_input_message)
    public TextView etInputMessage;
    @BindView(R.id.confrim_btn)
    public TextView confrimBtn;
    @BindView(R.id.rl_inputdlg_view)
    public RelativeLayout rlInputdlgView;
}
