/*
 * Shows a "guess you like" row with a vertical list of films, reusing the horizontal row's
 * layout_guess_like layout. Its adapter is created on the first bind and cached in a field, so
 * every later bind attaches that same adapter. Tapping the title only shows a toast.
 */
package app.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.HomeData;

import app.adapter2.HomeVerticalGuessLikeAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * 猜你喜欢 纵向列表item
 */
public class HomeVerticalGuessLikeProvider extends BaseItemProvider<HomeData> {

    /**
     * This adapter is built from the cinema list of the first HomeData bound here. Later binds
     * reattach it without reading their own row's list.
     */
    public HomeVerticalGuessLikeAdapter guessLikeAdapter;

    public HomeVerticalGuessLikeProvider() {
        addChildClickViewIds(R.id.tvTitleL);
    }

    public HomeVerticalGuessLikeProvider setViewType(int mType) {
        return this;
    }

    @Override
    public int getItemViewType() {
        // Rows of type 6 are bound here.
        return 6;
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
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, changes to the list's data are redrawn without animation.
        recyclerView.setItemAnimator(null);
        if (guessLikeAdapter == null){
            guessLikeAdapter = new HomeVerticalGuessLikeAdapter(homeData.getCinemaEntityList());
        }
        recyclerView.setAdapter(guessLikeAdapter);
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, HomeData data, int position) {
        // Title taps only show a short toast and do not open any screen.
        ToastUtils.showShort("我被点击了");
    }
}
