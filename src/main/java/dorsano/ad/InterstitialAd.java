/*
 * Shows an interstitial through the loaded SDK. It stores the listener and builds a config with
 * type 1004. It then wraps InterstitialAdHandler in a proxy of the SDK listener interface and
 * invokes show on a new SDK instance. Any throwable is printed and turned into onAdFailed(null).
 */
package dorsano.ad;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import dorsano.ad.util.ReflectUtil;
import dorsano.ad.util.SdkLoader;

public class InterstitialAd {

    /**
     * 中间的接口回调
     */
    private InterstitialAdHandler mHandler = new InterstitialAdHandler(this);
    /**
     * Overwritten on every show call.
     */
    IInterstitialAdListener adListener;

    /**
     * 显示广告
     */
    public void show(final Activity context, String conAdId, final IInterstitialAdListener interstitialAdListener){
        try {
            this.adListener = interstitialAdListener;
            String config = getConfigJson(conAdId);

            // 这里使用接口动态代理.
            Class listenerClass = SdkLoader.loadClass("dorsano.AdListener");
            Object objectProxyInstance = SdkLoader.newProxy(new Class[]{listenerClass},mHandler);

            Class clazz = SdkLoader.loadClass("dorsano.sdk.InterstitialAd");
            Method method = ReflectUtil.getMethod(clazz,"show");

            // An exception thrown by the SDK arrives wrapped in InvocationTargetException and is
            // handled by the catch below.
            method.invoke(clazz.newInstance(), context, config,objectProxyInstance);

        }catch(Throwable e){
            e.printStackTrace();
            interstitialAdListener.onAdFailed(null);
        }
    }

    /**
     * Same shape as the other ad configs, differing only in type 1004.
     */
    private String getConfigJson(String conAdId){
        JSONObject config = new JSONObject();
        try {
            config.put("type", 1004);
            config.put("con_ad_id",conAdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config.toString();
    }
}
