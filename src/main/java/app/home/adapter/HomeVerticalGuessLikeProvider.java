package app.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.HomeData;

import app.adapter2.HomeVerticalGuessLikeAdapter;
import f.f.a.a.b0;
import f.h.a.b.a.k.a;

/**
 * 猜你喜欢 纵向列表item
 */
public class HomeVerticalGuessLikeProvider extends a<HomeData> {

    public HomeVerticalGuessLikeAdapter guessLikeAdapter;

    public HomeVerticalGuessLikeProvider() {
        a(R.id.tvTitleL);
    }

    public HomeVerticalGuessLikeProvider setViewType(int mType) {
        return this;
    }

    @Override
    public int i() {
        return 6;
    }

    @Override
    public int j() {
        // Shares the layout with HomeGuessLikeProvider; here the inner list runs vertically.
        return R.layout.layout_guess_like;
    }

    @Override
    public void b(BaseViewHolder baseViewHolder, HomeData homeData) {
        baseViewHolder.setText(R.id.tvTitleL, homeData.getName())
                .setText(R.id.tvTitleR, homeData.getInfo());

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerViewLike);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(h());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // No item animator, so changes to the inner list redraw without animation.
        recyclerView.setItemAnimator(null);
        // The adapter is created only on the first bind. Later binds reuse it, so it keeps the
        // list from the first HomeData bound by this provider.
        if (guessLikeAdapter == null){
            guessLikeAdapter = new HomeVerticalGuessLikeAdapter(homeData.getCinemaEntityList());
        }
        recyclerView.setAdapter(guessLikeAdapter);
    }

    @Override
    public void l(BaseViewHolder helper, View view, HomeData data, int position) {
        b0.l("我被点击了");
    }
}
