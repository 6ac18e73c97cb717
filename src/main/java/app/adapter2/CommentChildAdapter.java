/*
 * Renders one reply inside a comment's reply list. The reply shows the author's avatar, name,
 * relative time, likes and an author badge. When the reply targets another user, the text is built
 * as "回复 " + that user's nickname + "：" + the content. Two clickable spans are used: the nickname
 * opens the target user's info, and the content is forwarded to the item-click listener set on
 * this adapter.
 */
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ActivityNavigator;
import app.util.ImageLoader;

public class CommentChildAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private String currentUserId="";
    public CommentChildAdapter(List<Comment> data, String userId) {
        super(R.layout.item_comment_child_list, data);
        this.currentUserId = userId;
        // These are the same ids CommentAdapter registers. Taps on them reach the listener
        // CommentAdapter passes to setOnItemChildClickListener.
        addChildClickViewIds(R.id.tvZan,R.id.tvNickname,R.id.ivAvatar);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Comment comment) {
        // Adds 6dp of vertical padding to every reply row.
        baseViewHolder.itemView.setPadding(0, com.blankj.utilcode.util.SizeUtils.dp2px(6.0f), 0, com.blankj.utilcode.util.SizeUtils.dp2px(6.0f));
        TextView tvCommentChild = baseViewHolder.getView(R.id.tvContent);
        TextView tvNickname = baseViewHolder.getView(R.id.tvNickname);
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvZan = baseViewHolder.getView(R.id.tvZan);
        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);

        tvNickname.setText(comment.getNickname());
        ImageLoader.loadAvatar(comment.getPic(), ivAvatar, R.mipmap.default_avatar);

        tvTime.setText(com.blankj.utilcode.util.TimeUtils.getFriendlyTimeSpanByNow(com.blankj.utilcode.util.TimeUtils.string2Millis(comment.getCreatetime())));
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
        // A reply counts as addressed to someone only when rep_userid is non-empty and not "0".
        // Any other case shows the plain content.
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
            // LinkMovementMethod is what lets the ClickableSpans below receive taps. The
            // transparent highlight stops the tapped span from being tinted.
            tvCommentChild.setMovementMethod(LinkMovementMethod.getInstance());
            tvCommentChild.setHighlightColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.transparent));
            com.blankj.utilcode.util.SpanUtils builder = new com.blankj.utilcode.util.SpanUtils();
            builder.append(huifuStr);
            builder.setForegroundColor(getContext().getResources().getColor(R.color.color_text_middle));
            builder.append(replyNickname);
            builder.setForegroundColor(getContext().getResources().getColor(R.color.color_text_middle));
            // The span covers the reply target's nickname. It opens rep_userid's user info and
            // draws the nickname in color_text_low without underline.
            builder.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.openUserInfo(getContext(), comment.getRep_userid());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_text_low));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            });
            builder.append(colonStr);
            builder.setForegroundColor(getContext().getResources().getColor(R.color.color_text_low));
            builder.append(content);
            // The content span forwards taps to getOnItemClickListener()'s onItemClick with this adapter and the tapped position,
            // the same call shape as the listener CommentAdapter passes to setOnItemClickListener. When getOnItemClickListener() is null the
            // tap is dropped.
            builder.setClickSpan( new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (getOnItemClickListener()!=null){
                        getOnItemClickListener().onItemClick(CommentChildAdapter.this,widget,baseViewHolder.getAdapterPosition());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_text_middle));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            });
            // SpanUtils.create() joins the prefix, nickname, colon and content with their spans
            // into the text shown.
            tvCommentChild.setText(builder.create());
        }
    }
}
