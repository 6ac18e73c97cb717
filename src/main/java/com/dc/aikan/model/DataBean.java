/*
 * Supplies hard-coded sample data for the app's screens through static factory methods, while the
 * class itself is a small list item carrying a title, a view type and an image given either as a
 * URL or as a resource id. Each factory builds a new list on every call, so callers can change
 * what they get without affecting other callers. getHomeData composes the others: it calls
 * getCategory, getGuessLikes, getSuperstar and getMoment to fill its sections, and getSuperstar
 * calls getGuessLikes once per entry. The ids 0, 1, 2, 161 and 162 recur across getCategory, the
 * three tab builders and the last SearchResult argument, so changing one list means matching the
 * others.
 */
package com.dc.aikan.model;

import com.dc.aikan.db.bean.SearchEntity;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataBean {
    /**
     * Stored as passed by either constructor; getTestData3 always passes 1.
     */
    public int viewType;
    public String title;
    public String imageUrl;
    /**
     * Boxed so it can stay null: the String constructor leaves it null, just as the Integer
     * constructor leaves imageUrl null, so readers must check which of the two is set.
     */
    public Integer imageRes;

    public DataBean(Integer resId, String title, int viewType) {
        this.imageRes = resId;
        this.title = title;
        this.viewType = viewType;
    }

    public DataBean(String url, String title, int viewType) {
        this.imageUrl = url;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * Returns seven URL-backed items, all with viewType 1 and imageRes left null.
     */
    public static List<DataBean> getTestData3() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=178339431,3551923999&fm=26&gp=0.jpg", "创造营·街头公演，陈卓璇唱跳经典",1));
        list.add(new DataBean("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=261106095,2941312988&fm=26&gp=0.jpg", "主人下马客在船，举酒欲饮无管弦",1));
        list.add(new DataBean("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2870413845,1035641975&fm=26&gp=0.jpg", "醉不成欢惨将别，别时茫茫江浸月", 1));
        list.add(new DataBean("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1594629822761&di=b448a01e2c561d547a0e9210648000e3&imgtype=0&src=http%3A%2F%2Fimage13.m1905.cn%2Fuploadfile%2F2018%2F1105%2F20181105094121248176.jpg", "忽闻水上琵琶声，主人忘归客不发", 1));
        list.add(new DataBean("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1594629841796&di=f65d2a449cb4ac0f628681bcfeeac8b0&imgtype=0&src=http%3A%2F%2Fimage11.m1905.cn%2Fuploadfile%2F2014%2F0318%2F20140318014603507195.jpg", "寻声暗问弹者谁，琵琶声停欲语迟", 1));
        list.add(new DataBean("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1594629860092&di=48661ab339eb39668fe99c53a1642939&imgtype=0&src=http%3A%2F%2Fwww.rjzxw.com%2Fdats%2Ftwjc%2F7%2F11875%2F11875-2.jpg", "移船相近邀相见，添酒回灯重开宴", 1));
        list.add(new DataBean("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1594629963118&di=49022041e85eff3cd3e8235e53a0847d&imgtype=0&src=http%3A%2F%2Fimage11.m1905.cn%2Fuploadfile%2F2014%2F0430%2F20140430103053818551.jpg", "千呼万唤始出来，犹抱琵琶半遮面", 1));
        return list;
    }

    /**
     * Calls getRandColor once per slot, so a size of zero or less skips the loop and returns an
     * empty list; colours can repeat because each is drawn independently.
     */
    public static List<String> getColors(int size){
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < size; i++){
            colors.add(getRandColor());
        }
        return colors;
    }

    /**
     * Returns a colour as "#RRGGBB" in upper-case hex, using a new Random on each call.
     */
    public static String getRandColor(){
        //随机R、G、B三原色0-255
        Random random = new Random();
        // nextInt(256) gives 0 to 255, so each channel comes out as one or two hex digits before
        // padding.
        String R = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String G = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String B = Integer.toHexString(random.nextInt(256)).toUpperCase();

        //判断随机数是否是一位数有的话就自动补0
        R = R.length() == 1 ? "0" + R : R ;
        G = G.length() == 1 ? "0" + G : G ;
        B = B.length() == 1 ? "0" + B : B ;

        // For channels 10, 255 and 3 the padded parts are 0A, FF and 03, giving #0AFF03; without
        // the padding the result would be #AFF3, with only four digits.
        return "#" + R + G + B;
    }

    /**
     * Builds the home sections in a fixed order, each HomeData taking a type code first and then,
     * optionally, a title and subtitle. The setters are chained on the constructor result, so they
     * must return the HomeData itself for add to accept it. Type 3 appears five times with
     * different titles, while the type 2 and type 5 sections get no list attached.
     */
    public static List<HomeData> getHomeData(){
        List<HomeData> homeData = new ArrayList<>();
        //分类
        homeData.add(new HomeData(1).setTextCategoryList(getCategory()));
        //猜你喜欢
        homeData.add(new HomeData(2, "猜你喜欢", "根据您的观看风格智能推荐"));
        //当前热播
        homeData.add(new HomeData(3, "当前热播", "每天早上8点更新热播").setCinemaEntityList(getGuessLikes()));
        //超级明星
        homeData.add(new HomeData(7, "巨星前沿", "挑选喜欢的明星一起追吧").setHomeSuperstarList(getSuperstar()));
        //热门电视剧
        homeData.add(new HomeData(3, "热门电视剧", "当下火爆的电视剧").setCinemaEntityList(getGuessLikes()));
        //广告
        homeData.add(new HomeData(5, "2020适合你的创业好项目，快来参与！", "当下火爆的电视剧"));
        //热门电影
        homeData.add(new HomeData(3, "热门电影", "当下火爆的电影").setCinemaEntityList(getGuessLikes()));
        //热门电影
        homeData.add(new HomeData(4, "热门电影", "当下火爆的电影").setCinemaEntityList(getGuessLikes()));
        //综艺频道
        homeData.add(new HomeData(3, "综艺频道", "你想看的综艺全都有").setCinemaEntityList(getGuessLikes()));
        //高分动漫
        homeData.add(new HomeData(3, "高分动漫", "经典动漫整理集合").setCinemaEntityList(getGuessLikes()));
        //精彩时刻
        homeData.add(new HomeData(6, "精彩时刻", "看看网友们的精彩分享").setHomeMomentList(getMoment()));
        // Eleven sections in total; each one that holds a list gets its own fresh list, so no two
        // sections share a list instance.
        return homeData;
    }

    /**
     * Six fixed entries, each with a name, a short description and the same episode-count label. A
     * new list is built per call, so each section in getHomeData and each star in getSuperstar
     * gets separate objects.
     */
    public static List<CinemaEntity> getGuessLikes(){
        List<CinemaEntity> cinemaEntityList = new ArrayList<>();
        cinemaEntityList.add(new CinemaEntity("猎狐", "抗日战争片的先驱", "全25集"));
        cinemaEntityList.add(new CinemaEntity("我是余欢水", "看看咸鱼如何翻身看看咸鱼如何翻身看看咸鱼如何翻身看看咸鱼如何翻身", "全25集"));
        cinemaEntityList.add(new CinemaEntity("世界最好的你", "校园爱情大放送", "全25集"));
        cinemaEntityList.add(new CinemaEntity("破冰行动", "缉毒警对抗贩毒人", "全25集"));
        cinemaEntityList.add(new CinemaEntity("无心法师第三季", "历史真实事件", "全25集"));
        cinemaEntityList.add(new CinemaEntity("唐人街探案", "国外的中国警察", "全25集"));
        return cinemaEntityList;
    }

    /**
     * Uses the same label and id pairs as getSearchTab, but builds them as HomeTextCategory
     * objects rather than tab entities.
     */
    public static List<HomeTextCategory> getCategory(){
        List<HomeTextCategory> categoryList = new ArrayList<>();
        categoryList.add(new HomeTextCategory("全部",0));
        categoryList.add(new HomeTextCategory("电影",1));
        categoryList.add(new HomeTextCategory("电视剧",2));
        categoryList.add(new HomeTextCategory("综艺",161));
        categoryList.add(new HomeTextCategory("动漫",162));
        return categoryList;
    }

    /**
     * Eight entries built with the three-argument HomeMoment constructor, so no URL is passed; the
     * last five are identical copies.
     */
    public static List<HomeMoment> getMoment(){
        List<HomeMoment> momentList = new ArrayList<>();
        momentList.add(new HomeMoment("生活很难，但也需要适当的给自己找点乐趣呀", "艾丽莎", "58w粉丝"));
        momentList.add(new HomeMoment("这个总统有点皮，划着板车就来了", "你别皱眉", "58w粉丝"));
        momentList.add(new HomeMoment("\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u7684\u6807\u9898", "你别皱眉", "58w粉丝"));
        momentList.add(new HomeMoment("这雨可太大了，好久没见过这么大的雨了", "你别皱眉", "58w粉丝"));
        momentList.add(new HomeMoment("这雨可太大了，好久没见过这么大的雨了", "你别皱眉", "58w粉丝"));
        momentList.add(new HomeMoment("这雨可太大了，好久没见过这么大的雨了", "你别皱眉", "58w粉丝"));
        momentList.add(new HomeMoment("这雨可太大了，好久没见过这么大的雨了", "你别皱眉", "58w粉丝"));
        momentList.add(new HomeMoment("这雨可太大了，好久没见过这么大的雨了", "你别皱眉", "58w粉丝"));
        return momentList;
    }

    /**
     * Like getMoment but with only three entries, each built with the four-argument constructor
     * that adds a URL as its last argument.
     */
    public static List<HomeMoment> getMoment2(){
        List<HomeMoment> momentList = new ArrayList<>();
        momentList.add(new HomeMoment("生活很难，但也需要适当的给自己找点乐趣呀", "艾丽莎", "99w粉丝", "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3906998781,93019781&fm=26&gp=0.jpg"));
        momentList.add(new HomeMoment("这个总统有点皮，划着板车就来了", "你别皱眉", "99w粉丝", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593429518367&di=5877a346bba384e56d2d57912bc3f91d&imgtype=0&src=http%3A%2F%2Fv-huya-img2.msstatic.com%2F2021%2F339363618%2F1.jpg"));
        momentList.add(new HomeMoment("\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u5f88\u957f\u7684\u6807\u9898", "你别皱眉","99w粉丝", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2415904091,3920944492&fm=26&gp=0.jpg"));
        return momentList;
    }

    /**
     * Eleven stars, each given its own six-entry list from getGuessLikes, so one call builds 66
     * CinemaEntity objects.
     */
    public static List<HomeSuperstar> getSuperstar(){
        List<HomeSuperstar> list = new ArrayList<>();
        list.add(new HomeSuperstar("鸣人").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("大同木辉夜").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("佐助").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("六道斑").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("杨幂").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("带土").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("长门").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("宇智波鼬").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("黄子韬").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("卡卡西").setCinema(getGuessLikes()));
        list.add(new HomeSuperstar("赵丽颖").setCinema(getGuessLikes()));
        return list;
    }

    /**
     * Returns four filter groups, all wrapped with the type code 1: a sort group of three options,
     * then region, genre and year groups. In each of the last three groups, the first entry is the
     * only one built with the extra true argument, while the sort group has none.
     */
    public static List<CategotySet> getCategotySet(){
        List<CategotySet> categotySets = new ArrayList<>();
        List<CategoryEntity> list1 = new ArrayList<>();
        list1.add(new CategoryEntity("综合排序"));
        list1.add(new CategoryEntity("热播榜"));
        list1.add(new CategoryEntity("新上线"));
        List<CategoryEntity> list2 = new ArrayList<>();
        list2.add(new CategoryEntity("全部地区", true));
        list2.add(new CategoryEntity("中国"));
        list2.add(new CategoryEntity("美国"));
        list2.add(new CategoryEntity("韩国"));
        list2.add(new CategoryEntity("泰国"));
        list2.add(new CategoryEntity("日本"));
        list2.add(new CategoryEntity("俄罗斯"));
        list2.add(new CategoryEntity("印度"));
        list2.add(new CategoryEntity("巴西"));
        list2.add(new CategoryEntity("菲律宾"));
        list2.add(new CategoryEntity("缅甸"));
        list2.add(new CategoryEntity("朝鲜"));
        List<CategoryEntity> list3 = new ArrayList<>();
        list3.add(new CategoryEntity("全部类型", true));
        list3.add(new CategoryEntity("古装"));
        list3.add(new CategoryEntity("言情"));
        list3.add(new CategoryEntity("武侠"));
        list3.add(new CategoryEntity("偶像"));
        list3.add(new CategoryEntity("家庭"));
        list3.add(new CategoryEntity("青春"));
        list3.add(new CategoryEntity("都市"));
        list3.add(new CategoryEntity("乡村"));
        list3.add(new CategoryEntity("科幻"));
        list3.add(new CategoryEntity("悬疑"));
        List<CategoryEntity> list4 = new ArrayList<>();
        list4.add(new CategoryEntity("全部年份", true));
        list4.add(new CategoryEntity("2020"));
        list4.add(new CategoryEntity("2019"));
        list4.add(new CategoryEntity("2018"));
        list4.add(new CategoryEntity("2017"));
        list4.add(new CategoryEntity("2016"));
        list4.add(new CategoryEntity("2015"));
        list4.add(new CategoryEntity("2014"));
        list4.add(new CategoryEntity("2013"));
        list4.add(new CategoryEntity("2012"));
        list4.add(new CategoryEntity("2010"));
        // The order of these adds is the order of the groups in the returned list: sort, region,
        // genre, year.
        categotySets.add(new CategotySet(1, list1));
        categotySets.add(new CategotySet(1, list2));
        categotySets.add(new CategotySet(1, list3));
        categotySets.add(new CategotySet(1, list4));
        return categotySets;
    }

    /**
     * Numbers the entries 1 to 50 through i+1, so the first one is 1 rather than 0.
     */
    public static List<Selections> getSelections(){
        List<Selections> list = new ArrayList<>();
        for (int i = 0; i < 50; i++){
            list.add(new Selections(i+1));
        }
        return list;
    }

    /**
     * Builds four tab labels by putting the loop index before a literal 1, so i = 0 gives 第01季 and
     * i = 3 gives 第31季.
     */
    public static ArrayList<CustomTabEntity> getVarietySelections(){
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < 4; i++){
            list.add(new Selections("第"+i+"1季"));
        }
        return list;
    }

    /**
     * Uses the same ids as getSearchTab and getHotSearchTab; only the first label differs among
     * the three.
     */
    public static ArrayList<CustomTabEntity> getHomeTab(){
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new HomeTabEntity("首页", 0));
        mTabEntities.add(new HomeTabEntity("电影", 1));
        mTabEntities.add(new HomeTabEntity("电视剧", 2));
        mTabEntities.add(new HomeTabEntity("综艺", 161));
        mTabEntities.add(new HomeTabEntity("动漫", 162));
        return mTabEntities;
    }

    public static ArrayList<CustomTabEntity> getSearchTab(){
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new HomeTabEntity("全部", 0));
        mTabEntities.add(new HomeTabEntity("电影", 1));
        mTabEntities.add(new HomeTabEntity("电视剧", 2));
        mTabEntities.add(new HomeTabEntity("综艺", 161));
        mTabEntities.add(new HomeTabEntity("动漫", 162));
        return mTabEntities;
    }

    public static ArrayList<CustomTabEntity> getHotSearchTab(){
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new HomeTabEntity("热门搜索", 0));
        mTabEntities.add(new HomeTabEntity("电影", 1));
        mTabEntities.add(new HomeTabEntity("电视剧", 2));
        mTabEntities.add(new HomeTabEntity("综艺", 161));
        mTabEntities.add(new HomeTabEntity("动漫", 162));
        return mTabEntities;
    }

    /**
     * Ten entries whose number is the index followed by a literal 1, so i = 0 gives 第01条 and i = 9
     * gives 第91条.
     */
    public static List<SearchEntity> getSearchHistory(){
        List<SearchEntity> list = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            list.add(new SearchEntity("第"+i+"1条 速度与激情 特别行动"));
        }
        return list;
    }
    /**
     * Returns eighteen results. Eight named titles come first, all with 1 as the middle argument
     * and two under each id 1, 2, 161 and 162. They are followed by ten generated entries with 2
     * as the middle argument, all under 162.
     */
    public static List<SearchResult> getSearchList(){
        List<SearchResult> list = new ArrayList<>();
        list.add(new SearchResult("速度与激情：特别行动", 1, 1));
        list.add(new SearchResult("速度与激情 8", 1, 1));
        list.add(new SearchResult("幸福，触手可及！", 1, 2));
        list.add(new SearchResult("爱我,别走", 1, 2));
        list.add(new SearchResult("奔跑吧 第五季", 1, 161));
        list.add(new SearchResult("奔跑吧，兄弟！ 第三季", 1, 161));
        list.add(new SearchResult("火影忍者", 1, 162));
        list.add(new SearchResult("犬夜叉", 1, 162));
        for (int i = 0; i < 10; i++){
            // The index runs from 0 to 9, so the text goes from 第0集 to 第9集.
            list.add(new SearchResult("犬夜叉-花絮 犬夜叉 第" +i+"集", 2, 162));
        }
        return list;
    }
}
