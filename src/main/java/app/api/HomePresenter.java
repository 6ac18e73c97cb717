/*
 * Drives a tabbed home screen whose rows depend on a category id (0, 1, 2, 161 or 162). buildItems
 * turns that id into a fixed list of typed rows, and refresh or reload then fires one asynchronous
 * request per row. Row type decides the request: types 1, 5 and 7 are special and every other type
 * loads a page of cinema entries. Each callback parses the JSON reply, checks the status through
 * CinemaFormatter, writes into the row at the position captured when the request was sent, and
 * tells the adapter that this one item changed. A separate banner request fills the shared
 * cinemaList, and loadMore appends pages to the last row and reports completion through
 * LoadListener.
 */
package app.api;

import android.content.Context;

import com.dc.aikan.model.AdEntity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.HomeData;
import com.dc.aikan.model.HomeSuperstar;
import com.dc.aikan.model.HomeTextCategory;
import com.dc.aikan.ui.activity.CategoryActivity;
import com.dc.aikan.ui.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.adapter2.HomeBannerAdapter;
import app.adapter2.HomeDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.CinemaFormatter;
import app.util.json.JsonParser;

public class HomePresenter {
    public Context context;
    /**
     * The row list given by the caller; refresh clears and refills it in place rather than
     * assigning a new list, so every holder of this same reference sees the rebuilt rows.
     */
    public List<HomeData> dataList;
    public HomeDataAdapter adapter;
    /**
     * Told whether a loadMore call finished: true once the reply parsed as JSON, even if its
     * status was not a success code, and false on a parse exception or request error.
     */
    public interface LoadListener{
        void onLoadFinished(boolean loaded);
    }
    public LoadListener listener;
    public void setListener(LoadListener listener){
        this.listener = listener;
    }

    public HomeBannerAdapter bannerAdapter;
    public Banner banner;
    /**
     * Banner entries, created empty and handed by reference to the banner adapter; loadBanner only
     * replaces its contents when a reply brings at least one entry, so an empty reply leaves the
     * previous banner shown.
     */
    public List<CinemaEntity> cinemaList = new ArrayList<>();
    /**
     * Counts ad rows during one refresh or reload pass and is sent with each ad request; it is
     * incremented before the request, so the first ad row sends 1 and the second sends 2.
     */
    public int adCount = 0;
    /**
     * Category id chosen at construction; it picks the rows in buildItems, is the category of the
     * banner request, and gates loadMore (only 0 allows paging).
     */
    public int mType;

    public HomePresenter(Context context, int type, Banner banner, List<HomeData> list, HomeDataAdapter adapter){
        this.context = context;
        this.mType = type;
        this.dataList = list;
        this.adapter = adapter;
        this.banner = banner;
    }
    /**
     * Rebuilds the rows from mType, then requests data for each; all requests run asynchronously,
     * so rows render empty until their callbacks fill them.
     */
    public void refresh(){
        //加载刷新视频数据
        loadBanner();
        List<HomeData> newList = buildItems();
        dataList.clear();
        dataList.addAll(newList);
        // Reset before the loop so ad numbering restarts at 1 on each pass.
        adCount = 0;
        for (int i = 0; i < dataList.size(); i++){
            HomeData data = dataList.get(i);
            // Type 1 is the text category row built locally and needs no request; types 5 and 7
            // get their own loaders below.
            if (data.getmType() != 1 && data.getmType() != 5 && data.getmType() != 7){
                loadCinemaPage(data, i);
            }
            if (data.getmType() == 7){
                loadSuperstarPage(data, i);
            }
            if (data.getmType() == 5){
                adCount++;
                loadAdPage(data, i);
            }
        }
    }

    /**
     * Creates the banner adapter and click handler only on the first call, so repeated refreshes
     * reuse them; every call still sends a new banner request.
     */
    public final void loadBanner(){
        if (bannerAdapter == null){
            bannerAdapter = new HomeBannerAdapter(cinemaList);
            banner.setAdapter(bannerAdapter);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    CinemaEntity entity = (CinemaEntity) data;
                    // Banner items are CinemaEntity objects from cinemaList, so the cast matches
                    // what setDatas receives below.
                    context.startActivity(WebViewActivity.newIntent(context, entity));
                }
            });
        }

        // Requests list type "7" for this tab's category, with -1 for both paging arguments.
        ApiRequests.getCinemaList(mType, null, "7", null, -1, -1, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject object = new JSONObject(result);
                    int stats = object.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, stats)){
                        List list = JsonParser.parseList(object.optString("list"), CinemaEntity.class);
                        if (list.size() != 0 && bannerAdapter != null){
                            cinemaList.clear();
                            cinemaList.addAll(list);
                            banner.setDatas(cinemaList);
                        }
                    }
                }catch (Exception e){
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
     * Unlike refresh, keeps the existing row objects and only reloads their data; cinema rows are
     * sent back to page 1, while superstar and ad rows are simply requested again.
     */
    public void reload(){
        adCount = 0;
        loadBanner();
        for (int i = 0; i < dataList.size(); i++){
            HomeData data = dataList.get(i);
            if (data.getmType() != 1 && data.getmType() != 5 && data.getmType() != 7){
                data.setPager(1);
                loadCinemaPage(data, i);
            }
            if (data.getmType() == 7){
                loadSuperstarPage(data, i);
            }
            if (data.getmType() == 5){
                adCount++;
                loadAdPage(data, i);
            }
        }
    }

    /**
     * Card type "2" rows open the hot listing for their category; all other rows open the category
     * screen filtered by the row's cinema type, year and nation.
     */
    public void onCategoryClick(int position){
        HomeData item = dataList.get(position);
        if ("2".equals(item.getCard_type())) context.startActivity(CategoryActivity.createHotIntent(context, item.getCategory_type(), true));
        else context.startActivity(CategoryActivity.createIntent(context, item.getCategory_type(), item.getCinema_type(), item.getCinema_year(), item.getCinema_nation()));
    }

    /**
     * Advances the row's stored page counter by one before loading, so the counter grows without
     * bound and loadCinemaPage folds it into a range.
     */
    public void loadNextPage(int position){
        HomeData data = dataList.get(position);
        data.setPager(data.getPager() + 1);
        loadCinemaPage(data, position);
    }

    public final void loadCinemaPage(HomeData data, int position){
        // Maps the stored counter into pages 1 to 5 so paging wraps around: counter 1 gives 1, 5
        // gives 5, 6 gives 1, 7 gives 2 and 10 gives 5.
        int pager = data.getPager()%5 == 0 ? 5 : data.getPager()%5;
        ApiRequests.getCinemaList(
                data.getCategory_type(),
                data.getCinema_type(),
                data.getCard_type(),
                data.getCinema_nation(),
                pager,
                data.getPagerSize(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try{
                            JSONObject object = new JSONObject(result);
                            int stats = object.optInt("status");
                            if (CinemaFormatter.isSuccessCode(context, stats)){
                                List list = JsonParser.parseList(object.optString("list"), CinemaEntity.class);
                                if (dataList != null && adapter != null){
                                    // Replaces rather than appends, so each page swap shows only
                                    // that page's entries; the write goes to the captured position
                                    // in dataList, not to the data argument.
                                    dataList.get(position).getCinemaEntityList().clear();
                                    dataList.get(position).getCinemaEntityList().addAll(list);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Fills a type 7 row with superstar entries, sending the row's page size for both numeric
     * arguments, and replaces the row's previous list.
     */
    public final void loadSuperstarPage(HomeData data, int position){
        ApiRequests.getSuperstarList(data.getCategory_type(), data.getPagerSize(), data.getPagerSize(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject object = new JSONObject(result);
                    int stats = object.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, stats)){
                        List list = JsonParser.parseList(object.optString("list"), HomeSuperstar.class);
                        if (dataList != null && adapter != null){
                            dataList.get(position).getHomeSuperstarList().clear();
                            dataList.get(position).getHomeSuperstarList().addAll(list);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }catch (Exception e){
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
     * Fills a type 5 row with one AdEntity; adCount is read when the request is built, so each ad
     * row sends its own number from the loop.
     */
    public final void loadAdPage(HomeData data, int position){
        ApiRequests.getAdList(
                data.getCategory_type(),
                adCount,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try{
                            JSONObject object = new JSONObject(result);
                            int stats = object.optInt("status");
                            if (CinemaFormatter.isSuccessCode(context, stats)){
                                // The "list" field of the reply is parsed as a single object here,
                                // not as an array.
                                AdEntity list = JsonParser.parseObject(object.optString("list"), AdEntity.class);
                                if (dataList != null && adapter != null){
                                    dataList.get(position).setAdEntity(list);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Only the mType 0 tab pages; other tabs return without calling the listener, so a caller
     * waiting on onLoadFinished gets no reply from them.
     */
    public void loadMore(int pager){
        if (mType != 0) return;
        // Pages always go to the last row; an empty dataList makes get(-1) throw here, before any
        // request is sent.
        int position = dataList.size() - 1;
        HomeData data = dataList.get(position);
        ApiRequests.getCinemaList(
                data.getCategory_type(),
                data.getCinema_type(),
                data.getCard_type(),
                data.getCinema_nation(),
                pager,
                data.getPagerSize(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try{
                            JSONObject object = new JSONObject(result);
                            int stats = object.optInt("status");
                            if (CinemaFormatter.isSuccessCode(context, stats)){
                                List list = JsonParser.parseList(object.optString("list"), CinemaEntity.class);
                                if (dataList != null && adapter != null){
                                    // Appends to the row captured when the request was sent rather
                                    // than clearing it, so entries accumulate across loadMore
                                    // calls.
                                    List<CinemaEntity> homeMomentList = data.getCinemaEntityList();
                                    homeMomentList.addAll(list);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                            // Reached whenever the JSON parsed, including when the status code was
                            // not a success code.
                            if (listener != null) listener.onLoadFinished(true);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (listener != null) listener.onLoadFinished(false);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinished(false);
                    }
                }
        );
    }

    /*
    *
    * 以下为data构建
    *
    * */
    public final List<HomeData> buildItems(){
        // A local list shadowing the field; the caller copies it into the field, so building has
        // no effect until refresh does that copy.
        List<HomeData> dataList = new ArrayList<>();
        // Each case adds one category row first, then content rows whose first constructor number
        // is the row type that refresh and reload dispatch on; an mType with no case returns an
        // empty list.
        switch (mType){
            case 0:
                dataList.add(new HomeData(1).setTextCategoryList(buildTextCategories()));//加载分类
                dataList.add(new HomeData(2, "猜你喜欢", "根据您的观看风格智能推荐", mType, "1", null, 20));
                dataList.add(new HomeData(3, "当前热播", "每天早上8点更新热播", mType, "2", null, 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                // The mType 0 tab mixes rows from the other categories, using ids 1, 2, 161 and
                // 162 instead of mType.
                dataList.add(new HomeData(3, "热门电影", "当下火爆的电影", 1, "2", null, 6));
                dataList.add(new HomeData(3, "热门电视剧", "当下火爆的电视剧", 2, "2", null, 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(3, "综艺频道", "你想看的综艺全都有", 161, "2", null, 6));
                dataList.add(new HomeData(3, "高分动漫", "经典动漫整理集合", 162, "2", null, 6));
                break;
            case 1:
                dataList.add(new HomeData(1).setTextCategoryList(buildTextCategories()));//加载分类
                dataList.add(new HomeData(2, "猜你喜欢", "根据您的观看风格智能推荐", mType, "1", null, 20));
                dataList.add(new HomeData(3, "热门电影", "当下最火爆的电影", mType, "2", null, 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(7, "巨星前沿", "挑选喜欢的明星一起追吧", mType, null, null, 10));
                dataList.add(new HomeData(4, "动作片", "惊天动地的毁灭", mType, null, "动作", 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(4, "爱情片", "享受科幻大片的视觉盛宴", mType, null, "爱情", 6));
                break;
            case 2:
                dataList.add(new HomeData(1).setTextCategoryList(buildTextCategories()));//加载分类
                dataList.add(new HomeData(2, "猜你喜欢", "根据您的观看风格智能推荐", mType, "1", null, 20));
                dataList.add(new HomeData(3, "热门电视剧", "当下火爆的电视剧", mType, "2", null, 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(7, "巨星前沿", "挑选喜欢的明星一起追吧", mType, null, null, 10));
                dataList.add(new HomeData(4, "言情剧", "甜蜜暴击来袭", mType, null, "言情", 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(4, "古装剧", "前方高能，甜蜜暴击来袭", mType, null, "古装", 6));
                break;
            case 161:
                dataList.add(new HomeData(1).setTextCategoryList(buildTextCategories()));//加载分类
                dataList.add(new HomeData(2, "猜你喜欢", "根据您的观看风格智能推荐", mType, "1", null, 20));
                dataList.add(new HomeData(3, "热播综艺", "全网最热综艺帮你整理好了", mType, "2", null, 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(7, "巨星前沿", "挑选喜欢的明星一起追吧", mType, null, null, 10));
                dataList.add(new HomeData(4, "真人秀", "各大谐星亲自上阵", mType, null, "真人秀", 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                dataList.add(new HomeData(4, "音乐", "畅爽脱口秀等你挑战", mType, null, "音乐", 6));
                break;
            case 162:
                dataList.add(new HomeData(1).setTextCategoryList(buildTextCategories()));//加载分类
                dataList.add(new HomeData(2, "猜你喜欢", "根据您的观看风格智能推荐", mType, "1", null, 20));
                dataList.add(new HomeData(3, "热门动漫", "热搜动漫没错了", mType, "2", null, 6));
                dataList.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
                // Anime regional rows set a nation through setNationAndYear, which loadCinemaPage
                // later sends as its nation argument.
                dataList.add(new HomeData(4, "中国专区", "我们自己的动漫精选", mType, null, "", 6).setNationAndYear("中国大陆", ""));
                dataList.add(new HomeData(4, "日本动漫", "动漫国度精品整理", mType, null, "", 6).setNationAndYear("日本", ""));
                break;
        }
        return dataList;
    }

    /**
     * Builds a new list on each call; the ids match the mType values that buildItems handles, with
     * 0 for the combined tab.
     */
    public static List<HomeTextCategory> buildTextCategories(){
        List<HomeTextCategory> textCategories = new ArrayList<>();
        textCategories.add(new HomeTextCategory("全部", 0));
        textCategories.add(new HomeTextCategory("电影", 1));
        textCategories.add(new HomeTextCategory("电视剧", 2));
        textCategories.add(new HomeTextCategory("综艺", 161));
        textCategories.add(new HomeTextCategory("动漫", 162));
        return textCategories;
    }
}
