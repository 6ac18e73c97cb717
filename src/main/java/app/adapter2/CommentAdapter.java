/*
 * Shows top-level comments, each with an inner list of replies and a "show more" bar that fetches
 * further replies page by page. Each bind builds a new CommentChildAdapter over a preview list:
 * the first three children, or all of them once the comment is open. loadChildComments appends
 * fetched pages to the Comment's child list and advances its page counter. It then rebinds the
 * row, so the Comment object holds all paging state between binds. Taps on the parent text, on
 * child rows and on child sub-views are routed to OnChildCommentClickListener or to the user-info
 * screen.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.ImageLoader;
import app.util.json.JsonParser;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Callbacks for comment taps. onChildCommentClick gets the comment and the parent row
     * position. onChildReplyClick also gets the child's position inside the inner list.
     */
    public interface OnChildCommentClickListener {
        void onChildReplyClick(Comment comment, int parentPosition, int childPosition);

        void onChildCommentClick(Comment comment, int position);
    }

    /**
     * Compared with each comment's userid to show the tvAuthor badge. A null value hides the badge
     * on every row.
     */
    private String currentUserId = "";
    private OnChildCommentClickListener childClickListener;

    public CommentAdapter(List<Comment> data, String userId) {
        super(R.layout.item_comment_list, data);
        this.currentUserId = userId;
        // CommentChildAdapter registers the same three ids; for child rows they are handled in the
        // listener passed to setOnItemChildClickListener at the end of convert.
        addChildClickViewIds(R.id.tvZan,R.id.tvNickname,R.id.ivAvatar);
    }

    public void setChildClickListener(OnChildCommentClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final Comment comment) {
        LinearLayout loadMoreView = baseViewHolder.getView(R.id.ly_more_comment);
        RecyclerView recycleView = baseViewHolder.getView(R.id.recyclerChild);
        TextView tvComment = baseViewHolder.getView(R.id.tvContent);
        TextView tvNickname = baseViewHolder.getView(R.id.tvNickname);
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvZan = baseViewHolder.getView(R.id.tvZan);
        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);

        // tvAuthorZan is hidden on every bind. The tvAuthor badge shows only when the comment was
        // written by currentUserId.
        baseViewHolder.setGone(R.id.tvAuthorZan, true);
        if (currentUserId != null && currentUserId.equals(comment.getUserid())) {
            baseViewHolder.setGone(R.id.tvAuthor, false);
        } else {
            baseViewHolder.setGone(R.id.tvAuthor, true);
        }
        // 用户昵称
        tvNickname.setText(comment.getNickname());
        tvComment.setText(comment.getComment());
        ImageLoader.loadAvatar(comment.getPic(), ivAvatar, R.mipmap.default_avatar);
        // 评论时间
        tvTime.setText(com.blankj.utilcode.util.TimeUtils.getFriendlyTimeSpanByNow(com.blankj.utilcode.util.TimeUtils.string2Millis(comment.getCreatetime())));
        // Likes are shown as returned. The tvZan selected state follows is_like equal to "1", and
        // is reset otherwise because holders are recycled.
        tvZan.setText(comment.getLikes());
        if ("1".equals(comment.getIs_like())) {
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
        }
        recycleView.setFocusableInTouchMode(false);
        recycleView.requestFocus();
        // A fresh vertical layout manager and child adapter are created on every bind. showList is
        // filled below, after construction, and the adapter is attached only when children exist.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Comment> showList = new ArrayList<>();
        final CommentChildAdapter adapter = new CommentChildAdapter(showList, currentUserId);

        // 判断是否有子评论
        if (comment.getChild() != null && comment.getChild().size() != 0) {
            recycleView.setVisibility(View.VISIBLE);
            // 如果子评论有多余3条，且IsOpen==false。则默认只展示3条(List为已操作过的)，反之则展示完整的子评论List(已操作过的)
            if (comment.getChild().size() > 3) {
                // 防止重复添加
                showList.clear();
                // A closed comment shows only the first three children, copied out of the subList
                // view. Once loadChildComments has set isOpen, the whole accumulated child list is
                // shown.
                if (!comment.isOpen()) {
                    List<Comment> subList = comment.getChild().subList(0, 3);
                    showList.addAll(subList);
                } else {
                    showList.addAll(comment.getChild());
                }
                // 是否有更多的子评论
                if (comment.getCount() > showList.size()) {
                    baseViewHolder.setGone(R.id.ly_more_comment, false);
                    baseViewHolder.setText(R.id.tvMore, String.format(com.blankj.utilcode.util.StringUtils.getString(R.string.text_show_more_comment), comment.getCount() - showList.size()));

                } else {
                    baseViewHolder.setGone(R.id.ly_more_comment, true);

                }
                // 说明子评论不多于3条，直接全部添加到adapter。只有总数多于已带的子评论时才显示“展开评论”按钮
            } else {
                // 总数不多于已带的子评论时隐藏“展开评论”按钮
                baseViewHolder.setGone(R.id.ly_more_comment, comment.getCount() <= comment.getChild().size());
                // Here the bar is hidden when count is at most the number of loaded children. For
                // example, a count of 2 with 2 children hides it. A count of 5 with 2 children
                // shows it with 3.
                baseViewHolder.setText(R.id.tvMore, String.format(com.blankj.utilcode.util.StringUtils.getString(R.string.text_show_more_comment), comment.getCount() - comment.getChild().size()));
                // 防止重复添加
                showList.clear();
                showList.addAll(comment.getChild());
            }
            recycleView.setAdapter(adapter);
        }
        // 说明该评论没有子评论，隐藏子评论列表
        else {
            recycleView.setVisibility(View.GONE);
            baseViewHolder.setGone(R.id.ly_more_comment, true);
        }
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read when the tap happens, so the later notifyItemChanged
                // targets the row's current position.
                loadChildComments(comment, baseViewHolder.getPosition());
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                TextView tvComment = (TextView) adapter.getViewByPosition(position, R.id.tvContent);
                Comment childComment = (Comment) adapter.getItem(position);
                if (childClickListener != null) {
                    // A tap on a child row reports the child comment with the parent row's
                    // position, not the child's index.
                    childClickListener.onChildCommentClick(childComment, baseViewHolder.getPosition());
                }
            }
        });



        // 设置每条评论的监听事件
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildCommentClick(comment, baseViewHolder.getPosition());
                }
            }
        });

        // 设置子评论的监听事件
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local comment shadows the outer parameter, so both branches act on the
                // tapped child, not the parent.
                Comment comment = (Comment) adapter.getItem(position);

                // A tap on a child's tvZan goes to onChildReplyClick with both positions. A tap on
                // its nickname or avatar opens that child author's user info.
                if (view.getId() == R.id.tvZan) {
                    if (childClickListener != null) {
                        childClickListener.onChildReplyClick(comment, baseViewHolder.getPosition(), position);
                    }
                }
                if (view.getId() == R.id.tvNickname || view.getId() == R.id.ivAvatar) {
                    ActivityNavigator.openUserInfo(CommentAdapter.this.getContext(), comment.getUserid());
                }
            }
        });
    }
    /**
     * Requests the reply page held in comment.getPage(), 10 per page. On success it merges the
     * result into the comment's child list. Parse errors and API errors are only printed.
     */
    private void loadChildComments(final Comment comment, final int mPosition) {
        ApiRequests.getCommentReplies(comment.getId(), comment.getPage(), 10, new ApiCallback(getContext()) {
            @Override
            public void onSuccess(String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(CommentAdapter.this.getContext(), status)) {
                        String replies = json.optString("list");
                        List<Comment> list = JsonParser.parseList(replies, Comment.class);
                        // Page 1 replaces the preview children that came with the comment, so they
                        // are not shown twice.
                        if (comment.getPage() == 1) {
                            comment.getChild().clear();
                        }
                        comment.getChild().addAll(list);
                        // Marking the comment open makes the next bind show the full child list
                        // instead of the first three.
                        comment.setOpen(true);
                        // 判断是否还有更多的子评论
                        if (comment.getChild().size() == 0 || list.size() == 0) {
                            // 没有显示的数据，不能让Page页数一直增加1
                        } else {
                            // The page advances and the row rebinds only when the response had
                            // replies. An empty page leaves the page number unchanged, so the next
                            // tap asks for the same page.
                            comment.setPage(comment.getPage() + 1);
                            notifyItemChanged(mPosition);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }
}
