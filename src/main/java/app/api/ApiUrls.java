/*
 * Holds the server endpoint addresses, each built once when the class loads by appending a script
 * path to a single base address. The base comes from buildBaseUrl, which lets a JVM system
 * property replace the built-in host. Because every other field reads baseUrl during static
 * initialization, the base must be resolved before any endpoint string is built.
 */
package app.api;

import app.core.FeatureFlags;

public class ApiUrls {


    /**
     * Static fields are initialized in the order they are written, so this must stay above the
     * endpoints; if it were moved below them, they would be built from null and begin with
     * "null/".
     */
    public final static String baseUrl = buildBaseUrl();

    /**
     * 登录接口
     */
    public final static String loginUrl = baseUrl + "/login.php";

    /**
     * 头像上传接口
     */
    public final static String uploadPicUrl = baseUrl + "/upload_pic.php";

    /**
     * 获取验证码
     */
    public final static String sendVerifyUrl = baseUrl + "/sendverify.php";

    /**
     * 重置密码
     */
    public final static String changePwdUrl = baseUrl + "/changepwd.php";

    /**
     * 视频页面接口
     */
    public final static String listUrl = baseUrl + "/list.php";

    /**
     * 获取详情播放页数据
     */
    public final static String detailUrl = baseUrl + "/detail.php";

    /**
     * 详情相关推荐
     */
    public final static String relatedUrl = baseUrl + "/related.php";

    /**
     * 详情热搜
     */
    public final static String xldyUrl = baseUrl + "/xldy.php";

    /**
     * 剧场频道
     */
    public final static String jcphUrl = baseUrl + "/jcph.php";

    /**
     * 电影分类
     */
    public final static String dyTypeUrl = baseUrl + "/dy_type.php";

    /**
     * 综艺分类
     */
    public final static String zyTypeUrl = baseUrl + "/zy_type.php";

    /**
     * 电视剧分类
     */
    public final static String dsjTypeUrl = baseUrl + "/dsj_type.php";

    /**
     * 动漫分类
     */
    public final static String dmTypeUrl = baseUrl + "/dm_type.php";

    /**
     * 全部分类
     */
    public final static String allTypeUrl = baseUrl + "/all_type.php";

    /**
     * 加入收藏
     */
    public final static String addFavUrl = baseUrl + "/add_fav.php";

    /**
     * 删除收藏
     */
    public final static String delFavUrl = baseUrl + "/del_fav.php";

    /**
     * 获取收藏列表
     */
    public final static String favListUrl = baseUrl + "/get_fav_list.php";

    /**
     * 浏览历史
     */
    public final static String viewHistoryUrl = baseUrl + "/view_history.php";

    /**
     * 删除浏览历史
     */
    public final static String delHistoryUrl = baseUrl + "/del_history.php";

    /**
     * 新增点赞
     */
    public final static String addLikeUrl = baseUrl + "/add_like.php";

    /**
     * 取消点赞
     */
    public final static String delLikeUrl = baseUrl + "/del_like.php";

    /**
     * 线路列表
     */
    public final static String hostListUrl = baseUrl + "/host_list.php";

    /**
     * 获取接口列表
     */
    public final static String jxListUrl = baseUrl + "/jx_list.php";

    /**
     * 设置用户信息
     */
    public final static String setUserInfoUrl = baseUrl + "/set_userinfo.php";

    /**
     * 资源列表
     */
    public final static String zyListUrl = baseUrl + "/zy_list.php";

    /**
     * 获取版本升级信息
     */
    public final static String versionUrl = baseUrl + "/version.php";

    /**
     * 广告位接口
     */
    public final static String adverUrl = baseUrl + "/adver.php";

    /**
     * 获取一言接口
     */
    public final static String pageLinkUrl = baseUrl + "/pagelink.php";
    /**
     * 检测版本key是否可用
     */
    public final static String checkVerifyUrl = baseUrl + "/check_verify.php";

    /**
     * Runs once, at class load, so the property must be set before ApiUrls is first touched;
     * changing it afterwards has no effect on the stored URLs.
     */
    public static String buildBaseUrl() {
        if (System.getProperty("aikan.api.url") != null) {
            return System.getProperty("aikan.api.url");
        }
        if (FeatureFlags.enabled) {
            return "https://api.example";
        }
        return "https://api.example";
    }

}
