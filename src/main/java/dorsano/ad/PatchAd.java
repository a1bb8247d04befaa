/*
 * Requests a patch ad into a RelativeLayout through static SDK methods, so no SDK object is kept.
 * The lifecycle methods forward to the static operate with one code per event: pause 1, start 2,
 * stop 3, resume 4, destroy 5. Each forward reloads the class and looks up the method. These calls
 * do not check whether requestAd succeeded, and their failures are only printed.
 */
package dorsano.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import dorsano.ad.util.ReflectUtil;
import dorsano.ad.util.SdkLoader;

public class PatchAd {

    /**
     * 中间的接口回调
     */
    private PatchAdHandler mHandler = new PatchAdHandler(this);
    /**
     * Overwritten by each requestAd.
     */
    IPatchAdListener adListener;

    public void requestAd(final Activity context, RelativeLayout adsLayout,String conAdId, final IPatchAdListener listener){
        try {
            this.adListener = listener;
            String config = getConfigJson(conAdId);

            // 这里使用接口动态代理.
            Class listenerClass = SdkLoader.loadClass("dorsano.AdListener");
            Object objectProxyInstance = SdkLoader.newProxy(new Class[]{listenerClass},mHandler);

            Class clazz = SdkLoader.loadClass("dorsano.sdk.PatchAd");
            Method method = ReflectUtil.getMethod(clazz,"requestAd");

            // Null receiver: requestAd is called as a static method with context, layout, config
            // and the listener proxy.
            method.invoke(null, context,adsLayout, config,objectProxyInstance);

        }catch(Throwable e){
            e.printStackTrace();
            listener.onAdFailed(null);
        }
    }

    public void onPause(){
        try {
            Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.PatchAd"), "operate");
            method.invoke(null, 1);

        }catch(Throwable e){
            e.printStackTrace();
        }
    }
    public void onResume(){
        try {
            Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.PatchAd"), "operate");
            method.invoke(null, 4);

        }catch(Throwable e){
            e.printStackTrace();
        }
    }
    public void onStop(){
        try {
            Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.PatchAd"), "operate");
            method.invoke(null, 3);

        }catch(Throwable e){
            e.printStackTrace();
        }
    }
    public void onStart(){
        try {
            Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.PatchAd"), "operate");
            method.invoke(null, 2);

        }catch(Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Code 5; callers must use this exact spelling, onDestory.
     */
    public void onDestory(){
        try {
            Method method = ReflectUtil.getMethod(SdkLoader.loadClass("dorsano.sdk.PatchAd"), "operate");
            method.invoke(null, 5);

        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Config type 1002.
     */
    private String getConfigJson(String conAdId){
        JSONObject config = new JSONObject();
        try {
            config.put("type", 1002);
            config.put("con_ad_id",conAdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config.toString();
    }
}
