/*
 * Static wrappers pass analytics calls and an update check to the Umeng SDK (MobclickAgent and
 * UmengUpdateAgent) and hold no state of their own. BasePage calls activityOnResume in onResume
 * and activityOnPause in onPause. The event methods send an EVENT id with string attributes. Each
 * softSetting method records the chosen on or off state of one setting together with a running
 * total for that setting.
 */
package com.selvatix.video.minecraft.core.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 */
public class UmengStatistics {
    /**
     * 友盟事件
     */
    public enum EVENT{
        Essential("Essential"),//主要事件
        Debug("Debug");

        /**
         * The id string handed to MobclickAgent.onEvent; for both constants it is the same text as
         * the constant's name.
         */
        private String eventId;
        EVENT(String eventId){
            this.eventId = eventId;
        }
        public String getEventId(){
            return eventId;
        }
    }
    /**
     * 友盟分析：设置是否开启Activity时长统计
     * @param isOpen
     */
    public static void activityDurationTrack(boolean isOpen){
        MobclickAgent.openActivityDurationTrack(isOpen);
    }
    /**
     * 友盟检测更新
     */
    public static void checkUpdate(Context context){
        // Turning off the Wi-Fi-only restriction before update() means the update check is made on
        // any network, mobile data included.
        UmengUpdateAgent.setUpdateOnlyWifi(false);  // 非Wi-Fi网络下也提示更新
        UmengUpdateAgent.update(context);
    }
    /**
     * 友盟分析：统计Activity 的启动
     * @param context
     */
    public static void activityOnResume(Context context){
        MobclickAgent.onResume(context);
    }

    /**
     * 友盟分析：统计Activity 的关闭
     * @param context
     */
    public static void activityOnPause(Context context){
        MobclickAgent.onPause(context);
    }

    public static void pageOnStart(String pageName){
        MobclickAgent.onPageStart(pageName);
    }
    public static void pageOnEnd(String pageName){
        MobclickAgent.onPageEnd(pageName);
    }
    /**
     * Passes the flag straight through; debugMode() below is the fixed form that always turns it
     * on.
     */
    public static void setDebugMode(boolean debug){
        MobclickAgent.setDebugMode(debug);
    }

    public static void event(Context context,EVENT event,Map<String, String> map){
        MobclickAgent.onEvent(context, event.getEventId(), map);
    }
    /**
     * Wraps one key/value pair in a new single-entry HashMap, so each call sends exactly one
     * attribute with the event.
     */
    public static void event(Context context,EVENT event,String key,String value){
        Map<String, String> map = new HashMap<String, String>();
        map.put(key,value);
        MobclickAgent.onEvent(context, event.getEventId(),map);
    }
    /**
     * 软件设置：安装完成是否存储到SD卡
     * @param context
     * @param isOpen true：开启
     */
    public static void softSettingInstallSdcard(Context context,boolean isOpen){
        // Each toggle sends two events: Open or Close for the new state, then Total in either
        // case, so Total always equals Open plus Close. Enabling once and disabling once gives
        // Open 1, Close 1, Total 2. The four methods below follow the same pattern for their own
        // setting.
        if(isOpen) {
            MobclickAgent.onEvent(context, "InstallSdcardOpen");
        }else{
            MobclickAgent.onEvent(context, "InstallSdcardClose");
        }
        MobclickAgent.onEvent(context, "InstallSdcardTotal");
    }
    /**
     * 软件设置：apk下载是否保存SD卡
     * @param context
     * @param isOpen true：开启
     */
    public static void softSettingDownloadSdcard(Context context,boolean isOpen){
        if(isOpen) {
            MobclickAgent.onEvent(context, "DownloadSdcardOpen");
        }else{
            MobclickAgent.onEvent(context, "DownloadSdcardClose");
        }
        MobclickAgent.onEvent(context, "DownloadSdcardTotal");
    }
    /**
     * 软件设置：安装完成是否删除apk
     * @param context
     * @param isOpen true：开启
     */
    public static void softSettingInstallDelete(Context context,boolean isOpen){
        if(isOpen) {
            MobclickAgent.onEvent(context, "InstallDeleteOpen");
        }else{
            MobclickAgent.onEvent(context, "InstallDeleteClose");
        }
        MobclickAgent.onEvent(context, "InstallDeleteTotal");
    }
    /**
     * 软件设置：下载完成后是否立即安装
     * @param context
     * @param isOpen true：开启
     */
    public static void softSettingDirectInstall(Context context,boolean isOpen){
        if(isOpen) {
            MobclickAgent.onEvent(context, "DirectInstallOpen");
        }else{
            MobclickAgent.onEvent(context, "DirectInstallClose");
        }
        MobclickAgent.onEvent(context, "DirectInstallTotal");
    }
    /**
     * 软件设置：是否自动下载
     * @param context
     * @param isOpen true：开启
     */
    public static void softSettingAutoDownload(Context context,boolean isOpen){
        if(isOpen) {
            MobclickAgent.onEvent(context, "AutoDownloadOpen");
        }else{
            MobclickAgent.onEvent(context, "AutoDownloadClose");
        }
        MobclickAgent.onEvent(context, "AutoDownloadTotal");
    }
    /**
     * 调试
     * @param context
     * @param s
     */
    public static void DebugEvent(Context context,String s){
        // The free text goes under the attribute key "text" on the Debug event, through the map
        // form of event().
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text",s);
        event(context,EVENT.Debug,map);
    }
    /**
     * 开启调试模式，在此种方式下，调用了服务器端功能但是获取不到服务端返回的错误代码的话，会在控制台打印出错误代码。
     */
    public static void debugMode(){
        // Has the same effect as setDebugMode(true).
        MobclickAgent.setDebugMode(true);//设置为true：打开debug模式
    }
}
