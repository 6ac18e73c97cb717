/*
 * Bottom sheet of actions for one video: follow the author, favorite, copy a link, report or
 * delete. The constructor inflates and binds the layout from a BaseActivity context. bindVideo
 * must run next, because it stores the video and position that the click handlers read and sets
 * row visibility and button states from the entity's flags. showAtBottom dims the activity window,
 * and the dismiss listener restores it. Follow and favorite call the API and, only on success,
 * update the entity, the button and IdFlagStore before notifying OnPopItemClickListener; delete
 * notifies the listener on success alone.
 */
package com.dc.aikan.ui.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.JuBaoActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import app.core.UserSession;
import app.api.ApiRequests;
import app.api.ApiCallback;
import app.api.ApiException;
import app.util.IdFlagStore;

import java.util.HashMap;

public class SharePop extends PopupWindow {

    @BindView(R.id.ivFollow)
    public ImageView ivFollow;
    @BindView(R.id.tvFollow)
    public TextView tvFollow;
    @BindView(R.id.ly_follow)
    public LinearLayout lyFollow;
    @BindView(R.id.ivFav)
    public ImageView ivFav;
    @BindView(R.id.tvFav)
    public TextView tvFav;
    @BindView(R.id.ly_fav)
    public LinearLayout lyFav;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.ly_activity)
    public LinearLayout lyActivity;
    @BindView(R.id.ly_copy_link)
    public LinearLayout lyCopyLink;
    @BindView(R.id.ly_wechat)
    public LinearLayout lyWechat;
    @BindView(R.id.ly_wechat_circle)
    public LinearLayout lyWechatCircle;
    @BindView(R.id.ly_qq)
    public LinearLayout lyQq;
    @BindView(R.id.ly_qzone)
    public LinearLayout lyQzone;
    @BindView(R.id.ly_download)
    public LinearLayout lyDownload;
    @BindView(R.id.ly_jubao)
    public LinearLayout lyJubao;
    @BindView(R.id.ly_delete)
    public LinearLayout lyDelete;
    /**
     * Cast from the constructor's context and used for window dimming, the clipboard, toasts and
     * starting the report screen.
     */
    public BaseActivity activity;
    public View contentView;
    /**
     * Set by bindVideo. The API callbacks report these fields to the listener, not the arguments
     * passed to the toggle or delete methods.
     */
    public VideoEntity video;
    public int position;
    public OnPopItemClickListener popItemClickListener;

    public void setOnPopItemClickListener(OnPopItemClickListener popItemClickListener) {
        this.popItemClickListener = popItemClickListener;
    }

    public SharePop(Context context) {
        super(context);
        // 分享结果回调（创建后未被使用）
        new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                activity.showToast(activity.getResources().getString(R.string.ssdk_sms_dialog_send_success));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        };
        // Throws ClassCastException when the popup is created from a context that is not a
        // BaseActivity.
        activity = (BaseActivity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup size comes from the explicit full width and
        // content height set below.
        contentView = inflater.inflate(R.layout.pop_share, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // 设置弹窗的宽度和高度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // Focus plus outside-touchable, together with the background drawable set next, lets the
        // back key and taps outside dismiss the popup.
        setFocusable(true);
        // 设置弹窗的背景
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.showPopupAnimation);

        // 设置弹窗消失的监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every kind of dismissal and undoes the 0.65 dim applied by
                // showAtBottom.
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Call before showing. The owner check compares the video's user id with the session's, so
     * getUserid must not return null. Example: your own video shows delete and hides follow and
     * report, while someone else's video shows follow and report and hides delete. Returns this so
     * showAtBottom can be chained.
     */
    public SharePop bindVideo(VideoEntity video, int position) {
        this.video = video;
        this.position = position;
        //隐藏关注、下载、举报按钮，显示删除按钮
        if (video.getUserid().equals(UserSession.getUserId())) {
            lyFollow.setVisibility(View.GONE);
            lyDownload.setVisibility(View.GONE);
            lyJubao.setVisibility(View.GONE);
            lyDelete.setVisibility(View.VISIBLE);
        } else {
            //显示关注、举报按钮
            lyFollow.setVisibility(View.VISIBLE);
            lyDownload.setVisibility(View.GONE);
            lyJubao.setVisibility(View.VISIBLE);
            lyDelete.setVisibility(View.GONE);
        }
        //隐藏收藏按钮
        if (video.getType() == 1) {
            lyFav.setVisibility(View.GONE);
        } else {
            lyFav.setVisibility(View.VISIBLE);
        }
        //关注按钮状态
        if (video.getIs_fans() == 1) {
            ivFollow.setSelected(true);
            tvFollow.setText(StringUtils.getString(R.string.text_followed));
        } else {
            ivFollow.setSelected(false);
            tvFollow.setText(StringUtils.getString(R.string.mine_follow));
        }
        //收藏按钮状态
        if (video.getIs_fav() == 1) {
            ivFav.setSelected(true);
            tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
        } else {
            ivFav.setSelected(false);
            tvFav.setText(StringUtils.getString(R.string.text_fav));
        }
        return this;
    }

    public void showAtBottom() {
        // Dims the whole activity window behind the popup before it appears.
        setWindowAlpha(0.65f);
        // 显示PopupWindow
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // The window attributes must be written back with setAttributes for the new alpha to take
        // effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @OnClick({R.id.ly_activity, R.id.ly_copy_link, R.id.ly_wechat, R.id.ly_wechat_circle, R.id.ly_qq, R.id.ly_qzone, R.id.ly_follow, R.id.ly_download, R.id.ly_fav, R.id.ly_jubao, R.id.ly_delete, R.id.tvCancel})
    public void onViewClicked(View view) {
        // Follow, favorite, report and delete need a logged-in session; when requireLogin returns
        // false, the popup is only dismissed.
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.ly_follow:
                if (UserSession.requireLogin()){
                    // The popup stays open so the follow button can update in place when the
                    // request succeeds.
                    toggleFollow(video, position);
                }else{
                    dismiss();
                }
                break;
            case R.id.ly_fav:
                if (UserSession.requireLogin()){
                    toggleFavorite(video, position);
                }else{
                    dismiss();
                }
                break;
            case R.id.ly_activity:
                ToastUtils.showShort("敬请期待");
                break;
            case R.id.ly_copy_link:
                // Puts a fixed text on the system clipboard and confirms with a toast; the popup
                // stays open.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("http://www.share-site.example/");
                ToastUtils.showShort("已复制");
                break;
            case R.id.ly_jubao:
                if (UserSession.requireLogin()){
                    // Opens the report screen with the video id without dismissing the popup.
                    activity.startActivity(JuBaoActivity.createIntent(activity,video.getId()));
                }else{
                    dismiss();
                }
                break;
            case R.id.ly_delete:
                if (UserSession.requireLogin()){
                    // The popup closes right after the request is sent, without waiting for the
                    // result; the listener is told later if the request succeeds.
                    deleteVideo(video, position);
                    dismiss();
                }else{
                    dismiss();
                }
                break;
        }
    }

    /**
     * Sends the video id with status 999. On success the listener receives the bound video and
     * position fields. On error the exception is only printed and nothing is reported.
     */
    public final void deleteVideo(VideoEntity item, int position) {
        ApiRequests.setVideoStatus(item.getId(), 999, new ApiCallback(activity) {
            @Override
            public void onSuccess(String response) {
                if (popItemClickListener!=null){
                    popItemClickListener.onVideoDeleted(video, SharePop.this.position);
                }
            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * Toggle favorite on this video and update the UI.
     */
    public final void toggleFavorite(VideoEntity item, int position) {
        // A null item returns without sending a request.
        if (item == null) return;
        // The direction comes from the current flag: is_fav 0 requests a favorite, and any other
        // value requests an unfavorite. Example: is_fav 0 sends true, and on success sets is_fav
        // to 1, selects the icon, shows the finished label and marks the id in IdFlagStore.
        boolean isFavNow = item.getIs_fav() == 0;
        ApiRequests.favoriteVideo(item.getId(), isFavNow, new ApiCallback(activity) {
            @Override
            public void onSuccess(String response) {
                // The entity, the button and IdFlagStore change only after the server reports
                // success, so a failed request leaves them as they were.
                if (isFavNow) {
                    item.setIs_fav(1);
                    ivFav.setSelected(true);
                    tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
                    IdFlagStore.markFavorite(item.getId());
                } else {
                    item.setIs_fav(0);
                    ivFav.setSelected(false);
                    tvFav.setText(StringUtils.getString(R.string.text_fav));
                    IdFlagStore.unmarkFavorite(item.getId());
                }
                // Favorite and follow report through the same callback, passing the bound fields.
                if (popItemClickListener!=null){
                    popItemClickListener.onFavOrFollowChanged(video, SharePop.this.position);
                }

            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
            }
        });
    }
    /**
     * Toggle follow on this video's author and update the UI.
     */
    public final void toggleFollow(VideoEntity item, int position) {
        // item must be non-null here. The scheme matches toggleFavorite but is keyed on the
        // author's user id: is_fans 0 sends a follow, and any other value sends an unfollow.
        boolean isFollowNow = item.getIs_fans() == 0;
        ApiRequests.followUser(item.getUserid(), isFollowNow, new ApiCallback(activity) {
            @Override
            public void onSuccess(String response) {
                if (isFollowNow) {
                    item.setIs_fans(1);
                    ivFollow.setSelected(true);
                    tvFollow.setText(StringUtils.getString(R.string.text_followed));
                    IdFlagStore.markUserFollowed(item.getUserid());
                } else {
                    item.setIs_fans(0);
                    ivFollow.setSelected(false);
                    tvFollow.setText(StringUtils.getString(R.string.mine_follow));
                    IdFlagStore.unmarkUserFollowed(item.getUserid());
                }
                if (popItemClickListener!=null){
                    popItemClickListener.onFavOrFollowChanged(video, SharePop.this.position);
                }

            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * Callbacks from the popup's API actions; both receive the video and list position that were
     * given to bindVideo.
     */
    public interface OnPopItemClickListener {
        void onFavOrFollowChanged(VideoEntity video, int position);

        void onVideoDeleted(VideoEntity video, int position);
    }
}
