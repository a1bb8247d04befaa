/*
 * Requests a native ad list and keeps the SDK object, so later click and exposure reports go to
 * that same instance. onClicked and onExposured do nothing until a requestAd has succeeded, and
 * nothing after a failed one, since sdkAd is then null. SDK callbacks reach NativeAdHandler
 * through the listener proxy, while local failures call onError(null) directly.
 */
package dorsano.ad;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import dorsano.ad.util.ReflectUtil;
import dorsano.ad.util.SdkLoader;

public class NativeAd {

    INativeAdListener adListener;

    /**
     * Held across calls and replaced by each requestAd.
     */
    private Object sdkAd;

    /**
     * 中间的接口回调
     */
    private NativeAdHandler mHandler = new NativeAdHandler(this);

    public void requestAd(final Activity context,  String conAdId, final INativeAdListener listener){
        try {
            this.adListener = listener;
            String config = getConfigJson(conAdId);

            // 这里使用接口动态代理.
            Class listenerClass = SdkLoader.loadClass("dorsano.AdListener");
            Object objectProxyInstance = SdkLoader.newProxy(new Class[]{listenerClass},mHandler);

            Class clazz = SdkLoader.loadClass("dorsano.sdk.NativeAd");
            // Created before the method lookup; a failed lookup or invoke clears it again.
            sdkAd = clazz.newInstance();
            Method method = ReflectUtil.getMethod(clazz,"requestNativeList");

            method.invoke(sdkAd, context, config,objectProxyInstance);

        }catch(Throwable e){
            e.printStackTrace();
            sdkAd = null;
            listener.onError(null);
        }
    }

    /**
     * Reports a click as operate(imageUrl, 2, view); the class and method are looked up again on
     * every call, and errors are only printed.
     */
    public void onClicked(String imageUrl, View view){
        try {
            if( sdkAd != null) {
                Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.NativeAd"), "operate");
                method.invoke(sdkAd, imageUrl, 2, view);
            }

        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Same call as onClicked but with action code 1.
     */
    public void onExposured(String imageUrl,View view){
        try {
            if( sdkAd != null) {
                Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.NativeAd"), "operate");
                method.invoke(sdkAd, imageUrl, 1, view);
            }

        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Config type 1003.
     */
    private String getConfigJson(String conAdId){
        JSONObject config = new JSONObject();
        try {
            config.put("type", 1003);
            config.put("con_ad_id",conAdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config.toString();
    }
}
