package app.adapter2;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.Comment;

import java.util.List;

import f.h.a.b.a.c_2;
import app.util.ActivityNavigator;
import app.util.ImageLoader;

/**
 * Rows of replies under one top-level comment, built by CommentAdapter with the same
 * currentUserId.
 */
public class CommentChildAdapter extends c_2<Comment, BaseViewHolder> {

    private String currentUserId="";
    public CommentChildAdapter(List<Comment> data, String userId) {
        super(R.layout.item_comment_child_list, data);
        this.currentUserId = userId;
        e(R.id.tvZan,R.id.tvNickname,R.id.ivAvatar);
    }

    @Override
    public void j(BaseViewHolder baseViewHolder, Comment comment) {
        // Padding is set on every bind, overriding whatever the item layout declares.
        baseViewHolder.itemView.setPadding(0, f.f.a.a.u.a(6.0f), 0, f.f.a.a.u.a(6.0f));
        TextView tvCommentChild = baseViewHolder.getView(R.id.tvContent);
        TextView tvNickname = baseViewHolder.getView(R.id.tvNickname);
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvZan = baseViewHolder.getView(R.id.tvZan);
        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);

        tvNickname.setText(comment.getNickname());
        ImageLoader.loadAvatar(comment.getPic(), ivAvatar, R.mipmap.default_avatar);

        tvTime.setText(f.f.a.a.a0.b(f.f.a.a.a0.g(comment.getCreatetime())));
        if (currentUserId != null && currentUserId.equals(comment.getUserid())) {
            baseViewHolder.setGone(R.id.tvAuthor, false);
        } else {
            baseViewHolder.setGone(R.id.tvAuthor, true);
        }
        tvZan.setText(comment.getLikes());
        if ("1".equals(comment.getIs_like())) {
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
        }
        boolean isReplyed = false;
        // A null, empty or "0" rep_userid means a direct reply to the parent, shown as plain text.
        if (!TextUtils.isEmpty(comment.getRep_userid()) && !"0".equals(comment.getRep_userid())) { // 是回复评论
            isReplyed = true;
        }
        String content = comment.getComment();
        String replyNickname = comment.getRep_nickname();

        String huifuStr = "回复 ";

        String colonStr = "：";
        if (!isReplyed) {
            tvCommentChild.setText(content);
        } else {
            // LinkMovementMethod lets the spans receive taps; the transparent highlight keeps a
            // tapped span from being tinted.
            tvCommentChild.setMovementMethod(LinkMovementMethod.getInstance());
            tvCommentChild.setHighlightColor(c.j.e.b.b(q(), android.R.color.transparent));
            f.f.a.a.w builder = new f.f.a.a.w();
            builder.a(huifuStr);
            builder.g(q().getResources().getColor(R.color.color_text_middle));
            builder.a(replyNickname);
            builder.g(q().getResources().getColor(R.color.color_text_middle));
            // Tapping the replied-to name opens that user's profile. It is drawn in color_text_low
            // with no underline or shadow.
            builder.e(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.openUserInfo(q(), comment.getRep_userid());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(q().getResources().getColor(R.color.color_text_low));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            });
            builder.a(colonStr);
            builder.g(q().getResources().getColor(R.color.color_text_low));
            builder.a(content);
            // The content span forwards taps to C()'s g with this adapter and the tapped position,
            // the same call shape as the listener CommentAdapter passes to Y. When C() is null the
            // tap is dropped.
            builder.e( new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (C()!=null){
                        C().g(CommentChildAdapter.this,widget,baseViewHolder.getAdapterPosition());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(q().getResources().getColor(R.color.color_text_middle));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            });
            tvCommentChild.setText(builder.d());
        }
    }
}
