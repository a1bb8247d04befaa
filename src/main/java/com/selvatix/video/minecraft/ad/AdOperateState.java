/*
 * Integer status codes that downloads set on ads and report through listener callbacks.
 */
package com.selvatix.video.minecraft.ad;

public class AdOperateState {

    public static final int DOWNLOAD = 1001;
    public static final int DOWNLOADING = 1002;
    public static final int INSTALLED = 1003;
    public static final int DOWNLOADED = 1004;
    public static final int ERROR = 1005;
    public static final int PROGRESS = 1006;

}
