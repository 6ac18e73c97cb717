package app.api;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.SPUtils;
import com.dc.aikan.db.bean.UserEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One static method per server request. Every request carries the login token (empty when logged
 * out) as "token"; the server knows the caller by it.
 */
public final class ApiRequests {

    /**
     * Map web service (reverse geocoding and place search); the system property "aikan.map.url"
     * points it elsewhere.
     */
    public static final String mapUrl = System.getProperty("aikan.map.url", "https://api.map.baidu.com");

    /**
     * Pairs of name and value; values go through String.valueOf, so null is sent as "null".
     */
    private static Map<String, String> params(Object... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", SPUtils.getInstance().getString("key_user_token"));
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return params;
    }

    private static void post(String url, ApiCallback callback, Object... pairs) {
        HttpClient.post(url, params(pairs), callback);
    }

    // ---- account ----

    /**
     * type 1: SMS code login (code), type 2: password login (password).
     */
    public static void login(int type, String mobile, String password, String code, ApiCallback callback) {
        post(ApiUrls.loginUrl, callback, "type", type, "mobile", mobile, "password", password, "code", code);
    }

    /**
     * type 1: login code, type 2: set or reset the password.
     */
    public static void sendVerifyCode(int type, String mobile, ApiCallback callback) {
        post(ApiUrls.sendVerifyUrl, callback, "type", type, "mobile", mobile);
    }

    public static void verifyPhone(String mobile, String code, ApiCallback callback) {
        post(ApiUrls.checkVerifyUrl, callback, "mobile", mobile, "code", code);
    }

    public static void setPassword(String mobile, String code, String password, String repassword, ApiCallback callback) {
        post(ApiUrls.changePwdUrl, callback, "mobile", mobile, "code", code, "password", password, "repassword", repassword);
    }

    public static void uploadAvatar(File file, ApiCallback callback) {
        HttpClient.postFile(ApiUrls.uploadPicUrl, file, params(), callback);
    }

    public static void updateUserInfo(UserEntity user, ApiCallback callback) {
        post(ApiUrls.setUserInfoUrl, callback, "nickname", user.getNickname(), "sign", user.getSign(),
                "gender", user.getGender(), "birthday", user.getBirthday(), "pic", user.getPic());
    }

    // ---- film/TV catalogue ----

    /**
     * page and size -1 mean unpaged.
     */
    public static void getCinemaList(int categoryType, String cinemaType, String cardType, String cinemaNation,
                                     int page, int size, ApiCallback callback) {
        post(ApiUrls.listUrl, callback, "category_type", categoryType, "cinema_type", cinemaType,
                "card_type", cardType, "cinema_nation", cinemaNation, "page", page, "size", size);
    }

    public static void filterCinemas(int categoryType, String cardType, String cinemaNation, String cinemaType,
                                     String cinemaYear, int page, int size, ApiCallback callback) {
        post(ApiUrls.listUrl, callback, "category_type", categoryType, "card_type", cardType,
                "cinema_nation", cinemaNation, "cinema_type", cinemaType, "cinema_year", cinemaYear,
                "page", page, "size", size);
    }

    public static void searchCinema(int categoryType, String keyword, int page, int size, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/search.php", callback,
                "category_type", categoryType, "keyword", keyword, "page", page, "size", size);
    }

    /**
     * Hot searches of a category (0 = all).
     */
    public static void getHotSearches(int categoryType, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/hot_search.php", callback, "category_type", categoryType);
    }

    /**
     * Filter rows of a channel: 1 movie, 2 TV, 161 variety, 162 anime, otherwise all.
     */
    public static void getChannelList(int type, ApiCallback callback) {
        String url = type == 1 ? ApiUrls.dyTypeUrl : type == 2 ? ApiUrls.dsjTypeUrl
                : type == 161 ? ApiUrls.zyTypeUrl : type == 162 ? ApiUrls.dmTypeUrl : ApiUrls.allTypeUrl;
        post(url, callback, "type", type);
    }

    public static void getCinemaDetail(String cinemaId, ApiCallback callback) {
        post(ApiUrls.detailUrl, callback, "cinema_id", cinemaId);
    }

    /**
     * Related films ("猜你喜欢" on the detail page).
     */
    public static void getRelatedCinemas(String cinemaId, ApiCallback callback) {
        post(ApiUrls.relatedUrl, callback, "cinema_id", cinemaId);
    }

    /**
     * Clips (精彩片花).
     */
    public static void getCinemaClips(String cinemaId, int page, int size, ApiCallback callback) {
        post(ApiUrls.jcphUrl, callback, "cinema_id", cinemaId, "page", page, "size", size);
    }

    /**
     * Films of the same series.
     */
    public static void getCinemaSeries(String cinemaId, ApiCallback callback) {
        post(ApiUrls.xldyUrl, callback, "cinema_id", cinemaId);
    }

    /**
     * Seasons of a variety show.
     */
    public static void getVarietySeasons(String cinemaId, ApiCallback callback) {
        post(ApiUrls.zyListUrl, callback, "cinema_id", cinemaId);
    }

    /**
     * Likes, or with liked (the current state) true removes the like.
     */
    public static void setCinemaLiked(String cinemaId, boolean liked, ApiCallback callback) {
        post(liked ? ApiUrls.delLikeUrl : ApiUrls.addLikeUrl, callback, "cinema_id", cinemaId);
    }

    /**
     * Favourites, or with faved (the current state) true removes them; ids may be comma-separated.
     */
    public static void setCinemaFavorite(String cinemaIds, boolean faved, ApiCallback callback) {
        post(faved ? ApiUrls.delFavUrl : ApiUrls.addFavUrl, callback, "cinema_id", cinemaIds);
    }

    /**
     * type 17: favourites, 18: watch history.
     */
    public static void getFavoriteOrHistoryList(int type, int page, ApiCallback callback) {
        post(type == 17 ? ApiUrls.favListUrl : ApiUrls.viewHistoryUrl, callback, "type", type, "page", page);
    }

    /**
     * Deletes watch history; ids are comma-separated.
     */
    public static void deleteHistory(String cinemaIds, ApiCallback callback) {
        post(ApiUrls.delHistoryUrl, callback, "cinema_id", cinemaIds);
    }

    public static void getSuperstarList(int categoryType, int page, int size, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/superstar.php", callback, "category_type", categoryType, "page", page, "size", size);
    }

    /**
     * position: the ordinal of a home ad row, 200 the detail page, 201 the Mine tab.
     */
    public static void getAdList(int type, int position, ApiCallback callback) {
        post(ApiUrls.adverUrl, callback, "type", type, "position", position);
    }

    // ---- app ----

    public static void checkDataVersion(int version, ApiCallback callback) {
        post(ApiUrls.versionUrl, callback, "version", version);
    }

    /**
     * Link of a static page: 1 about, 2 terms, 4 user agreement, 5 privacy, 6 disclaimer, 7 copyright.
     */
    public static void getPageLink(int id, ApiCallback callback) {
        post(ApiUrls.pageLinkUrl, callback, "id", id);
    }

    // ---- short videos, social, creation ----

    public static void getVideoTypes(ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_type.php", callback);
    }

    /**
     * type: the video category id, -1 for recommended.
     */
    public static void getUploadedVideos(int page, int size, int type, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_list.php", callback, "page", page, "size", size, "type", type);
    }

    public static void getVideoDetail(String mobile, String videoId, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_detail.php", callback, "mobile", mobile, "video_id", videoId);
    }

    public static void getRelatedVideos(int page, int size, String videoId, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_related.php", callback, "page", page, "size", size, "video_id", videoId);
    }

    public static void getVideoCompilation(String videoId, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_compilation.php", callback, "video_id", videoId);
    }

    public static void favoriteVideo(String videoId, boolean fav, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_fav.php", callback, "video_id", videoId, "fav", fav ? 1 : 0);
    }

    public static void favoriteCompilation(String compilationId, boolean fav, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/compilation_fav.php", callback, "compilation_id", compilationId, "fav", fav ? 1 : 0);
    }

    public static void likeVideo(String mobile, String videoId, boolean like, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_like.php", callback, "mobile", mobile, "video_id", videoId, "like", like ? 1 : 0);
    }

    /**
     * userid: the user to follow or unfollow.
     */
    public static void followUser(String userid, boolean follow, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/follow.php", callback, "userid", userid, "follow", follow ? 1 : 0);
    }

    public static void getVideoComments(String videoId, int page, int size, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/comment_list.php", callback, "video_id", videoId, "page", page, "size", size);
    }

    public static void getCommentReplies(String commentId, int page, int size, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/comment_reply_list.php", callback, "comment_id", commentId, "page", page, "size", size);
    }

    public static void likeComment(String commentId, String pId, boolean like, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/comment_like.php", callback, "comment_id", commentId, "p_id", pId, "like", like ? 1 : 0);
    }

    /**
     * pId: empty for a new root comment, else the root comment's id; repUserid: the user replied to.
     */
    public static void postComment(String videoId, String comment, String pId, String repUserid, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/add_comment.php", callback,
                "video_id", videoId, "comment", comment, "p_id", pId, "rep_userid", repUserid);
    }

    /**
     * status 999 deletes; 0, 1, 2 set the visibility (only me, fans, public).
     */
    public static void setVideoStatus(String videoId, int status, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_status.php", callback, "video_id", videoId, "status", status);
    }

    /**
     * A user's home: counters, user_info and one page of content; userid "" means the caller.
     */
    public static void getUserVideos(int page, int size, int type, String userid, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/user_home.php", callback, "page", page, "size", size, "type", type, "userid", userid);
    }

    /**
     * The caller's creations; status and viewType -1 mean any.
     */
    public static void getMyVideos(int page, int size, int type, int status, int viewType, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/my_videos.php", callback,
                "page", page, "size", size, "type", type, "status", status, "view_type", viewType);
    }

    /**
     * type 1: whom userid follows, 2: who follows userid.
     */
    public static void getFollowList(int type, String userid, int page, int size, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/follow_list.php", callback, "type", type, "userid", userid, "page", page, "size", size);
    }

    public static void getFavoriteVideos(int page, int size, int type, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/video_fav_list.php", callback, "page", page, "size", size, "type", type);
    }

    /**
     * A photo post (type 4, images in files) or a video (type 0, url of the uploaded file).
     */
    public static void uploadVideo(String mobile, List<File> files, int type, String title, String videoDesc,
                                   String address, int viewType, String callUserid, String belong, String url,
                                   String coordinate, ApiCallback callback) {
        HttpClient.postFiles(ApiUrls.baseUrl + "/upload_video.php", files, params("mobile", mobile, "type", type,
                "video_title", title, "video_desc", videoDesc, "address", address, "view_type", viewType,
                "call_userid", callUserid, "belong", belong, "url", url, "coordinate", coordinate), callback);
    }

    /**
     * The caller's compilations.
     */
    public static void getCompilationList(ApiCallback callback) {
        post(ApiUrls.baseUrl + "/compilation_list.php", callback);
    }

    public static void addCompilation(String conTitle, String conPic, String conDesc, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/add_compilation.php", callback, "con_title", conTitle, "con_pic", conPic, "con_desc", conDesc);
    }

    public static void editCompilation(String compilationId, String conTitle, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/edit_compilation.php", callback, "compilation_id", compilationId, "con_title", conTitle);
    }

    /**
     * isRemove 1 also deletes the videos inside.
     */
    public static void deleteCompilation(String compilationId, int isRemove, ApiCallback callback) {
        post(ApiUrls.baseUrl + "/del_compilation.php", callback, "compilation_id", compilationId, "is_remove", isRemove);
    }

    public static void getReportReasons(ApiCallback callback) {
        post(ApiUrls.baseUrl + "/report_type.php", callback);
    }

    /**
     * cid: the chosen child reason.
     */
    public static void submitReport(String mobile, List<File> files, String content, String videoId, String cid,
                                    ApiCallback callback) {
        HttpClient.postFiles(ApiUrls.baseUrl + "/report.php", files, params("mobile", mobile, "content", content,
                "video_id", videoId, "cid", cid), callback);
    }

    // ---- map service (raw replies, status 0 = ok) ----

    /**
     * Places around the location, as result.pois.
     */
    public static void getNearbyPois(BDLocation location, HttpClient.Callback<String> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", location.getLatitude() + "," + location.getLongitude());
        params.put("coordtype", "bd09ll");
        params.put("extensions_poi", "1");
        params.put("output", "json");
        HttpClient.get(mapUrl + "/reverse_geocoding/v3/", params, callback);
    }

    /**
     * Places matching keyword around the location, as results; page starts at 0.
     */
    public static void searchPlaces(BDLocation location, String keyword, int page, HttpClient.Callback<String> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("query", keyword);
        params.put("location", location.getLatitude() + "," + location.getLongitude());
        params.put("page_num", String.valueOf(page));
        params.put("output", "json");
        HttpClient.get(mapUrl + "/place/v2/search", params, callback);
    }
}
