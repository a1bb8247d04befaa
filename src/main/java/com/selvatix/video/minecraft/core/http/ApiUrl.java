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
		// Each builder joins domain, prefix and script name, giving domain +
		// "/tvapi4/video_video_list.php" with the default prefix.
		return API_DOMAIN + SERVER_SWITCH + "/video_video_list.php";
	}

    /**
     * 视频-大侠
     * @return
     */
    public static String video_hero_list () {
        return API_DOMAIN + SERVER_SWITCH + "/video_hero_list.php";
    }

    /**
     * 视频-大侠集
     * @return
     */
    public static String video_hero_video_list () {
        return API_DOMAIN + SERVER_SWITCH + "/video_hero_video_list.php";
    }

    /**
     * 视频-播放路径
     * @return
     */
    public static String video_play () {
        return API_DOMAIN + SERVER_SWITCH + "/video_play.php";
    }

    public static String video_index_album() {
        return API_DOMAIN + SERVER_SWITCH + "/video_index_album.php";
    }

    public static String api_51kuaiapp_list () {
        return API_DOMAIN + SERVER_SWITCH + "/video_51kuaiapp_list.php";
    }

    public static String api_51kuaiapp_detail () {
        return API_DOMAIN + SERVER_SWITCH + "/video_51kuaiapp_detail.php";
    }

    public static String video_author_category_list () {
        return API_DOMAIN + SERVER_SWITCH + "/video_author_category_list.php";
    }

    public static String video_author_category_video_list () {
        return API_DOMAIN + SERVER_SWITCH + "/video_author_category_video_list.php";
    }

    // +++++++++++++++++ SDK开关广告 ++++++++++++++++++++++++

    /**
     * SDK开关广告
     * @return
     */
    public static String api_sdk_ad () {
        // The script name here, video_vert.php, differs from the method name.
        return API_DOMAIN + SERVER_SWITCH + "/video_vert.php";
    }

}
