/*
 * Shows a "guess you like" row: a title pair above a horizontal list of films taken from the
 * HomeData item. Each bind creates a new horizontal layout manager and a new HomeGuessLikeAdapter
 * for the row's cinema list. Tapping a film opens its detail screen through ActivityNavigator.
 * Tapping the layoutTitle area opens GuessLikeActivity for the row's category type.
 */
package app.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.HomeData;
import com.dc.aikan.ui.activity.GuessLikeActivity;

import app.adapter2.HomeGuessLikeAdapter;
import app.util.ActivityNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * 猜你喜欢
 */
public class HomeGuessLikeProvider extends BaseItemProvider<HomeData> {
    public HomeGuessLikeProvider() {
        // layoutTitle is the only child view registered, so onChildClick runs only for taps on the
        // title area.
        addChildClickViewIds(R.id.layoutTitle);
    }

    public HomeGuessLikeProvider setViewType(int mType) {
        return this;
    }

    @Override
    public int getItemViewType() {
        // Rows of type 2 are bound here.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_guess_like;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeData homeData) {
        baseViewHolder.setText(R.id.tvTitleL, homeData.getName())
                .setText(R.id.tvTitleR, homeData.getInfo());

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerViewLike);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Because a new adapter is built on every bind, a recycled holder shows this row's films
        // rather than the previous row's.
        HomeGuessLikeAdapter guessLikeAdapter = new HomeGuessLikeAdapter(homeData.getCinemaEntityList());
        recyclerView.setAdapter(guessLikeAdapter);
        //Item点击监听
        guessLikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The cast holds because the adapter was built from getCinemaEntityList.
                CinemaEntity cinemaEntity = (CinemaEntity) baseQuickAdapter.getItem(i);
                ActivityNavigator.startDetailActivity(getContext(),cinemaEntity);
            }
        });
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, HomeData data, int position) {
        // getCategory_type tells GuessLikeActivity which category of films to list.
        getContext().startActivity(GuessLikeActivity.createIntent(getContext(),data.getCategory_type()));
    }
}
