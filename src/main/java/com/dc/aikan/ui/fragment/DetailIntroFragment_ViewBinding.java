/*
 * Fills the view fields of DetailIntroFragment: the constructor looks up each required view in
 * source by its resource id and stores it in the matching field, cast to the class given. Every
 * lookup goes through Utils.findRequiredViewAsType, so a view missing from the layout or of
 * another class makes construction fail with the quoted field name in the message, instead of
 * leaving a null field. unbind has an empty body, so the fields keep their views after it is
 * called.
 */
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

import butterknife.internal.Utils;

public class DetailIntroFragment_ViewBinding implements Unbinder {
    /**
     * Each assignment is an independent lookup in the same source hierarchy, so their order has no
     * effect. Each class passed must be assignable to the target's field: for example, tvNickname
     * and btnFollow are checked as MediumBoldTextView while tvFans is a plain TextView.
     */
    public DetailIntroFragment_ViewBinding(DetailIntroFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", MediumBoldTextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
        target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", MediumBoldTextView.class);
        // Resource ids here mix ly_user, ly_zan, ly_vote, ly_fav and ly_share with lySet and
        // lySetFav, while every field is camelCase, so renaming an id in the layout means changing
        // the R.id reference here, not the field.
        target.lyUser = Utils.findRequiredViewAsType(source, R.id.ly_user, "field 'lyUser'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvPlayPublish = Utils.findRequiredViewAsType(source, R.id.tvPlayPublish, "field 'tvPlayPublish'", TextView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
        target.lyZan = Utils.findRequiredViewAsType(source, R.id.ly_zan, "field 'lyZan'", LinearLayout.class);
        target.tvVote = Utils.findRequiredViewAsType(source, R.id.tvVote, "field 'tvVote'", TextView.class);
        target.lyVote = Utils.findRequiredViewAsType(source, R.id.ly_vote, "field 'lyVote'", LinearLayout.class);
        target.lyFav = Utils.findRequiredViewAsType(source, R.id.ly_fav, "field 'lyFav'", LinearLayout.class);
        target.tvFav = Utils.findRequiredViewAsType(source, R.id.tvFav, "field 'tvFav'", TextView.class);
        target.lyShare = Utils.findRequiredViewAsType(source, R.id.ly_share, "field 'lyShare'", LinearLayout.class);
        target.lySet = Utils.findRequiredViewAsType(source, R.id.lySet, "field 'lySet'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvSetTitle = Utils.findRequiredViewAsType(source, R.id.tvSetTitle, "field 'tvSetTitle'", MediumBoldTextView.class);
        target.tvSetNum = Utils.findRequiredViewAsType(source, R.id.tvSetNum, "field 'tvSetNum'", TextView.class);
        target.recyclerVideoSet = Utils.findRequiredViewAsType(source, R.id.recyclerVideoSet, "field 'recyclerVideoSet'", RecyclerView.class);
        // lySetFav is the only view checked as RelativeLayout, so the layout element with this id
        // must be a RelativeLayout or a subclass.
        target.lySetFav = Utils.findRequiredViewAsType(source, R.id.lySetFav, "field 'lySetFav'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
