/*
 * Shows one picture-and-text post passed in through the launching Intent: the author header, the
 * text, up to nine images and a paged list of comments with nested replies. initData reads the
 * extras, wires the click listeners and builds the refresh layout, both adapters and the comment
 * dialog. initListener fills the header from the VideoEntity and starts loadComments. The comments
 * list backs commentAdapter, and page holds the next page to request. The like counts and the
 * comment count in video are changed in place after successful calls. Changes are announced
 * through EventBusHelper as events 22 (post like), 23 (comment count) and 24 (post deleted).
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.Comment;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.dialog.SharePop;
import com.dc.aikan.view.MediumBoldTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.CommentAdapter;
import app.adapter2.CommentChildAdapter;
import app.adapter2.TeletextPicAdapter;
import app.dialog3.CommentDialog;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.EventBusHelper;
import app.util.IdFlagStore;
import app.util.ImageLoader;
import app.util.json.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TeletextDetailActivity extends BaseTitleActivity {

    // UI 控件
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.tvNickname)
    public MediumBoldTextView tvNickname;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.recyclerPic)
    public RecyclerView recyclerPic;
    @BindView(R.id.tvNum)
    public TextView tvNum; // 评论数

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvComment)
    public TextView tvComment; // 评论输入框

    @BindView(R.id.tvPl)
    public TextView tvPl; // 评论区定位锚点

    // 底部操作栏
    @BindView(R.id.tv)
    public TextView tv; // 跳转到评论区
    @BindView(R.id.tvCommentNum)
    public TextView tvCommentNum;
    @BindView(R.id.tvZan)
    public TextView tvZan;
    @BindView(R.id.tvShare)
    public TextView tvShare;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    // 数据 & 适配器
    public VideoEntity video;
    public CommentAdapter commentAdapter;
    public TeletextPicAdapter picAdapter;
    public SharePop sharePop;
    public CommentDialog commentDialog;

    // 评论与图片数据
    public List<Comment> comments = new ArrayList<>();
    /**
     * Backs picAdapter; initListener clears and refills this same list object rather than
     * replacing it, so the list handed to the adapter in setupAdapters stays the one shown.
     */
    public List<String> pictures = new ArrayList<>();

    // 状态
    public String videoId;
    /**
     * Next page number loadComments will request, starting at 1; pull-to-refresh resets it to 1
     * and every non-empty page advances it by one.
     */
    public int page = 1;
    /**
     * Read from the "activity_type" extra; when true, initListener scrolls to the comment anchor
     * 300 ms after it starts loading comments.
     */
    public boolean openComment = false;
    /**
     * Row index of this post in the calling list screen, -1 when the extra is absent; it is sent
     * back in event 23 so that row can be updated.
     */
    public int listPosition;

    /**
     * Cached screen y of the scroll view's top edge; 0 means it has not been measured yet.
     */
    public int screenOffset;

    /**
     * The three extra keys must match the ones initData reads; the entity is read back with
     * getSerializableExtra, so it travels as a Serializable.
     */
    public static Intent newIntent(Context context, VideoEntity entity, int position, boolean isComment) {
        Intent intent = new Intent(context, TeletextDetailActivity.class);
        intent.putExtra("activity_data", entity);
        intent.putExtra("activity_type", isComment);
        intent.putExtra("activity_position", position);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teletext_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.text_detail));

        // 初始化参数
        video = (VideoEntity) getIntent().getSerializableExtra("activity_data");
        // The defaults false and -1 apply when the caller did not put these extras.
        openComment = getIntent().getBooleanExtra("activity_type", false);
        listPosition = getIntent().getIntExtra("activity_position", -1);
        UserSession.getUserId();

        // 绑定点击
        tvComment.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tv.setOnClickListener(this);
        tvZan.setOnClickListener(this);

        initRefreshLayout();
        // setupAdapters reads video.getUserid(), so it has to run after video is taken from the
        // Intent above.
        setupAdapters();
        initCommentDialog();
    }

    @Override
    public void initListener() {
        // Without a post, the header stays empty and no comments are requested.
        if (video == null) return;

        videoId = video.getId();
        ImageLoader.load(video.getPic(), ivAvatar, R.mipmap.default_avatar);
        tvNickname.setText(video.getNickname());
        tvContent.setText(video.getVideo_title());
        tvTime.setText(CinemaFormatter.formatPostTime(video.getCreatetime()));
        // tvNum and tvCommentNum show the same comments_num; publishCommentCountUpdate refreshes
        // both after a new comment.
        tvNum.setText(CountFormatter.formatCount(video.getComments_num()));

        // is_like is 1 for liked; the selected state switches the like icon.
        tvZan.setSelected(video.getIs_like() == 1);
        tvCommentNum.setText(CountFormatter.formatCount(video.getComments_num()));

        // 处理图片，最多 9 张
        List<String> picList = new ArrayList<>();
        // pic_url is a comma-separated list; "a,b,c" gives three items, and split drops trailing
        // empty items, so "a,b," gives two. Anything past the ninth item is cut off with subList.
        if (!TextUtils.isEmpty(video.getPic_url())) {
            String[] items = video.getPic_url().split(",");
            Collections.addAll(picList, items);
            if (picList.size() > 9) {
                picList = picList.subList(0, 9);
            }
        }

        // With no images the picture list is hidden; otherwise its contents are replaced and the
        // adapter redrawn.
        if (picList.size() == 0) {
            recyclerPic.setVisibility(View.GONE);
        } else {
            pictures.clear();
            pictures.addAll(picList);
            picAdapter.notifyDataSetChanged();
        }

        loadComments();

        if (openComment) {
            // The 300 ms delay gives the layout time to place tvPl before its screen position is
            // measured.
            tvContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToCommentSection();
                }
            }, 300);
        }
    }

    /**
     * Both lists use a vertical LinearLayoutManager with item animations off. The comment adapter
     * also receives the post author's id. A tap on a row opens the reply dialog for that comment.
     * A tap on the like view toggles its like, and a tap on the nickname or avatar opens that
     * user's profile.
     */
    public final void setupAdapters() {
        // 图片适配器
        recyclerPic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerPic.setItemAnimator(null);
        picAdapter = new TeletextPicAdapter(pictures);
        recyclerPic.setAdapter(picAdapter);

        // 评论适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        commentAdapter = new CommentAdapter(comments, video.getUserid());
        recyclerView.setAdapter(commentAdapter);

        // 评论交互回调
        commentAdapter.setChildClickListener(new CommentAdapter.OnChildCommentClickListener() {
            @Override
            public void onChildCommentClick(Comment comment, int position) {
                showReplyDialog(comment, position);
            }

            @Override
            public void onChildReplyClick(Comment comment, int position, int childPosition) {
                toggleCommentLike(comment, position, childPosition);
            }
        });

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Comment c = (Comment) adapter.getItem(position);
                showReplyDialog(c, position);
            }
        });

        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Comment c = (Comment) adapter.getItem(position);
                if (view.getId() == R.id.tvZan) {
                    // A childPosition of -1 tells toggleCommentLike that the top-level comment
                    // itself is the target.
                    toggleCommentLike(c, position, -1);
                }
                if (view.getId() == R.id.tvNickname || view.getId() == R.id.ivAvatar) {
                    ActivityNavigator.openUserInfo(activity, c.getUserid());
                }
            }
        });
    }

    /**
     * The new state is the opposite of the current one: any is_like other than "1" means like, "1"
     * means unlike. p_id is sent only when it is neither empty nor "0". On success, position
     * indexes comments and childPosition indexes that parent's child list, with a negative value
     * meaning the parent itself.
     */
    public final void toggleCommentLike(Comment item, int position, int childPosition) {
        String pId = "";
        if (!TextUtils.isEmpty(item.getP_id()) && !"0".equals(item.getP_id())) {
            pId = item.getP_id();
        }
        boolean isLike = !"1".equals(item.getIs_like());

        ApiRequests.likeComment(item.getId(), pId, isLike, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The comment is looked up again by the position captured when the like was
                // requested, not by the item object.
                Comment parent = comments.get(position);
                if (childPosition < 0) {
                    // 点赞父评论
                    if (isLike) {
                        parent.setIs_like("1");
                        // Likes are stored as a decimal string; "12" becomes "13" on like, and
                        // "12" becomes "11" on unlike.
                        parent.setLikes(String.valueOf(Long.parseLong(parent.getLikes()) + 1));
                    } else {
                        parent.setIs_like("0");
                        parent.setLikes(String.valueOf(Long.parseLong(parent.getLikes()) - 1));
                    }
                    commentAdapter.notifyItemChanged(position);
                } else {
                    // 点赞子评论 (局部刷新)
                    Comment child = parent.getChild().get(childPosition);
                    if (isLike) {
                        child.setIs_like("1");
                        child.setLikes(String.valueOf(Long.parseLong(child.getLikes()) + 1));
                    } else {
                        child.setIs_like("0");
                        child.setLikes(String.valueOf(Long.parseLong(child.getLikes()) - 1));
                    }

                    // A reply is updated by finding its like view on screen instead of rebinding
                    // the whole parent row. When the parent row or the reply row is not laid out,
                    // the lookups return null and only the model changes.
                    RecyclerView rvChild = (RecyclerView) commentAdapter.getViewByPosition(position, R.id.recyclerChild);
                    if (rvChild != null && rvChild.getAdapter() != null) {
                        CommentChildAdapter childAdapter = (CommentChildAdapter) rvChild.getAdapter();
                        TextView tvItemZan = (TextView) childAdapter.getViewByPosition(childPosition, R.id.tvZan);
                        if (tvItemZan != null) {
                            tvItemZan.setText(parent.getLikes());
                            // 更新点赞状态图标
                            if ("1".equals(child.getIs_like())) {
                                tvItemZan.setSelected(true);
                                tvItemZan.setText(child.getLikes());
                            } else {
                                tvItemZan.setSelected(false);
                                tvItemZan.setText(child.getLikes());
                            }
                        }
                    }
                }
            }
            // A failed request is only printed; the model and views keep their previous state.
            @Override public void onError(ApiException error) { error.printStackTrace(); }
        });
    }

    /**
     * Load-more starts disabled. Pull-to-refresh sets page back to 1 first, so loadComments clears
     * the list before adding the first page.
     */
    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadComments();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshlayout) { loadComments(); }
        });
    }

    /**
     * The send callback reorders the dialog's values for postComment (message before pId). After
     * the dialog closes, its input is cleared 200 ms later.
     */
    public final void initCommentDialog() {
        commentDialog = new CommentDialog(activity, R.style.centerDialog_style);
        commentDialog.setOnCommentSendListener(new CommentDialog.OnCommentSendListener() {
            @Override
            public void onCommentSend(String vId, String pId, String msg, String uName, String repliedId, int pos) {
                postComment(vId, msg, pId, repliedId, pos);
            }
        });

        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() { commentDialog.clearInput(); }
                }, 200);
            }
        });
    }

    /**
     * On a success status, the whole response is parsed as the new Comment. A pId that is empty or
     * "0" makes it a top-level comment appended at the end; otherwise it becomes a reply under
     * comments[position]. Only then is the post's count raised by one and published. A non-success
     * status changes nothing; a request error is shown as a toast.
     */
    public final void postComment(String vId, String msg, String pId, String repliedId, int position) {
        ApiRequests.postComment(vId, msg, pId, repliedId, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int state = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(TeletextDetailActivity.this.activity, state)) {
                        Comment newComment = JsonParser.parseObject(result, Comment.class);
                        if (TextUtils.isEmpty(pId) || "0".equals(pId)) {
                            addComment(newComment);
                        } else {
                            addReply(newComment, position);
                        }

                        video.setComments_num(video.getComments_num() + 1);
                        publishCommentCountUpdate();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
            @Override public void onError(ApiException error) { error.printStackTrace(); showToast(error.message); }
        });
    }

    /**
     * The bottom-bar and header counts are refreshed after 100 ms. Event 23 carries the list
     * position, the post id and the new count so the list screen can update its row.
     */
    public final void publishCommentCountUpdate() {
        tvCommentNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCommentNum.setText(CountFormatter.formatCount(video.getComments_num()));
                tvNum.setText(CountFormatter.formatCount(video.getComments_num()));
            }
        }, 100);

        // 通知列表页刷新数据
        Intent intent = new Intent();
        intent.putExtra("position", listPosition);
        intent.putExtra("id", video.getId());
        intent.putExtra("num", video.getComments_num());
        EventBusHelper.post(new EventMsg<Intent>(23, intent));
    }

    // 添加顶级评论
    public void addComment(Comment comment) {
        // The content view is shown again because a failed load may have switched the screen to
        // the error view.
        showContentView();
        comments.add(comment);
        commentAdapter.notifyDataSetChanged();
    }

    // 添加回复评论
    public void addReply(Comment reply, int position) {
        // position must be a valid index into comments. The reply is put first in the parent's
        // child list, and that list is created when it is still null. Only that row is redrawn.
        Comment p = comments.get(position);
        if (p.getChild() != null) {
            p.getChild().add(0, reply);
        } else {
            List<Comment> list = new ArrayList<>();
            list.add(reply);
            p.setChild(list);
        }
        commentAdapter.notifyItemChanged(position);
    }

    /**
     * The comment passed here becomes the reply target in the dialog, which returns its ids
     * through onCommentSend together with position.
     */
    public void showReplyDialog(Comment comment, int position) {
        if (commentDialog != null) {
            commentDialog.setCommentInfo(videoId, comment, position);
            commentDialog.show();
        }
    }

    /**
     * Requests the comments of videoId at the current page, 20 per page. Page 1 replaces the list,
     * and later pages append to it. Both the success path and the error path end the refresh
     * layout's refresh and load-more states.
     */
    public final void loadComments() {
        ApiRequests.getVideoComments(videoId, page, 20, new ApiCallback(activity) {
            @Override
            public void onSuccess(String result) {
                // Called before the status check, so the content view is shown even when the
                // server reports a failure status.
                showContentView();
                try {
                    JSONObject json = new JSONObject(result);
                    int state = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(TeletextDetailActivity.this.activity, state)) {
                        String list = json.optString("list");
                        List<Comment> newComments = JsonParser.parseList(list, Comment.class);
                        if (page == 1) comments.clear();
                        comments.addAll(newComments);
                        // 更新列表
                        if (commentAdapter != null) commentAdapter.notifyDataSetChanged();

                        // With no comments at all, this finishes the refresh and returns. An empty
                        // later page takes the finishLoadMoreWithNoMoreData() path and leaves page unchanged. Any other
                        // result advances page, for example from 2 to 3.
                        if (comments.size() == 0) {
                            refreshLayout.finishRefresh();
                            return;
                        } else if (newComments.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            page++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a non-empty page, a failure status or a parse exception; both
                // states are finished so the header and footer stop spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException error) {
                showErrorView();
                // Passing false reports the refresh and the load-more as failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onSingleClick(View v) {
        // The base class handling runs first for every click.
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.tv:
                scrollToCommentSection();
                break;
            case R.id.tvComment:
                if (commentDialog != null) {
                    // A null comment with position 0 opens the dialog for a new top-level comment
                    // rather than a reply.
                    commentDialog.setCommentInfo(videoId, null, 0);
                    commentDialog.show();
                }
                break;
            case R.id.tvShare:
                // The share popup is built once and reused. When the post is deleted from it,
                // event 24 carries the post id and this screen closes.
                if (sharePop == null) {
                    sharePop = new SharePop(activity);
                    sharePop.setOnPopItemClickListener(new SharePop.OnPopItemClickListener() {
                        @Override public void onFavOrFollowChanged(VideoEntity e, int p) {}
                        @Override public void onVideoDeleted(VideoEntity entity, int position) {
                            EventBusHelper.post(new EventMsg<String>(24, video.getId()));
                            finish();
                        }
                    });
                }
                // -1 is passed as the popup's list position for this post.
                sharePop.bindVideo(video, -1);
                sharePop.showAtBottom();
                break;
            case R.id.tvZan:
                // The like request is made only when requireLogin returns true.
                if (UserSession.requireLogin()) {
                    toggleVideoLike();
                }
                break;
        }
    }

    /**
     * is_like 0 means the call is a like, and any other value means an unlike. On success the like
     * count string moves by one, the id is marked or unmarked in IdFlagStore, the button state is
     * refreshed and event 22 announces the change. On failure nothing changes.
     */
    public final void toggleVideoLike() {
        final boolean isLike = video.getIs_like() == 0;
        ApiRequests.likeVideo(UserSession.getMobile(), video.getId(), isLike, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLike) {
                    video.setIs_like(1);
                    video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) + 1));
                    IdFlagStore.markLiked(video.getId());
                } else {
                    video.setIs_like(0);
                    video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) - 1));
                    IdFlagStore.unmarkLiked(video.getId());
                }
                tvZan.setSelected(video.getIs_like() == 1);
                // 通知点赞状态变化
                EventBusHelper.post(new EventMsg<String>(22, video.getId()));
            }
            @Override public void onError(ApiException error) { error.printStackTrace(); }
        });
    }

    /**
     * The comment anchor's screen y is the scroll target.
     */
    public final void scrollToCommentSection() {
        int[] location = new int[2];
        tvPl.getLocationOnScreen(location);
        scrollToOffset(location[1]);
    }

    /**
     * Scrolls by the distance between the target's screen y and the scroll view's top. For
     * example, an anchor at 1400 with the view top at 200 scrolls by 1200. The top is measured
     * once and cached, but a view whose top really is at 0 is measured again on every call.
     */
    public void scrollToOffset(int y) {
        if (screenOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            screenOffset = location[1];
        }
        int delta = y - screenOffset;
        scrollView.fling(delta);
        scrollView.smoothScrollBy(0, delta);
    }
}
