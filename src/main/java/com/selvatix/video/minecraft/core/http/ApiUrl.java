package com.selvatix.video.minecraft.core.http;

/**
 * 
 * @ClassName: ApiUrl
 * 
 */
public class ApiUrl {

	// 公共
	public static String API_DOMAIN = System.getProperty("selvatix.api.domain", "http://api.videoapp.example");
	/** 正式服 */
    public static String SERVER_SWITCH = "/tvapi4";

    /**
	 * 视频接口
	 * @return
     */
	public static String video_video_list () {
		// Every endpoint is rebuilt on each call from API_DOMAIN and SERVER_SWITCH. Reassigning
		// either static field redirects all later requests, e.g. API_DOMAIN + "/tvapi4" +
		// "/video_video_list.php".
		return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_video_list.php").toString();
	}

    /**
     * 视频-大侠
     * @return
     */
    public static String video_hero_list () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_hero_list.php").toString();
    }

    /**
     * 视频-大侠集
     * @return
     */
    public static String video_hero_video_list () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_hero_video_list.php").toString();
    }

    /**
     * 视频-播放路径
     * @return
     */
    public static String video_play () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_play.php").toString();
    }

    public static String video_index_album() {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_index_album.php").toString();
    }

    /**
     * These methods use the api_ prefix, but their paths start with video_.
     */
    public static String api_51kuaiapp_list () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_51kuaiapp_list.php").toString();
    }

    public static String api_51kuaiapp_detail () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_51kuaiapp_detail.php").toString();
    }

    public static String video_author_category_list () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_author_category_list.php").toString();
    }

    public static String video_author_category_video_list () {
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_author_category_video_list.php").toString();
    }

    // +++++++++++++++++ SDK开关广告 ++++++++++++++++++++++++

    /**
     * SDK开关广告
     * @return
     */
    public static String api_sdk_ad () {
        // The ad switch endpoint file is video_vert.php, not named after the method.
        return new StringBuilder(String.valueOf(API_DOMAIN)).append(SERVER_SWITCH).append("/video_vert.php").toString();
    }

}
