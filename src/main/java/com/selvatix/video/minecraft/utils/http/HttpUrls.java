package com.selvatix.video.minecraft.utils.http;

import com.selvatix.video.minecraft.core.http.ApiUrl;

/**
 * The phone app's request URLs, built on each call from ApiUrl.API_DOMAIN, e.g.
 * API_DOMAIN + "/api" + "/ad_list.php".
 */
public class HttpUrls {

    public static String SERVER_SWITCH = "/api";

    /**
     * The ads the app shows and offers.
     */
    public static String getAdListUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/ad_list.php").toString();
    }

    /**
     * The more games list (gameid).
     */
    public static String getMoreGamesUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/more_game_list.php").toString();
    }

    /**
     * The signed-in user's info (token).
     */
    public static String getUserInfoUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_info.php").toString();
    }

    /**
     * Sign-in (account, password), register and password reset.
     */
    public static String getLoginUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_login.php").toString();
    }

    public static String getRegisterUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_register.php").toString();
    }

    public static String getResetPasswordUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_reset_password.php").toString();
    }

    /**
     * The signed-in user's changes (token): nickname, intro, sex; password; avatar image.
     */
    public static String getUserUpdateUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_update.php").toString();
    }

    public static String getUserPasswordUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_password.php").toString();
    }

    public static String getUserAvatarUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/user_avatar.php").toString();
    }

    // Video lists (paged by pagenum and pagesize)

    /**
     * Album videos (typeid "4"; one album by pid).
     */
    public static String getAlbumUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_album_list.php").toString();
    }

    /**
     * An author's videos (typeid "6", authorid).
     */
    public static String getAuthorVideosUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_author_list.php").toString();
    }

    /**
     * A topic's videos (tid).
     */
    public static String getTopicUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_topic_list.php").toString();
    }

    public static String getDefaultUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_default_list.php").toString();
    }

    /**
     * A game's guide videos (typeid "6").
     */
    public static String getVideoListApi() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_list.php").toString();
    }

    /**
     * A column's videos (typeid "4", categoryid).
     */
    public static String getVideoListByCategoryUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_category_list.php").toString();
    }

    /**
     * An area's videos (areaid).
     */
    public static String getVideoListByAreaUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_area_list.php").toString();
    }

    /**
     * One video's detail (appid).
     */
    public static String getVideoDetailUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_detail.php").toString();
    }

    /**
     * The videos listed under the one playing (gameid, tid, appid).
     */
    public static String getRelatedVideoListUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_related_list.php").toString();
    }

    /**
     * The ads shown in the player's video list.
     */
    public static String getVideoAdListUrl() {
        return new StringBuilder(String.valueOf(ApiUrl.API_DOMAIN)).append(SERVER_SWITCH).append("/video_ad_list.php").toString();
    }
}
