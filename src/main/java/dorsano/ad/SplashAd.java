/*
 * Shows a splash ad in a caller's RelativeLayout through the static showAd of dorsano.sdk.AdSdk,
 * the same class AdGlobal initialises. The listener is stored for SplashAdHandler, which receives
 * SDK callbacks through the proxy; any local failure calls onAdFailed(null) at once.
 */
package dorsano.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import dorsano.ad.util.ReflectUtil;
import dorsano.ad.util.SdkLoader;

public class SplashAd {

    /**
     * 中间的接口回调
     */
    private SplashAdHandler mHandler = new SplashAdHandler(this);
    ISplashAdListener mSplashAdListener;

    /**
     * 显示广告
     */
    public void showAd(final Activity context, RelativeLayout relativeLayout, String conAdId, final ISplashAdListener splashAdListener){
        try {
            mSplashAdListener = splashAdListener;
            String config = getConfigJson(conAdId);

            // 这里使用接口动态代理.
            Class adListener = SdkLoader.loadClass("dorsano.AdListener");
            Object objectProxyInstance = SdkLoader.newProxy(new Class[]{adListener},mHandler);

            Class clazz = SdkLoader.loadClass("dorsano.sdk.AdSdk");
            Method method = ReflectUtil.getMethod(clazz,"showAd");

            // Static call with a null receiver, unlike banner and interstitial, which invoke show
            // on new SDK instances.
            method.invoke(null, context,relativeLayout, config,objectProxyInstance);

        }catch(Throwable e){
            e.printStackTrace();
            splashAdListener.onAdFailed(null);
        }
    }

    /**
     * Config type 1001.
     */
    private String getConfigJson(String conAdId){
        JSONObject config = new JSONObject();
        try {
            config.put("type", 1001);
            config.put("con_ad_id",conAdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config.toString();
    }
}
