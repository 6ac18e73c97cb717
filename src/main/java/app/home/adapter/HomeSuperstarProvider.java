/*
 * Shows a star row made of two horizontal lists: the stars on top and, underneath, the films of
 * the selected star. When bound, the film list starts with the first star's films. Tapping a star
 * sets its selected flag, clears the flag on every other star, redraws the star list and gives the
 * film list a new adapter for that star's films. These flags live on the HomeData's star list
 * itself, so they survive rebinding. Tapping a film in either film adapter opens its detail
 * screen.
 */
package app.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.HomeData;

import app.adapter2.HomeStarMovieAdapter;
import app.adapter2.HomeSuperstarAdapter;
import app.util.ActivityNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * 首页明星列表
 */
public class HomeSuperstarProvider extends BaseItemProvider<HomeData> {

    public HomeSuperstarProvider() {
        // tvTitleL is registered as a child view, but onChildClick is empty, so taps on the title
        // do nothing.
        addChildClickViewIds(R.id.tvTitleL);
    }

    public HomeSuperstarProvider setViewType(int mType) {
        return this;
    }

    @Override
    public int getItemViewType() {
        // Rows of type 7 are bound here.
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_superstar;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeData homeData) {
        baseViewHolder.setText(R.id.tvTitleL, homeData.getName())
                .setText(R.id.tvTitleR, homeData.getInfo());

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerSuperstar);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The star adapter is rebuilt on each bind. The tap listener below captures this instance
        // so it can redraw it.
        HomeSuperstarAdapter homeSuperstarAdapter = new HomeSuperstarAdapter(homeData.getHomeSuperstarList());
        recyclerView.setAdapter(homeSuperstarAdapter);

        RecyclerView recyclerSuperShow = baseViewHolder.getView(R.id.recyclerSuperShow);
        recyclerSuperShow.setFocusableInTouchMode(false);
        recyclerSuperShow.requestFocus();

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recyclerSuperShow.setLayoutManager(linearLayoutManager1);
        // With an empty star list the film row's adapter is cleared, so a recycled row shows no
        // other section's films. Otherwise it starts with the first star's films.
        if (homeData.getHomeSuperstarList().size() != 0){
            // Index 0 is used here no matter which star's selected flag is currently set.
            HomeStarMovieAdapter homeStarMovieAdapter = new HomeStarMovieAdapter(homeData.getHomeSuperstarList().get(0).getCinema());
            recyclerSuperShow.setAdapter(homeStarMovieAdapter);
            //Item点击监听
            homeStarMovieAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    CinemaEntity cinemaEntity = (CinemaEntity) baseQuickAdapter.getItem(i);
                    ActivityNavigator.startDetailActivity(getContext(),cinemaEntity);
                }
            });
        } else {
            recyclerSuperShow.setAdapter(null);
        }

        //Item点击监听
        homeSuperstarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                try {
                    // Exactly one star ends up selected. For example, with three stars and i = 1
                    // the flags become false, true, false.
                    for (int j = 0; j < homeData.getHomeSuperstarList().size(); j++) {
                        if (j == i) {
                            homeData.getHomeSuperstarList().get(j).setSelected(true);
                        } else {
                            homeData.getHomeSuperstarList().get(j).setSelected(false);
                        }
                    }
                    // The whole star list is redrawn so every star's new selected state is shown.
                    homeSuperstarAdapter.notifyDataSetChanged();

                    // The film list switches to the tapped star's films by getting a new adapter
                    // instead of having its data changed.
                    HomeStarMovieAdapter homeStarMovieAdapter = new HomeStarMovieAdapter(homeData
                            .getHomeSuperstarList().get(i).getCinema());
                    recyclerSuperShow.setAdapter(homeStarMovieAdapter);
                    //Item点击监听
                    homeStarMovieAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            // This i is the film's position and shadows the star position of the
                            // outer listener.
                            CinemaEntity cinemaEntity = (CinemaEntity) baseQuickAdapter.getItem(i);
                            ActivityNavigator.startDetailActivity(getContext(),cinemaEntity);
                        }
                    });
                } catch (Exception e) {
                    // Any failure during the switch, such as get(i) going out of range, is printed
                    // and the tap is ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, HomeData data, int position) {

    }
}
