package com.dc.aikan.view.video;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dc.aikan.ui.dialog.VideoSpeedPop;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Player with a cover image and, in its full-screen copy, like / vote / favourite buttons (a
 * column on the right for a portrait screen, a row at the bottom for landscape). The state can be
 * saved into a detached player and cloned back, to hand playback from a list to a detail page.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public ImageView coverImage;
    public LinearLayout buttonLayout;
    public TextView zanView;
    public TextView voteView;
    public TextView favView;
    public TextView speedView;
    public VideoSpeedPop speedPop;
    public OnButtonClickListener listener;
    public String coverUrl;
    public int defaultRes;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(coverImage);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER);
        zanView = addButton(context, "赞");
        voteView = addButton(context, "票");
        favView = addButton(context, "收藏");
        zanView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onZanClick();
            }
        });
        voteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVoteClick();
            }
        });
        favView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFavClick();
            }
        });
        addView(buttonLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The speed panel opens on the current rate; a pick sets the rate of this player.
        speedView = new TextView(context);
        speedView.setText("倍速");
        speedView.setTextColor(Color.WHITE);
        speedView.setPadding(24, 24, 24, 24);
        speedView.setOnClickListener(v -> {
            speedPop = new VideoSpeedPop(scanForActivity(getContext()));
            speedPop.checkSpeed(getSpeed());
            speedPop.setSpeedListener(this::setSpeed);
            speedPop.showAtRightCenter();
        });
        addView(speedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        buttonLayout.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setFullType(false);
    }

    public final TextView addButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.RED, Color.WHITE}));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        buttonLayout.addView(button);
        return button;
    }

    public void loadCoverImage(String url, int res) {
        coverUrl = url;
        defaultRes = res;
        // frame() picks the frame at 1 s when the address is a video rather than an image.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().error(res).placeholder(res))
                .load(url)
                .into(coverImage);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setData(boolean isLike, String likes) {
        zanView.setSelected(isLike);
        zanView.setText("赞 " + likes);
    }

    public void setVote(boolean isVote, String votes) {
        voteView.setSelected(isVote);
        voteView.setText("票 " + votes);
    }

    public void setFav(boolean isFav) {
        favView.setSelected(isFav);
    }

    /**
     * Landscape puts the buttons in a row at the bottom, portrait in a column on the right.
     */
    public void setFullType(boolean landscape) {
        buttonLayout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        LayoutParams params = (LayoutParams) buttonLayout.getLayoutParams();
        params.gravity = landscape ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.END | Gravity.CENTER_VERTICAL;
        buttonLayout.setLayoutParams(params);
    }

    /**
     * The full-screen copy gets the same cover and button listener.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        SampleCoverVideo full = (SampleCoverVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        full.listener = listener;
        if (coverUrl != null) {
            full.loadCoverImage(coverUrl, defaultRes);
        }
        return full;
    }

    public void setSwitchUrl(String url) {
        mUrl = url;
    }

    public void setSwitchCache(boolean cache) {
        mCache = cache;
    }

    public void setSwitchTitle(String title) {
        mTitle = title;
        mTitleTextView.setText(title);
    }

    /**
     * A detached player holding this one's address, title, tag, position, callback and play state.
     */
    public SampleCoverVideo saveState() {
        SampleCoverVideo state = new SampleCoverVideo(getContext());
        cloneParams(this, state);
        return state;
    }

    public void cloneState(SampleCoverVideo state) {
        cloneParams(state, this);
    }

    public interface OnButtonClickListener {
        void onZanClick();

        void onVoteClick();

        void onFavClick();
    }
}
