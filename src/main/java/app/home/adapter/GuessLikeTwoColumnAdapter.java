/*
 * Item provider for a home-feed section headed by HomeData's name and info, which lays out the
 * section's CinemaEntity list in a two-column grid with a bottom bar of more and refresh controls.
 * Tapping a film cell, or a child view inside one, opens that film's detail screen through
 * ActivityNavigator. Taps on the title, more and refresh areas go to the OnGuessLikeListener set
 * through setListener, along with the row position; with no listener set they are ignored.
 */
package app.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.HomeData;
import com.dc.aikan.view.RecycleGridDivider;

import app.adapter2.CinemaTwoColumnAdapter;
import app.adapter2.HomeDataAdapter;
import app.util.ActivityNavigator;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class GuessLikeTwoColumnAdapter extends BaseItemProvider<HomeData> {

    /**
     * May stay null; onChildClick checks it before each call.
     */
    public HomeDataAdapter.OnGuessLikeListener listener;
    public GuessLikeTwoColumnAdapter() {
        // These are the same three ids that onChildClick() checks for below.
        addChildClickViewIds(R.id.layoutMore,R.id.layoutRefresh,R.id.layoutTitle);
    }

    /**
     * Returns this without changing any state, so it can sit in a call chain.
     */
    public GuessLikeTwoColumnAdapter setType(int type){
        return this;
    }

    public GuessLikeTwoColumnAdapter setListener(HomeDataAdapter.OnGuessLikeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemViewType() {
        // View type 3 must match what the host adapter reports for sections meant to use this
        // two-column layout; the three-column provider uses 4 with the same layout.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_guess_like;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeData item) {
        helper.setText(R.id.tvTitleL,item.getName()).setText(R.id.tvTitleR,item.getInfo());

        RecyclerView recyclerViewLike = helper.getView(R.id.recyclerViewLike);

        recyclerViewLike.setFocusableInTouchMode(false);
        recyclerViewLike.requestFocus();

        // A new two-column manager is set on every bind, replacing whatever layout the recycled
        // view held before.
        GridLayoutManager glm = new GridLayoutManager(getContext(),2);
        glm.setOrientation(RecyclerView.VERTICAL);
        recyclerViewLike.setLayoutManager(glm);

        RecycleGridDivider divider=new RecycleGridDivider(SizeUtils.dp2px(2.0F));
        // convert runs on each rebind of a recycled row, so the 2dp divider is added only when the
        // grid has no decoration yet.
        if(recyclerViewLike.getItemDecorationCount()==0){
            recyclerViewLike.addItemDecoration(divider);
        }

        // Each bind builds a new inner adapter over the section's film list, and the click
        // listeners below are attached to it afresh.
        CinemaTwoColumnAdapter homeHotRecommendAdapter = new CinemaTwoColumnAdapter(item.getCinemaEntityList());
        recyclerViewLike.setAdapter(homeHotRecommendAdapter);

        LinearLayout layoutButton=helper.getView(R.id.layoutBottom);
        layoutButton.setVisibility(View.VISIBLE);

        homeHotRecommendAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CinemaEntity cinemaEntity = (CinemaEntity) adapter.getItem(position);
                ActivityNavigator.startDetailActivity(GuessLikeTwoColumnAdapter.this.getContext(),cinemaEntity);
            }
        });
        // A child-view tap in a film cell opens the same detail screen as a tap on the whole cell.
        homeHotRecommendAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                CinemaEntity cinemaEntity = (CinemaEntity) adapter.getItem(position);
                ActivityNavigator.startDetailActivity(GuessLikeTwoColumnAdapter.this.getContext(),cinemaEntity);
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, HomeData data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, HomeData data, int position) {
        // Returning true consumes the long press, so no other handler acts on it.
        return true;
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, HomeData data, int position) {
        // Title and more both lead to onMore and refresh leads to onRefresh, each with the
        // section's position in the outer list.
        if(view.getId()==R.id.layoutMore||view.getId()==R.id.layoutTitle){
            if(listener!=null){
                listener.onMore(position);
            }
        }else if(view.getId()==R.id.layoutRefresh){
            if(listener!=null){
                listener.onRefresh(position);
            }
        }
    }
}
