/*
 * Binds each view field of TeletextDetailActivity to the view with the same id in the given source
 * view using ButterKnife's Utils helper. findRequiredViewAsType fails when an id is absent or the
 * view is not of the class named. The quoted field name is used in that error message. unbind
 * clears nothing, so the activity's fields keep referring to these views.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 图文详情页的 View 绑定
 * 将布局中的控件 ID 映射到类的成员变量
 */
public class TeletextDetailActivity_ViewBinding implements Unbinder {

    /**
     * Every id looked up here must exist in the layout inflated from the activity's getLayoutId,
     * and its view must be of the class named in the call.
     */
    public TeletextDetailActivity_ViewBinding(TeletextDetailActivity target, View source) {
        // --- 作者基本信息区域 ---
        // 用户头像、昵称、发布时间、正文内容
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", MediumBoldTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);

        // --- 图文内容图片区域 ---
        target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recyclerPic, "field 'recyclerPic'", RecyclerView.class);

        // --- 评论区域 ---
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class); // 总评论数展示
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        // --- 底部评论输入框交互区域 ---
        // 输入框、评论区定位锚点、跳转评论区
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tvPl = Utils.findRequiredViewAsType(source, R.id.tvPl, "field 'tvPl'", TextView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);

        // --- 底部互动栏 ---
        // 评论计数、点赞、分享
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);

        // --- 滚动容器 ---
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    /**
     * Leaves the target's fields as they are; no references are released here.
     */
    @Override
    public void unbind() {
    }
}
