/*
 * Shows a banner in a caller-supplied RelativeLayout through the SDK's show method. The listener
 * is stored before the call so the handler, which holds this object, can reach it. Any failure in
 * loading, lookup or invocation, including an exception thrown inside show, is reported
 * synchronously as onAdFailed(null).
 */
package dorsano.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import dorsano.ad.util.ReflectUtil;
import dorsano.ad.util.SdkLoader;

/**
 * Forwards to the loaded SDK banner class by reflection. SDK events arrive through a proxy of
 * dorsano.AdListener backed by BannerAdHandler.
 */
public class BannerAd {

    /**
     * 中间的接口回调
     */
    private BannerAdHandler mHandler = new BannerAdHandler(this);
    /**
     * Replaced on each showAd call; only the latest listener is kept.
     */
    IBannerAdListener mBannerAdListener;

    public void showAd(final Activity context, RelativeLayout relativeLayout, String conAdId, final IBannerAdListener bannerAdListener){
        try {
            mBannerAdListener = bannerAdListener;
            String config = getConfigJson(conAdId);

            // 这里使用接口动态代理.
            Class bannerListener = SdkLoader.loadClass("dorsano.AdListener");
            Object objectProxyInstance = SdkLoader.newProxy(new Class[]{bannerListener},mHandler);

            Class bannerClazz = SdkLoader.loadClass("dorsano.sdk.BannerAd");
            Method method = ReflectUtil.getMethod(bannerClazz,"show");

            // show is invoked on a new SDK banner object each call, and that object is not kept.
            method.invoke(bannerClazz.newInstance(), context, config,relativeLayout,objectProxyInstance);

        }catch(Throwable e){
            e.printStackTrace();
            bannerAdListener.onAdFailed(null);
        }
    }

    /**
     * Builds {"type":1005,"con_ad_id":conAdId}; org.json drops a key whose value is null, so a
     * null id sends only the type.
     */
    private String getConfigJson(String conAdId){
        JSONObject config = new JSONObject();
        try {
            config.put("type", 1005);
            config.put("con_ad_id",conAdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config.toString();
    }
}
