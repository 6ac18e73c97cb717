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
import app.adapter2.GuessLikeContract;
import app.util.ActivityNavigator;
import f.f.a.a.u;
import f.h.a.b.a.k.a;

/**
 * Binds a titled section holding a two-column grid of CinemaEntity items plus more and refresh
 * controls.
 */
public class GuessLikeTwoColumnAdapter extends a<HomeData> {

    public GuessLikeContract.OnGuessLikeListener listener;
    public GuessLikeTwoColumnAdapter() {
        // These are the same three ids that l() checks for below.
        a(R.id.layoutMore,R.id.layoutRefresh,R.id.layoutTitle);
    }

    public GuessLikeTwoColumnAdapter setType(int type){
        return this;
    }

    public GuessLikeTwoColumnAdapter setListener(GuessLikeContract.OnGuessLikeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int i() {
        return 3;
    }

    @Override
    public int j() {
        return R.layout.layout_guess_like;
    }

    @Override
    public void b(BaseViewHolder helper, HomeData item) {
        helper.setText(R.id.tvTitleL,item.getName()).setText(R.id.tvTitleR,item.getInfo());

        RecyclerView recyclerViewLike = helper.getView(R.id.recyclerViewLike);

        recyclerViewLike.setFocusableInTouchMode(false);
        recyclerViewLike.requestFocus();

        // A new two-column manager is set on every bind, replacing the previous one on a recycled
        // holder.
        GridLayoutManager glm = new GridLayoutManager(h(),2);
        glm.setOrientation(RecyclerView.VERTICAL);
        recyclerViewLike.setLayoutManager(glm);

        RecycleGridDivider divider=new RecycleGridDivider(u.a(2.0F));
        // Added only once per RecyclerView, so rebinding does not stack dividers.
        if(recyclerViewLike.getItemDecorationCount()==0){
            recyclerViewLike.addItemDecoration(divider);
        }

        CinemaTwoColumnAdapter homeHotRecommendAdapter = new CinemaTwoColumnAdapter(item.getCinemaEntityList());
        recyclerViewLike.setAdapter(homeHotRecommendAdapter);

        LinearLayout layoutButton=helper.getView(R.id.layoutBottom);
        layoutButton.setVisibility(View.VISIBLE);

        // The item click and the child click below both open the detail screen; the cast requires
        // every item to be a CinemaEntity.
        homeHotRecommendAdapter.Y(new f.h.a.b.a.h.d_2() {
            @Override
            public void g(f.h.a.b.a.c_2<?, ?> adapter, View view, int position) {
                CinemaEntity cinemaEntity = (CinemaEntity) adapter.z(position);
                ActivityNavigator.startDetailActivity(GuessLikeTwoColumnAdapter.this.h(),cinemaEntity);
            }
        });
        homeHotRecommendAdapter.V(new f.h.a.b.a.h.b() {
            @Override
            public void e(f.h.a.b.a.c_2 adapter, View view, int position) {
                CinemaEntity cinemaEntity = (CinemaEntity) adapter.z(position);
                ActivityNavigator.startDetailActivity(GuessLikeTwoColumnAdapter.this.h(),cinemaEntity);
            }
        });
    }

    @Override
    public void n(BaseViewHolder helper, View view, HomeData data, int position) {

    }

    @Override
    public boolean p(BaseViewHolder helper, View view, HomeData data, int position) {
        return true;
    }

    @Override
    public void l(BaseViewHolder helper, View view, HomeData data, int position) {
        // More and the title both lead to onMore and refresh leads to onRefresh, each with this
        // section's position. Nothing happens without a listener.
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
