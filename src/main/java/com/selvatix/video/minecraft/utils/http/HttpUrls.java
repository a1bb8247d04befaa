/*
 * Builds each endpoint URL of the app's server on every call by joining ApiUrl.API_DOMAIN, the
 * SERVER_SWITCH path prefix and a fixed script name. Nothing is cached, so a change to the domain
 * or the prefix takes effect on the next getter call, while URLs obtained earlier keep their old
 * value. The query parameters named in the comments are not appended here; each getter returns
 * only the bare script URL.
 */
package com.selvatix.video.minecraft.utils.http;

import com.selvatix.video.minecraft.core.http.ApiUrl;

/**
 * The phone app's request URLs, built on each call from ApiUrl.API_DOMAIN, e.g.
 * API_DOMAIN + "/api" + "/ad_list.php".
 */
public class HttpUrls {

    /**
     * Public, static and not final, so code anywhere can switch the prefix for every endpoint at
     * once: setting it to "/v2" makes getAdListUrl return API_DOMAIN + "/v2/ad_list.php".
     */
    public static String SERVER_SWITCH = "/api";

    /**
     * The ads the app shows and offers.
     */
    public static String getAdListUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/ad_list.php";
    }

    /**
     * The more games list (gameid).
     */
    public static String getMoreGamesUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/more_game_list.php";
    }

    /**
     * The signed-in user's info (token).
     */
    public static String getUserInfoUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_info.php";
    }

    /**
     * Sign-in (account, password), register and password reset.
     */
    public static String getLoginUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_login.php";
    }

    /**
     * Registration endpoint; it uses the same domain and prefix as sign-in and differs only in the
     * script name.
     */
    public static String getRegisterUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_register.php";
    }

    public static String getResetPasswordUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_reset_password.php";
    }

    /**
     * The signed-in user's changes (token): nickname, intro, sex; password; avatar image.
     */
    public static String getUserUpdateUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_update.php";
    }

    /**
     * The password-change script from the user-update group above, separate from the script that
     * getResetPasswordUrl names.
     */
    public static String getUserPasswordUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_password.php";
    }

    /**
     * The avatar-image script from the user-update group described above getUserUpdateUrl.
     */
    public static String getUserAvatarUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/user_avatar.php";
    }

    // Video lists (paged by pagenum and pagesize)

    /**
     * Album videos (typeid "4"; one album by pid).
     */
    public static String getAlbumUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_album_list.php";
    }

    /**
     * An author's videos (typeid "6", authorid).
     */
    public static String getAuthorVideosUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_author_list.php";
    }

    /**
     * A topic's videos (tid).
     */
    public static String getTopicUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_topic_list.php";
    }

    /**
     * The default video list, rebuilt on each call like the other list URLs.
     */
    public static String getDefaultUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_default_list.php";
    }

    /**
     * A game's guide videos (typeid "6").
     */
    public static String getVideoListApi() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_list.php";
    }

    /**
     * A column's videos (typeid "4", categoryid).
     */
    public static String getVideoListByCategoryUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_category_list.php";
    }

    /**
     * An area's videos (areaid).
     */
    public static String getVideoListByAreaUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_area_list.php";
    }

    /**
     * One video's detail (appid).
     */
    public static String getVideoDetailUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_detail.php";
    }

    /**
     * The videos listed under the one playing (gameid, tid, appid).
     */
    public static String getRelatedVideoListUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_related_list.php";
    }

    /**
     * The ads shown in the player's video list.
     */
    public static String getVideoAdListUrl() {
        return ApiUrl.API_DOMAIN + SERVER_SWITCH + "/video_ad_list.php";
    }
}
