/*
 * Shows a paged list of comments for one video inside VideoDetailActivity, with each comment's
 * replies nested in its row. onAttach casts the host activity, and taps on comments or replies are
 * passed to its showReplyDialog. The activity sends new entries back through addComment and
 * addChildComment, which change the shared comments list that backs the adapter. Paging works like
 * a page counter: refresh goes back to 1, load-more asks for the current page, and a successful
 * non-empty response moves it forward. An event-bus message with code 18 reloads from page 1.
 */
package com.dc.aikan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.Comment;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter2.CommentAdapter;
import app.adapter2.CommentChildAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频详情评论
 */
public class DetailCommentFragment extends BaseFragment {
    /**
     * Set by DetailCommentFragment_ViewBinding; null before the view is bound.
     */
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) public SmartRefreshLayout refreshLayout;
    private List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Next page of comments to request: refresh sets it to 1, and it goes up after each non-empty
     * success.
     */
    public int page = 1;
    private String videoId;
    private String userId;
    /**
     * The activity this fragment is attached to, used to open the reply dialog.
     */
    private VideoDetailActivity hostActivity;

    public static DetailCommentFragment newInstance(String id, String userId) {
        Bundle args = new Bundle();
        args.putString("video_id", id);
        args.putString("user_id", userId);
        DetailCommentFragment fragment = new DetailCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a VideoDetailActivity; attaching to any other context throws
        // ClassCastException.
        hostActivity = (VideoDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Both ids come from the bundle set by newInstance; userId is handed to the adapter when
        // the list is set up.
        videoId = getArguments().getString("video_id");
        userId = getArguments().getString("user_id");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void lazyLoad() {
        initRefreshLayout();
        initRecyclerView();
        // Runs after the refresh layout and adapter exist, so the response can notify the adapter
        // and finish the refresh.
        loadCommentsDelayed();
    }

    private void loadCommentsDelayed() {
        // The loading state is posted 30 ms later, while the request starts at once.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        }, 30);
        loadComments();
    }

    @Override
    public void onInvisible() {
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        // The adapter is created around the same comments list that loadComments, addComment and
        // addChildComment change.
        adapter = new CommentAdapter(comments, userId);
        recyclerView.setAdapter(adapter);
        adapter.setChildClickListener(new CommentAdapter.OnChildCommentClickListener() {
            @Override
            public void onChildCommentClick(Comment comment, int position) {
                hostActivity.showReplyDialog(comment, position);
            }

            // Here parentPosition is the parent row and position is the index of the reply inside
            // that row, matching toggleLike's parameter order.
            @Override
            public void onChildReplyClick(Comment comment, int parentPosition, int position) {
                toggleLike(comment, parentPosition, position);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap on a top-level row opens the reply dialog with that row's index, which
                // addChildComment later uses to find the parent.
                Comment comment = (Comment) adapter.getItem(position);
                hostActivity.showReplyDialog(comment, position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Comment comment = (Comment) adapter.getItem(position);
                if (view.getId() == R.id.tvZan) {
                    // A like on a top-level comment passes -1 as childPosition, meaning the row's
                    // own comment is toggled.
                    toggleLike(comment, position, -1);
                }
                if (view.getId() == R.id.tvNickname || view.getId() == R.id.ivAvatar) {
                    // Tapping the nickname or avatar opens that commenter's profile.
                    ActivityNavigator.openUserInfo(context, comment.getUserid());
                }
            }
        });
    }


    /**
     * position indexes comments, and childPosition indexes that comment's child list; a negative
     * childPosition means the parent comment itself.
     */
    private void toggleLike(final Comment comment, final int position, final int childPosition) {
        // The parent id is sent only when it is non-empty and not "0"; otherwise an empty string
        // is sent.
        String pid = "";
        if (!TextUtils.isEmpty(comment.getP_id()) && !"0".equals(comment.getP_id())) {
            pid = comment.getP_id();
        }
        // zan is true for a like and false for an unlike: an is_like of "1" gives false, any other
        // value gives true.
        final boolean zan = !"1".equals(comment.getIs_like());
        ApiRequests.likeComment(comment.getId(), pid, zan, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response body is not read; any success updates the local model, using the
                // list entry at position at callback time.
                Comment cParent = comments.get(position);
                if (childPosition < 0) {
                    if (zan) {
                        cParent.setIs_like("1");
                        // likes is stored as a numeric string, so "12" becomes "13"; a value that
                        // is not a number throws NumberFormatException.
                        cParent.setLikes(String.valueOf(Long.parseLong(cParent.getLikes()) + 1));
                    } else {
                        cParent.setIs_like("0");
                        cParent.setLikes(String.valueOf(Long.parseLong(cParent.getLikes()) - 1));
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    Comment cChild = cParent.getChild().get(childPosition);
                    if (zan) {
                        cChild.setIs_like("1");
                        cChild.setLikes(String.valueOf(Long.parseLong(cChild.getLikes()) + 1));
                    } else {
                        cChild.setIs_like("0");
                        cChild.setLikes(String.valueOf(Long.parseLong(cChild.getLikes()) - 1));
                    }
                    // The reply's like view is updated directly inside the nested list.
                    // getViewByPosition returns null for rows not on screen, and then only the
                    // model changes, to be shown when the row is bound again.
                    RecyclerView innerRecyclerview = (RecyclerView) adapter.getViewByPosition(position, R.id.recyclerChild);
                    if (innerRecyclerview != null) {
                        CommentChildAdapter innerAdapter = (CommentChildAdapter) innerRecyclerview.getAdapter();
                        if (innerAdapter != null) {
                            TextView zanView = (TextView) innerAdapter.getViewByPosition(childPosition, R.id.tvZan);
                            if (zanView != null) {
                                zanView.setText(cParent.getLikes());
                                if ("1".equals(cChild.getIs_like())) {
                                    // The selected state follows is_like, and the text is set to
                                    // the reply's own like count.
                                    zanView.setSelected(true);
                                    zanView.setText(cChild.getLikes());
                                } else {
                                    zanView.setSelected(false);
                                    zanView.setText(cChild.getLikes());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response replace the list.
                page = 1;
                loadComments();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadComments();
            }
        });

    }


    private void loadComments() {
        // Requests 20 comments of the current page for this video.
        ApiRequests.getVideoComments(videoId, page, 20, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                showContent();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, status)) {
                        List<Comment> data = JsonParser.parseList(jsonObject.optString("list"), Comment.class);
                        if (page == 1) {
                            comments.clear();
                        }
                        comments.addAll(data);
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // With no comments at all, the empty state is shown and only the refresh
                        // indicator is finished.
                        if (comments.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            return;
                        }
                        // Content is shown again after 300 ms, after the showContent at the start
                        // of onSuccess.
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showContent();
                            }
                        }, 300);
                        // An empty later page ends load-more with no more data and leaves page
                        // unchanged.
                        if (data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        page += 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a non-empty page, a non-success status or a parse exception.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {
                showError();
                // Passing false finishes both indicators as failed; page is unchanged, so a retry
                // asks for the same page again.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Puts a new comment at the top and redraws everything. Before lazyLoad creates the adapter,
     * only showContent runs and the comment is not added.
     */
    public void addComment(Comment comment) {
        showContent();
        if (comments != null && adapter != null) {
            comments.add(0, comment);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a reply at the front of the parent's replies, creating the list when it is null.
     * position must be a valid index into comments.
     */
    public void addChildComment(Comment reply, int position) {
        if (this.comments != null && adapter != null) {
            Comment comm = this.comments.get(position);
            if (comm.getChild() != null) {
                comm.getChild().add(0, reply);
            } else {
                List<Comment> child = new ArrayList<>();
                child.add(reply);
                comm.setChild(child);
            }
            // Only the parent row is redrawn, which rebinds its nested reply list.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onEventMessage(EventMsg event) {
        super.onEventMessage(event);
        // Reloads from page 1 only for event code 18 and only once a video id has been read.
        if (event != null && event.getCode() == 18 && !TextUtils.isEmpty(videoId)) {
            page = 1;
            loadComments();
        }
    }
}
