package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.b.c_2;

/**
 * Binds the views of DetailIntroFragment. Every field is assigned in the constructor, so creating
 * this object is what fills the target's view fields.
 */
public class DetailIntroFragment_ViewBinding implements Unbinder {
    public DetailIntroFragment_ViewBinding(DetailIntroFragment target, View source) {
        // The quoted text with each id names the target field. Keep it in step with the field when
        // renaming.
        target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = c_2.c(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivAvatar = c_2.c(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        // The class argument matches the field's declared type. tvNickname, btnFollow and
        // tvSetTitle use MediumBoldTextView, so change the field and the argument together.
        target.tvNickname = c_2.c(source, R.id.tvNickname, "field 'tvNickname'", MediumBoldTextView.class);
        target.tvFans = c_2.c(source, R.id.tvFans, "field 'tvFans'", TextView.class);
        target.btnFollow = c_2.c(source, R.id.btnFollow, "field 'btnFollow'", MediumBoldTextView.class);
        target.lyUser = c_2.c(source, R.id.ly_user, "field 'lyUser'", LinearLayout.class);
        target.tvContent = c_2.c(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvInfo = c_2.c(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvPlayPublish = c_2.c(source, R.id.tvPlayPublish, "field 'tvPlayPublish'", TextView.class);
        target.tvZan = c_2.c(source, R.id.tvZan, "field 'tvZan'", TextView.class);
        target.lyZan = c_2.c(source, R.id.ly_zan, "field 'lyZan'", LinearLayout.class);
        target.tvVote = c_2.c(source, R.id.tvVote, "field 'tvVote'", TextView.class);
        target.lyVote = c_2.c(source, R.id.ly_vote, "field 'lyVote'", LinearLayout.class);
        target.lyFav = c_2.c(source, R.id.ly_fav, "field 'lyFav'", LinearLayout.class);
        target.tvFav = c_2.c(source, R.id.tvFav, "field 'tvFav'", TextView.class);
        target.lyShare = c_2.c(source, R.id.ly_share, "field 'lyShare'", LinearLayout.class);
        target.lySet = c_2.c(source, R.id.lySet, "field 'lySet'", LinearLayout.class);
        target.tvLocation = c_2.c(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvSetTitle = c_2.c(source, R.id.tvSetTitle, "field 'tvSetTitle'", MediumBoldTextView.class);
        target.tvSetNum = c_2.c(source, R.id.tvSetNum, "field 'tvSetNum'", TextView.class);
        target.recyclerVideoSet = c_2.c(source, R.id.recyclerVideoSet, "field 'recyclerVideoSet'", RecyclerView.class);
        target.lySetFav = c_2.c(source, R.id.lySetFav, "field 'lySetFav'", RelativeLayout.class);
    }

    /**
     * Nothing is cleared here, so the target's view fields keep their references after unbind.
     */
    @Override
    public void unbind() {
    }
}
