/*
 * Shows the detail screen for one CinemaEntity passed in the intent, with header, like and
 * favourite toggles, an ad strip and a set of list sections that depends on the entity's type.
 * initData finds the views and, per type 1, 2, 161 or 162, creates only the adapters that type
 * needs, each bound to one of the activity's list fields. initListener renders the intent data at
 * once and fires the network requests; their callbacks refill those lists in place and show or
 * hide sections, and a null adapter means its section never receives data. requestCinemaDetail
 * replaces cinema and calls refreshUi again, and popups are sized from the scroll offset recorded
 * by the scroll listener in initTopBar.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.AdEntity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.Selections;
import com.dc.aikan.model.VarietyTab;
import com.dc.aikan.ui.dialog.DetailIntroPop;
import com.dc.aikan.ui.dialog.DetailTvSelectionPop;
import com.dc.aikan.view.DividerLine;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.GuessLikeAdapter;
import app.adapter2.HomeGuessLikeAdapter;
import app.adapter2.SelectionsAdapter;
import app.adapter2.VarietyDetailAdapter;
import app.ui.callback.OnCompleteListener;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.EventBusHelper;
import app.util.ImageLoader;
import app.util.json.JsonParser;
import app.util.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The adapters keep references to the list fields below, so every callback refills those same list
 * objects with clear and addAll instead of assigning new lists; replacing a list would leave its
 * adapter drawing the old one.
 */
public class DetailActivity extends BaseActivity {

    /**
     * Starts as the intent extra and is later replaced by the server detail in
     * requestCinemaDetail; when the extra is missing it stays null, and refreshUi and initListener
     * then do nothing.
     */
    public CinemaEntity cinema;
    public ImageView backIcon;
    public ImageView pictureImage;
    public TextView playTitleText;
    public TextView titleText;
    public TextView scoreText;
    public TextView infoText;
    public ImageView zanIcon;
    public TextView zanText;
    public ImageView favIcon;
    public NestedScrollView scrollView;
    public LinearLayout topLayout;

    /**
     * Keeps 161 when the intent carries no entity; it chooses which sections initData builds, the
     * page size in initListener, the ad request argument and which data the selection popup gets.
     */
    public int cinemaType = 161;
    public LinearLayout adLayout;
    /**
     * Null until requestAdData parses an ad, so tapping the ad layout does nothing before that.
     */
    public AdEntity adEntity;
    public ImageView adImage;
    public TextView adTitleText;
    public View movieSetLayout;
    public TextView tvSelectionsTitle;
    public View tvSelectionsLayout;
    public TextView varietyTitle;
    public CommonTabLayout tabLayout;
    public View varietySelectionsLayout;
    public RecyclerView varietyRecycler;
    public View momentsLayout;
    public View guessLikeLayout;

    public DetailIntroPop introPop;
    public DetailTvSelectionPop tvSelectionPop;

    /**
     * Scroll distance of the page, capped at picture height minus top bar height;
     * computePopupHeight adds it so popups grow as the picture scrolls away.
     */
    public int scrollOffset = 0;
    public int popupHeight = 0;
    /**
     * Only the adapters for the current type are created in initData; the others stay null and
     * every use below checks for that.
     */
    public HomeGuessLikeAdapter movieSetAdapter;
    public VarietyDetailAdapter thisWatchAdapter;
    public GuessLikeAdapter momentsAdapter;
    public GuessLikeAdapter guessLikeAdapter;
    public VarietyDetailAdapter varietyAdapter;
    public SelectionsAdapter selectionsAdapter;

    public List<CinemaEntity> thisWatchList = new ArrayList<>();
    public List<CinemaEntity> movieSetList = new ArrayList<>();
    public List<CinemaEntity> momentsList = new ArrayList<>();
    public List<CinemaEntity> guessLikeList = new ArrayList<>();
    public List<CinemaEntity> varietyList = new ArrayList<>();
    public List<Selections> selectionsList = new ArrayList<>();
    /**
     * Null until requestVarietyTabs succeeds; each entry's getData list is copied into varietyList
     * when its tab is selected, and the whole list goes to the selection popup.
     */
    public List<VarietyTab> varietyTabs;


    /**
     * Types 1, 2, 161 and 162 open this screen with the entity under the key "cinema"; any other
     * type opens WebViewActivity.newIntent instead, so for example type 3 never reaches initData's
     * unknown-type branch through this factory.
     */
    public static Intent createIntent(Context context, CinemaEntity cinema) {
        if (cinema.getType() == 1
                || cinema.getType() == 2
                || cinema.getType() == 161
                || cinema.getType() == 162) {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("cinema", cinema);
            return intent;
        } else {
            return WebViewActivity.newIntent(context, cinema);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With fitsSystemWindows off the content can draw under the status bar, so the header
        // picture reaches the top edge; initTopBar pads the top bar by the status bar height to
        // keep its icons below it.
        getBaseLayout().setFitsSystemWindows(false);
        // Reads the key written by createIntent; a null result leaves cinemaType at its default of
        // 161.
        cinema = (CinemaEntity) getIntent().getSerializableExtra("cinema");
        if (cinema != null) {
            cinemaType = cinema.getType();
        }

        scrollView = findViewById(R.id.scrollView);
        topLayout = findViewById(R.id.layoutTop);
        backIcon = findViewById(R.id.ivBack);
        playTitleText = findViewById(R.id.tvTitlePlay);
        pictureImage = findViewById(R.id.ivPicture);
        titleText = findViewById(R.id.tvTitle);
        scoreText = findViewById(R.id.tvFen);
        infoText = findViewById(R.id.tvInfo);
        zanIcon = findViewById(R.id.ivZan);
        zanText = findViewById(R.id.tvZan);
        favIcon = findViewById(R.id.ivLike);
        ImageView downloadIcon = findViewById(R.id.tvDownload);
        ImageView mIvShare = findViewById(R.id.ivShare);

        //绑定点击事件
        mIvShare.setOnClickListener(this);
        favIcon.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        zanText.setOnClickListener(this);
        infoText.setOnClickListener(this);
        pictureImage.setOnClickListener(this);
        playTitleText.setOnClickListener(this);

        adLayout = findViewById(R.id.layoutDetailAd);
        adImage = findViewById(R.id.ivAD);
        adTitleText = findViewById(R.id.tvAdTitle);
        ImageView mIvAdClose = findViewById(R.id.ivAdClose);

        adLayout.setOnClickListener(this);

        // Every section inflates the same child ids (tvTitleL, tvTitleR, recyclerrView,
        // layoutBottom), so children are looked up inside each section view; an activity-wide
        // findViewById would return the first match in the whole layout.
        movieSetLayout = findViewById(R.id.layoutMovieSet);
        TextView mTvTitleLMovie = movieSetLayout.findViewById(R.id.tvTitleL);
        TextView mTvTitleRMovie = movieSetLayout.findViewById(R.id.tvTitleR);
        RecyclerView mRecyclerViewMovieSet = movieSetLayout.findViewById(R.id.recyclerrView);
        LinearLayout mLayoutBottomMovie = movieSetLayout.findViewById(R.id.layoutBottom);


        mTvTitleLMovie.setText(getStringRes(R.string.text_movie_set));
        mTvTitleRMovie.setText(getStringRes(R.string.text_more));
        // The movie set section hides its footer and right-hand title; only type 161 later gives
        // the right title a listener.
        mLayoutBottomMovie.setVisibility(View.GONE);
        mTvTitleRMovie.setVisibility(View.GONE);


        tvSelectionsLayout = findViewById(R.id.layoutTvSelections);
        RelativeLayout mRlTitleSelections = tvSelectionsLayout.findViewById(R.id.rlTitle);
        TextView mTvTitleLSelections = tvSelectionsLayout.findViewById(R.id.tvTitleL);
        tvSelectionsTitle = tvSelectionsLayout.findViewById(R.id.tvTitleCenter);
        TextView mTvTitleRSelections = tvSelectionsLayout.findViewById(R.id.tvTitleR);
        RecyclerView mRecyclerViewSelections = tvSelectionsLayout.findViewById(R.id.recyclerrView);

        // Tapping the whole title row of the episode section opens the selection popup through
        // onSingleClick.
        mRlTitleSelections.setOnClickListener(this);

        varietySelectionsLayout = findViewById(R.id.layoutVarietySelections);
        TextView mTvTitleLVariety = varietySelectionsLayout.findViewById(R.id.tvTitleL);
        varietyTitle = varietySelectionsLayout.findViewById(R.id.tvTitleCenter);
        TextView mTvTitleRVariety = varietySelectionsLayout.findViewById(R.id.tvTitleR);
        tabLayout = varietySelectionsLayout.findViewById(R.id.tlTab);
        varietyRecycler = varietySelectionsLayout.findViewById(R.id.recyclerrView);

        // The selections section stays hidden until requestVarietyTabs finds at least one tab.
        mTvTitleLVariety.setText(getStringRes(R.string.text_selections));
        mTvTitleRVariety.setText(getStringRes(R.string.text_more));


        momentsLayout = findViewById(R.id.layoutMoments);
        TextView mTvTitleLMoments = momentsLayout.findViewById(R.id.tvTitleL);
        TextView mTvTitleRMoments = momentsLayout.findViewById(R.id.tvTitleR);
        RecyclerView mRecyclerrViewMoments = momentsLayout.findViewById(R.id.recyclerrView);
        LinearLayout mLayoutBottomMoments = momentsLayout.findViewById(R.id.layoutBottom);

        mTvTitleLMoments.setText(getStringRes(R.string.text_movie_moments));
        mTvTitleRMoments.setText(getStringRes(R.string.text_more));
        mTvTitleRMoments.setVisibility(View.GONE);
        mLayoutBottomMoments.setVisibility(View.GONE);


        guessLikeLayout = findViewById(R.id.layoutGuessLike);
        TextView mTvTitleLGuess = guessLikeLayout.findViewById(R.id.tvTitleL);
        TextView mTvTitleRGuess = guessLikeLayout.findViewById(R.id.tvTitleR);
        RecyclerView mRecyclerViewGuess = guessLikeLayout.findViewById(R.id.recyclerrView);
        LinearLayout mLayoutBottomGuess = guessLikeLayout.findViewById(R.id.layoutBottom);

        mTvTitleLGuess.setText(getStringRes(R.string.home_guess_like));
        mTvTitleRGuess.setText(getStringRes(R.string.text_more));
        mTvTitleRGuess.setVisibility(View.GONE);
        mLayoutBottomGuess.setVisibility(View.GONE);

        // Must run after topLayout, pictureImage, scrollView and playTitleText are assigned above,
        // since initTopBar uses them directly.
        initTopBar();

        backIcon.setOnClickListener(this);
        mIvAdClose.setOnClickListener(this);
        mLayoutBottomMoments.setOnClickListener(view -> {
        });
        mLayoutBottomGuess.setOnClickListener(v -> {
        });


        // Which adapters get created here decides which later callbacks can fill data; a section
        // whose adapter is not created here stays empty. Type 1 gets the horizontal movie set and
        // the vertical moments list.
        if (cinemaType == 1) {
            movieSetLayout.setVisibility(View.VISIBLE);
            momentsLayout.setVisibility(View.VISIBLE);
            mTvTitleRMovie.setOnClickListener(v -> {
            });
            mRecyclerViewMovieSet.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            mRecyclerViewMovieSet.setAdapter(movieSetAdapter = new HomeGuessLikeAdapter(movieSetList));

            // The moments list gets 10dp side margins and a white 10dp divider between items;
            // types 2 and 162 repeat the same setup below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerrViewMoments.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = SizeUtils.dp2px(10.0F);
            mRecyclerrViewMoments.setLayoutParams(layoutParams);
            mRecyclerrViewMoments.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            DividerLine dividerLine = new DividerLine(1);
            dividerLine.setColor(activity.getResources().getColor(R.color.white));
            dividerLine.setSize(SizeUtils.dp2px(10.0F));
            mRecyclerrViewMoments.addItemDecoration(dividerLine);
            mRecyclerrViewMoments.setAdapter(momentsAdapter = new GuessLikeAdapter(momentsList, true));

        } else if (cinemaType == 2) {
            tvSelectionsLayout.setVisibility(View.VISIBLE);
            momentsLayout.setVisibility(View.VISIBLE);

            mTvTitleLSelections.setText(getStringRes(R.string.text_selections));
            // The center title is cleared here and later set from getUpdate_tc in refreshUi when
            // that value is non-empty.
            tvSelectionsTitle.setText("");
            mTvTitleRSelections.setText("");
            mRecyclerViewSelections.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            mRecyclerViewSelections.setAdapter(selectionsAdapter = new SelectionsAdapter(selectionsList));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerrViewMoments.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = SizeUtils.dp2px(10.0F);
            mRecyclerrViewMoments.setLayoutParams(layoutParams);
            mRecyclerrViewMoments.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            DividerLine dividerLine = new DividerLine(1);
            dividerLine.setColor(activity.getResources().getColor(R.color.white));
            dividerLine.setSize(SizeUtils.dp2px(10.0F));
            mRecyclerrViewMoments.addItemDecoration(dividerLine);
            mRecyclerrViewMoments.setAdapter(momentsAdapter = new GuessLikeAdapter(momentsList, true));

        } else if (cinemaType == 161) {
            movieSetLayout.setVisibility(View.VISIBLE);

            mTvTitleLMovie.setText(getStringRes(R.string.text_this_watch));
            varietyTitle.setText("");

            mRecyclerViewMovieSet.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            mRecyclerViewMovieSet.setAdapter(thisWatchAdapter = new VarietyDetailAdapter(thisWatchList, false));

            mTvTitleRMovie.setOnClickListener(v -> {
            });

            mTvTitleRVariety.setOnClickListener(v -> {
                showTvSelectionPop();
            });

            varietyRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            varietyRecycler.setAdapter(varietyAdapter = new VarietyDetailAdapter(varietyList, true));
            // An item opens another detail screen for that entity and keeps this one on the back
            // stack.
            varietyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    CinemaEntity cinema = (CinemaEntity) adapter.getItem(position);
                    ActivityNavigator.startDetailActivity(activity, cinema);
                }
            });
        } else if (cinemaType == 162) {
            tvSelectionsLayout.setVisibility(View.VISIBLE);
            momentsLayout.setVisibility(View.VISIBLE);

            mTvTitleLSelections.setText(getStringRes(R.string.text_selections));
            tvSelectionsTitle.setText("");
            mTvTitleRSelections.setText("");
            mRecyclerViewSelections.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            mRecyclerViewSelections.setAdapter(selectionsAdapter = new SelectionsAdapter(selectionsList));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerrViewMoments.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = SizeUtils.dp2px(10.0F);
            mRecyclerrViewMoments.setLayoutParams(layoutParams);
            mRecyclerrViewMoments.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            DividerLine dividerLine = new DividerLine(1);
            dividerLine.setColor(activity.getResources().getColor(R.color.white));
            dividerLine.setSize(SizeUtils.dp2px(10.0F));
            mRecyclerrViewMoments.addItemDecoration(dividerLine);
            mRecyclerrViewMoments.setAdapter(momentsAdapter = new GuessLikeAdapter(momentsList, true));
        } else {
            showToast("未知类型");
            finish();
        }

        // The guess-like list is set up for every type, with the same margins and white 10dp
        // divider as the moments list.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerViewGuess.getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = SizeUtils.dp2px(10.0F);
        mRecyclerViewGuess.setLayoutParams(layoutParams);
        mRecyclerViewGuess.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        DividerLine dividerLine = new DividerLine(1);
        dividerLine.setColor(activity.getResources().getColor(R.color.white));
        dividerLine.setSize(SizeUtils.dp2px(10.0F));
        mRecyclerViewGuess.addItemDecoration(dividerLine);
        mRecyclerViewGuess.setAdapter(guessLikeAdapter = new GuessLikeAdapter(guessLikeList, false));

        guessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CinemaEntity cinema = (CinemaEntity) adapter.getItem(position);
            ActivityNavigator.startDetailActivity(activity, cinema);
        });
        // A movie set item opens that entity's detail and, for type 1, also finishes this screen,
        // so the new detail takes this one's place on the back stack; the other lists keep this
        // screen open.
        if (movieSetAdapter != null) {
            movieSetAdapter.setOnItemClickListener((adapter, view, position) -> {
                CinemaEntity cinema = (CinemaEntity) adapter.getItem(position);
                ActivityNavigator.startDetailActivity(activity, cinema);
                if (1 == cinemaType) {
                    finish();
                }
            });
        }
        if (momentsAdapter != null) {
            momentsAdapter.setOnItemClickListener((adapter, view, position) -> {
                CinemaEntity cinema = (CinemaEntity) adapter.getItem(position);
                ActivityNavigator.startDetailActivity(activity, cinema);
            });
        }
        if (thisWatchAdapter != null) {
            thisWatchAdapter.setOnItemClickListener((adapter, view, position) -> {
                CinemaEntity cinema = (CinemaEntity) adapter.getItem(position);
                ActivityNavigator.startDetailActivity(activity, cinema);
            });
        }
    }

    /**
     * Sets the picture to full app width and a 16:9 height, then switches the top bar between
     * transparent and opaque as the page scrolls. Example: width 1080 gives 9 * 1080 / 16 = 607
     * after integer division.
     */
    public final void initTopBar() {
        topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // Multiplying before dividing keeps integer precision; 1080 / 16 * 9 would also give 607
        // here, but other widths lose more when divided first.
        int screenHeight = 9 * screenWidth / 16;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        pictureImage.setLayoutParams(layoutParams);

        // Heights are read inside the listener because measured sizes are only known after layout.
        // Example: picture 607 and top bar 200 give distance 407; scrollY 300 keeps the bar
        // transparent with scrollOffset 300, and scrollY 500 makes it opaque, shows the play title
        // and caps scrollOffset at 407.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int distance = pictureImage.getMeasuredHeight() - topLayout.getMeasuredHeight();
            if (distance <= scrollY) {
                scrollOffset = distance;
                topLayout.setBackgroundColor(activity.getResources().getColor(R.color.detial_top_bg));
                playTitleText.setVisibility(View.VISIBLE);
            } else {
                scrollOffset = scrollY;
                topLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                playTitleText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * refreshUi runs first so the intent data shows at once; the requests then overwrite it. All
     * requests read cinema.getCinema_id(), hence the null check. Type 161 asks for a page of 10
     * items and other types for 5, the movie set is requested only for type 1 and the tabs only
     * for type 161.
     */
    @Override
    public void initListener() {
        refreshUi();
        if (cinema != null) {
            requestCinemaDetail();
            requestGuessLikeList();
            requestPagedList(1, cinemaType == 161 ? 10 : 5);
            if (cinemaType == 1) {
                requestMovieSet();
            }
            if (cinemaType == 161) {
                requestVarietyTabs();
            }
            requestAdData();
        }
    }

    /**
     * Asks for ads using cinemaType and 200, parses "list" as a single AdEntity, and fills the ad
     * title and image; a failed status, a parse error or a network error leaves the ad layout as
     * it was.
     */
    public final void requestAdData() {
        ApiRequests.getAdList(cinemaType, 200, new ApiCallback() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    JSONObject json = new JSONObject(dataJson);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        adEntity = JsonParser.parseObject(json.optString("list"), AdEntity.class);
                        if (adEntity != null) {
                            adTitleText.setText(adEntity.getDes());
                            ImageLoader.load(adEntity.getPic(), adImage, R.mipmap.defult_16_9);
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

    /**
     * On success with a non-empty list, shows the selections section, builds tabs from at most the
     * first four tab names, selects tab 0 and loads its items. A non-success status hides the
     * section, and an empty list changes nothing. Example: six tabs give four tab entries, while
     * varietyTabs keeps all six for the popup.
     */
    public final void requestVarietyTabs() {
        ApiRequests.getVarietySeasons(cinema.getCinema_id(), new ApiCallback() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    JSONObject json = new JSONObject(dataJson);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        varietyTabs = JsonParser.parseList(json.optString("list"), VarietyTab.class);
                        if (varietyTabs.size() != 0) {
                            varietySelectionsLayout.setVisibility(View.VISIBLE);
                            ArrayList<CustomTabEntity> tabList = new ArrayList<>();
                            for (int i = 0; i < varietyTabs.size(); i++) {
                                // Only indices 0 to 3 become tabs, so tab position n always
                                // matches varietyTabs entry n in onTabSelect.
                                if (i < 4) {
                                    tabList.add(new Selections(varietyTabs.get(i).getName()));
                                }
                            }
                            tabLayout.setTabData(tabList);
                            tabLayout.setCurrentTab(0);
                            varietyList.clear();
                            varietyList.addAll(varietyTabs.get(0).getData());
                            // The list was changed in place without a notify call; setting the
                            // same adapter again makes the RecyclerView rebind every item.
                            varietyRecycler.setAdapter(varietyAdapter);
                            tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
                                @Override
                                public void onTabSelect(int position) {
                                    varietyList.clear();
                                    varietyList.addAll(varietyTabs.get(position).getData());
                                    varietyRecycler.setAdapter(varietyAdapter);
                                }

                                @Override
                                public void onTabReselect(int position) {

                                }
                            });
                        }
                    } else {
                        varietySelectionsLayout.setVisibility(View.GONE);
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

    /**
     * Parses the "detail" object and, when it is present, replaces cinema and redraws the header
     * and episodes; the like and favourite logic then uses the server's getLike and getLikes.
     * onEventBus also calls this for code 18.
     */
    public final void requestCinemaDetail() {
        ApiRequests.getCinemaDetail(cinema.getCinema_id(), new ApiCallback() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    JSONObject json = new JSONObject(dataJson);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        CinemaEntity cinemaEntity = JsonParser.parseObject(json.optString("detail"), CinemaEntity.class);
                        if (cinemaEntity != null) {
                            cinema = cinemaEntity;
                            refreshUi();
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

    /**
     * dismissLoading runs before the status check, so a failed status still clears the loading
     * indicator. A successful empty list, or a missing adapter, hides the section; otherwise the
     * list is replaced and the section shown.
     */
    public final void requestGuessLikeList() {
        ApiRequests.getRelatedCinemas(cinema.getCinema_id(), new ApiCallback() {
            @Override
            public void onSuccess(String dataJson) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(dataJson);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        List<CinemaEntity> list = JsonParser.parseList(json.optString("list"), CinemaEntity.class);
                        if (guessLikeAdapter != null && list.size() != 0) {
                            guessLikeList.clear();
                            guessLikeList.addAll(list);
                            guessLikeLayout.setVisibility(View.VISIBLE);
                            guessLikeAdapter.notifyDataSetChanged();
                        } else {
                            guessLikeLayout.setVisibility(View.GONE);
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

    /**
     * One response feeds whichever of momentsAdapter and thisWatchAdapter exists: momentsAdapter
     * for types 1, 2 and 162, thisWatchAdapter for type 161. An empty list hides the moments
     * section.
     */
    public final void requestPagedList(int page, int size) {
        ApiRequests.getCinemaClips(cinema.getCinema_id(), page, size, new ApiCallback() {
            @Override
            public void onSuccess(String dataJson) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(dataJson);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        List<CinemaEntity> list = JsonParser.parseList(json.optString("list"), CinemaEntity.class);

                        if (momentsAdapter != null && list.size() != 0) {
                            momentsList.clear();
                            momentsList.addAll(list);
                            momentsLayout.setVisibility(View.VISIBLE);
                            momentsAdapter.notifyDataSetChanged();
                        } else {
                            momentsLayout.setVisibility(View.GONE);
                        }

                        if (thisWatchAdapter != null && list.size() != 0) {
                            thisWatchList.clear();
                            thisWatchList.addAll(list);
                            movieSetLayout.setVisibility(View.VISIBLE);
                            thisWatchAdapter.notifyDataSetChanged();
                        } else {
                            // For type 1 movieSetLayout belongs to the movie set filled by
                            // requestMovieSet, so only type 161, where that layout shows this
                            // list, hides it when the list is empty.
                            if (cinemaType == 161) {
                                movieSetLayout.setVisibility(View.GONE);
                            }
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

    /**
     * Requested only for type 1; it replaces movieSetList and shows the section, or hides it when
     * the list is empty or no adapter exists.
     */
    public final void requestMovieSet() {
        ApiRequests.getCinemaSeries(cinema.getCinema_id(), new ApiCallback() {
            @Override
            public void onSuccess(String dataJson) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(dataJson);
                    int status = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        List<CinemaEntity> list = JsonParser.parseList(json.optString("list"), CinemaEntity.class);
                        if (movieSetAdapter != null && list.size() != 0) {
                            movieSetList.clear();
                            movieSetList.addAll(list);
                            movieSetLayout.setVisibility(View.VISIBLE);
                            movieSetAdapter.notifyDataSetChanged();
                        } else {
                            movieSetLayout.setVisibility(View.GONE);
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

    /**
     * Redraws everything derived from cinema; it runs once with the intent data and again after
     * each detail response. Both like views are selected when getLike() is 1, and an empty
     * getUpdate_tc keeps whatever center title was already shown.
     */
    public final void refreshUi() {
        if (cinema != null) {
            titleText.setText(cinema.getCinema_name());
            CinemaFormatter.setScoreText(cinema.getCinema_score(), scoreText);
            infoText.setText(CinemaFormatter.buildSubtitleLine(cinema));
            // The like count is turned into a string because CountFormatter.format is called with
            // a string here.
            zanText.setText(CountFormatter.format("" + cinema.getLikes()));
            ImageLoader.load(cinema.getCinema_cover(), pictureImage, R.mipmap.defult_16_9);
            zanIcon.setSelected(cinema.getLike() == 1);
            zanText.setSelected(cinema.getLike() == 1);
            favIcon.setSelected(cinema.getFav() == 1);
            if (tvSelectionsTitle != null) {
                if (!TextUtils.isEmpty(cinema.getUpdate_tc())) {
                    tvSelectionsTitle.setText(cinema.getUpdate_tc());
                }
            }
            if (varietyTitle != null) {
                if (!TextUtils.isEmpty(cinema.getUpdate_tc())) {
                    varietyTitle.setText(cinema.getUpdate_tc());
                }
            }
            // Episodes come from getPlay_urls; with no adapter (types 1 and 161) or no URLs the
            // episode section is hidden.
            if (selectionsAdapter != null) {
                if (cinema.getPlay_urls() != null && cinema.getPlay_urls().size() != 0) {
                    tvSelectionsLayout.setVisibility(View.VISIBLE);
                    selectionsList.clear();
                    selectionsList.addAll(cinema.getPlay_urls());
                    // The size check above guarantees element 0 exists; each refresh marks the
                    // first episode selected again.
                    selectionsList.get(0).setSelected(true);
                    selectionsAdapter.notifyDataSetChanged();
                } else {
                    tvSelectionsLayout.setVisibility(View.GONE);
                }
            } else {
                tvSelectionsLayout.setVisibility(View.GONE);
            }
            if (momentsAdapter != null) momentsAdapter.notifyDataSetChanged();
            if (thisWatchAdapter != null) thisWatchAdapter.notifyDataSetChanged();
            if (movieSetAdapter != null) movieSetAdapter.notifyDataSetChanged();

            // Shows the guess-like section only once requestGuessLikeList has stored items, so the
            // first call from initListener hides it.
            if (guessLikeAdapter != null && guessLikeList.size() != 0) {
                guessLikeLayout.setVisibility(View.VISIBLE);
                guessLikeAdapter.notifyDataSetChanged();
            } else {
                guessLikeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The base handler is called first, then the view id chooses the action.
     */
    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.ivLike://收藏
                onFavClick();
                break;
            case R.id.ivZan://点赞
                onZanClick();
                break;
            case R.id.tvZan://点赞
                onZanClick();
                break;
            case R.id.tvInfo://显示专辑介绍弹窗
                showIntroPop();
                break;
            case R.id.rlTitle://显示选集弹窗
                showTvSelectionPop();
                break;
            // The play title and the picture both open WebViewActivity with the current cinema.
            case R.id.tvTitlePlay://标题 播放
            case R.id.ivPicture://图片 播放
                if (cinema != null) {
                    startActivity(WebViewActivity.newIntent(activity, cinema));
                }
                break;
            case R.id.ivAdClose://广告关闭
                // Hiding the ad lasts only for this screen instance; nothing is stored.
                adLayout.setVisibility(View.GONE);
                break;
            case R.id.layoutDetailAd://点击广告
                // Ignored until requestAdData has stored an ad.
                if (adEntity != null) {
                    startActivity(WebViewActivity.newIntent(activity, adEntity.getUrl()));
                }
                break;
        }
    }

    /**
     * Sends the selected state from before the tap and flips it only after the server succeeds.
     * The count is worked out from the loaded getLike and getLikes, so taps never drift: loaded
     * liked with 10 shows 9 after unliking and 10 after liking again, while loaded not liked with
     * 10 shows 11, then 10.
     */
    public final void onZanClick() {
        ApiRequests.setCinemaLiked(cinema.getCinema_id(), zanIcon.isSelected(), new ApiCallback(activity) {
            @Override
            public void onSuccess(String dataJson) {
                zanIcon.setSelected(!zanIcon.isSelected());
                zanText.setSelected(zanIcon.isSelected());
                if (cinema.getLike() == 1) {
                    if (zanIcon.isSelected()) {
                        zanText.setText(CountFormatter.format("" + cinema.getLikes()));
                    } else {
                        zanText.setText(CountFormatter.format("" + (cinema.getLikes() - 1)));
                    }
                } else {
                    if (zanIcon.isSelected()) {
                        zanText.setText(CountFormatter.format("" + (cinema.getLikes() + 1)));
                    } else {
                        zanText.setText(CountFormatter.format("" + cinema.getLikes()));
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.message);
            }
        });
    }

    /**
     * Sends the favourite state from before the tap; on success flips the icon and posts an event
     * with code 19 on the event bus.
     */
    public final void onFavClick() {
        ApiRequests.setCinemaFavorite(cinema.getCinema_id(), favIcon.isSelected(), new ApiCallback(activity) {
            @Override
            public void onSuccess(String dataJson) {
                favIcon.setSelected(!favIcon.isSelected());
                EventBusHelper.post(new EventMsg<>(19));
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.message);
            }
        });
    }

    /**
     * The popup is built and bound once with the cinema current at that moment, then reused on
     * later taps; only its height is worked out again on each show.
     */
    public final void showIntroPop() {
        if (introPop == null) {
            introPop = new DetailIntroPop(activity, cinema);
            introPop.bindData();
        }
        introPop.showWithHeight(computePopupHeight());
    }

    /**
     * The popup is created once for cinemaType, but its data is set on every show: selectionsList
     * for types 2 and 162, varietyTabs for 161, and nothing for type 1. When it is dismissed, the
     * episode strip is redrawn.
     */
    public final void showTvSelectionPop() {
        if (tvSelectionPop == null) {
            tvSelectionPop = new DetailTvSelectionPop(activity, cinemaType);
        }
        if (cinemaType == 2) {
            tvSelectionPop.setSelectionData(selectionsList);
        } else if (cinemaType == 162) {
            tvSelectionPop.setSelectionData(selectionsList);
        } else if (cinemaType == 161) {
            tvSelectionPop.setVarietyTabs(varietyTabs);
        }
        tvSelectionPop.showWithHeight(computePopupHeight());
        tvSelectionPop.setDismissListener(new OnCompleteListener() {
            @Override
            public void onComplete() {
                if (selectionsAdapter != null) {
                    selectionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returning true enables onEventBus below for this screen.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Code 18 makes the screen fetch the detail again; other codes are left to the base class.
     */
    @Override
    public void onEventBus(EventMsg event) {
        super.onEventBus(event);
        if (event != null && event.getCode() == 18) {
            requestCinemaDetail();
        }
    }

    /**
     * The height below the header picture plus the scroll offset. The value from BarUtils.getNavBarHeight() is
     * subtracted only when BarUtils.isNavBarVisible(activity) is true. For example: 2340 - 126 - 607 = 1607, and with
     * scrollOffset 200 the result is 1807.
     */
    public final int computePopupHeight() {
        int offset = 0;
        if (BarUtils.isNavBarVisible(activity)) {
            offset = BarUtils.getNavBarHeight();
        }
        // The result is stored in popupHeight, then scrollOffset is added because scrolling moves
        // the picture up by that much, leaving more room below it; the cap in initTopBar limits
        // the extra height to picture height minus top bar height.
        popupHeight = ScreenUtils.getScreenHeight() - offset - pictureImage.getMeasuredHeight();
        return popupHeight + scrollOffset;
    }

    /**
     * A transparent status bar lets the header picture show beneath it, matching the
     * fitsSystemWindows change in initData.
     */
    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

}
