/*
 * Shows a bottom-anchored selection popup whose mode is fixed by the type given at construction.
 * Types 2 and 162 use a six-column grid of Selections split into tab pages by ranges, and a tap
 * marks entries selected in the full list. Any other type uses a vertical list of CinemaEntity
 * items with tabs from DataBean or setVarietyTabs; a tap opens the item's detail screen and
 * finishes the host activity. setSelectionData or setVarietyTabs must fill the views before
 * showWithHeight. Closing the popup restores the window alpha and notifies dismissListener.
 */
package com.dc.aikan.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.DataBean;
import com.dc.aikan.model.Selections;
import com.dc.aikan.model.VarietyTab;
import com.dc.aikan.view.DividerLine;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.adapter2.GuessLikeAdapter;
import app.adapter2.SelectionsPopAdapter;
import app.ui.callback.OnCompleteListener;
import app.ui.callback.OnSelectionsListener;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;

import java.util.ArrayList;
import java.util.List;

public class DetailTvSelectionPop extends PopupWindow {
    public View contentView;
    @BindView(R.id.layoutTop)
    public RelativeLayout layoutTop;
    @BindView(R.id.tlTab)
    public CommonTabLayout tlTab;
    @BindView(R.id.recyclerrView)
    public RecyclerView recyclerrView;

    /**
     * Mode switch read by setupViews and setSelectionData: 2 and 162 select grid mode, and every
     * other value selects list mode.
     */
    public int type = 2;//切换关联view

    /**
     * Tab ranges for grid mode; each entry is read back as a Selections holding a start and an end
     * position.
     */
    public ArrayList<CustomTabEntity> tabEntities;
    /**
     * Full list passed to setSelectionData in grid mode; gridItems holds only the slice for the
     * current tab.
     */
    public List<Selections> selectionList;
    public SelectionsPopAdapter gridAdapter;
    /**
     * Shown slice of selectionList; it is cleared and refilled in place so gridAdapter keeps the
     * same list.
     */
    public List<Selections> gridItems = new ArrayList<>();
    public GuessLikeAdapter listAdapter;
    /**
     * Items shown in list mode, filled either from DataBean.getGuessLikes or from a VarietyTab.
     */
    public List<CinemaEntity> cinemaList = new ArrayList<>();

    public BaseActivity activity;

    public OnCompleteListener dismissListener;

    public DetailTvSelectionPop(Context context, int type) {
        super(context);
        activity = (BaseActivity) context;
        // type must be set before setupViews runs below, since it decides which layout manager and
        // adapter are created.
        this.type = type;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_selection_tv, null);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.showPopupAnimation);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                // Runs after the alpha is restored, on every dismissal, including the one that
                // follows a list item tap.
                if (dismissListener != null) dismissListener.onComplete();
            }
        });

        setupViews();
    }

    public final void setupViews() {
        layoutTop.setOnClickListener(view -> {
            dismiss();
        });

        // Only one of listAdapter and gridAdapter is created, matching the mode; the other stays
        // null.
        if (type != 2 && type != 162) {//切换视频综艺
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerrView.getLayoutParams();
            // List mode gives the list 10dp side margins, converted to pixels.
            params.leftMargin = params.rightMargin = SizeUtils.dp2px(10.0F);
            recyclerrView.setLayoutParams(params);
            LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerrView.setLayoutManager(manager);

            // Puts white 10dp gaps between list rows.
            DividerLine itemDecoration = new DividerLine(LinearLayoutManager.VERTICAL);
            itemDecoration.setColor(activity.getResources().getColor(R.color.white));
            itemDecoration.setSize(SizeUtils.dp2px(10.0F));
            recyclerrView.addItemDecoration(itemDecoration);

            listAdapter = new GuessLikeAdapter(cinemaList, true);
            recyclerrView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    CinemaEntity cinema = (CinemaEntity) adapter.getItem(position);
                    // Opens the tapped item's detail screen, closes the popup and then finishes
                    // the current activity, so the detail screen replaces the one that showed the
                    // popup.
                    ActivityNavigator.startDetailActivity(activity, cinema);
                    dismiss();
                    activity.finish();
                }
            });
        } else {
            // Grid mode lays out entries six per row, scrolling vertically.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerrView.setLayoutManager(gridLayoutManager);
            gridAdapter = new SelectionsPopAdapter(gridItems);
            recyclerrView.setAdapter(gridAdapter);
            gridAdapter.setListener(new OnSelectionsListener() {
                @Override
                public void onSelected(Selections selections) {
                    // Entries are matched by prio, so every entry with the tapped entry's prio is
                    // marked and all others are cleared, across the whole list and not only the
                    // visible tab page.
                    if (selectionList != null) {
                        for (Selections slt : selectionList) {
                            if (slt.getPrio() == selections.getPrio()) {
                                slt.setSelected(true);
                            } else {
                                slt.setSelected(false);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * In list mode the list argument is ignored, and both the tabs and the items come from
     * DataBean. In grid mode list must be non-null, since its size builds the tabs and the first
     * page is read at once.
     */
    public void setSelectionData(List<Selections> list) {
        if (type != 2 && type != 162) {//切换视频综艺
            tlTab.setTabData(DataBean.getVarietySelections());
            cinemaList.clear();
            cinemaList.addAll(DataBean.getGuessLikes());
            listAdapter.notifyDataSetChanged();
        } else {
            selectionList = list;
            // Builds the tab ranges from the list length; the start and end of each returned entry
            // are used below as positions in list.
            tabEntities = CinemaFormatter.buildSelectionRanges(list.size());
            tlTab.setTabData(tabEntities);
            tlTab.setCurrentTab(0);
            Selections slt = (Selections) tabEntities.get(0);
            gridItems.clear();
            // The first page always starts at index 0 and runs to the first range's end; for
            // example, an end of 30 shows indices 0 to 29.
            gridItems.addAll(list.subList(0, slt.getEnd()));
            gridAdapter.notifyDataSetChanged();

            tlTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    Selections slt = (Selections) tabEntities.get(position);
                    gridItems.clear();
                    // start is treated as 1-based and end as inclusive. A tab with start 31 and
                    // end 60 becomes subList(30, 60), which is the 31st to 60th entries.
                    gridItems.addAll(list.subList(slt.getStart() - 1, slt.getEnd()));
                    gridAdapter.notifyDataSetChanged();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    /**
     * Replaces the list-mode tabs with one per VarietyTab, titled by its name, and shows the first
     * tab's data; an empty list changes nothing.
     */
    public void setVarietyTabs(List<VarietyTab> varietyTabList) {
        if (varietyTabList.size() != 0) {
            ArrayList<CustomTabEntity> tabList = new ArrayList<>();
            for (int i = 0; i < varietyTabList.size(); i++) {
                tabList.add(new Selections(varietyTabList.get(i).getName()));
            }

            tlTab.setTabData(tabList);
            tlTab.setCurrentTab(0);
            cinemaList.clear();
            cinemaList.addAll(varietyTabList.get(0).getData());
            // Setting the adapter again, rather than notifying it, makes the RecyclerView rebind
            // every row from the refreshed cinemaList.
            recyclerrView.setAdapter(listAdapter);
            tlTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    cinemaList.clear();
                    // tabList was built with one tab per VarietyTab, so a tab position indexes
                    // varietyTabList directly.
                    cinemaList.addAll(varietyTabList.get(position).getData());
                    recyclerrView.setAdapter(listAdapter);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    /**
     * A positive height is used in pixels, and anything else wraps the content; unlike the intro
     * popup, this one leaves the window at full alpha.
     */
    public void showWithHeight(int height) {
        if (height > 0) setHeight(height);
        else setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(1f);
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Sets the alpha of the whole activity window; this popup only ever passes 1f.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Optional; a null listener means dismissals notify no one.
     */
    public void setDismissListener(OnCompleteListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
