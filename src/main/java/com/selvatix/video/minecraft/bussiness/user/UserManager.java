/*
 * Runs the account flow against the server through HttpRequest and keeps its results in
 * SettingsStore: the token (a non-empty token means signed in), the encoded account, and the user
 * as Gson JSON, with userInfo caching that JSON in memory. Sign-in stores the token first, so
 * later calls that build tokenParams carry it; logout empties both keys. Profile changes post to
 * the server and then answer with the kept user; updateGender and uploadAvatar change that user in
 * memory only, until keepUser writes it. The message helpers read MessageCache's shared list.
 */
package com.selvatix.video.minecraft.bussiness.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.beans.jpush.JPushMsgBean;
import com.selvatix.video.minecraft.bussiness.message.MessageCache;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.ui.activities.WebActivity;
import com.selvatix.video.minecraft.utils.common.UrlUtils;
import com.selvatix.video.minecraft.utils.http.HttpRequest;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The signed-in user: the token kept in the settings under "token", and the user's messages.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(SettingsStore.getInstance().getString("token", ""));
    }

    /**
     * True when a cached message has not been opened yet.
     */
    public boolean hasNewMessage() {
        // getMessages loads the list from the settings the first time; one unopened message is
        // enough, so the scan stops at the first it finds.
        for (JPushMsgBean message : MessageCache.getInstance().getMessages()) {
            if (!message.isVisit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the stored token with the server; a token the server refuses is dropped, so the user
     * is signed out.
     */
    public void refresh() {
        if (!isLoggedIn()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SettingsStore.getInstance().getString("token", ""));
        HttpRequest.get(HttpUrls.getUserInfoUrl(), params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(ResultError error) {
                // Only a positive code clears the token; a code of zero or below leaves the user
                // signed in.
                if (error.getCode() > 0) {
                    // Stores an empty string rather than removing the key; isLoggedIn reads empty
                    // as signed out.
                    SettingsStore.getInstance().putString("token", "");
                }
            }
        });
    }

    // ---------------------------------------------------------------- the account screens

    /**
     * The server's answer to the account requests: token and user on sign-in, user on info,
     * avatar on upload.
     */
    static class UserAnswer {
        /**
         * Fields that an answer lacks stay null, so each caller reads only the field its own
         * request returns.
         */
        String token;
        UserInfoBean user;
        String avatar;
    }

    /**
     * The signed-in user as last fetched or changed; kept in the settings under "userinfo".
     */
    private UserInfoBean userInfo;

    /**
     * Builds a new map on each call, so callers can add their own parameters without touching
     * another request's.
     */
    private HashMap<String, Object> tokenParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SettingsStore.getInstance().getString("token", ""));
        return params;
    }

    /**
     * Updates memory and the settings together, so a later process start reads the same user back
     * through getUser.
     */
    private void keepUser(UserInfoBean user) {
        userInfo = user;
        SettingsStore.getInstance().putString("userinfo", new Gson().toJson(user));
    }

    /**
     * Reads the settings only while the memory copy is null; after logout the stored value is
     * empty, so the copy stays null.
     */
    private UserInfoBean getUser() {
        if (userInfo == null) {
            String json = SettingsStore.getInstance().getString("userinfo", "");
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, UserInfoBean.class);
            }
        }
        return userInfo;
    }

    /**
     * Signs in with the account and password as the caller encoded them for the URL; keeps the
     * token, the account (still encoded, under "accountnumber") and the user.
     */
    public void login(final String account, String password, final HttpResponseCallback<UserInfoBean> callback) {
        // The parameters are appended exactly as given, which is why the caller must encode them.
        String url = HttpUrls.getLoginUrl() + "?account=" + account + "&password=" + password;
        HttpRequest.get(url, null, new HttpResponseCallback<UserAnswer>() {
            @Override
            public void onSuccess(UserAnswer answer) {
                // The token is stored before the callback runs, so a caller can check isLoggedIn
                // or send another request right away.
                SettingsStore.getInstance().putString("token", answer.token);
                // Kept encoded; changePassword decodes it again.
                SettingsStore.getInstance().putString("accountnumber", account);
                keepUser(answer.user);
                callback.onSuccess(answer.user);
            }

            @Override
            public void onFailure(ResultError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Account and password encoded by the caller, as for login.
     */
    public void register(String account, String password, HttpResponseCallback<String> callback) {
        // Hands the callback straight to the request: nothing is stored, so the user still signs
        // in through login afterwards.
        HttpRequest.get(HttpUrls.getRegisterUrl() + "?account=" + account + "&password=" + password, null, callback);
    }

    public void resetPassword(String account, String password, HttpResponseCallback<String> callback) {
        // Nothing is stored here either; the kept token and user stay as they are.
        HttpRequest.get(HttpUrls.getResetPasswordUrl() + "?account=" + account + "&password=" + password, null, callback);
    }

    public void logout() {
        // Clears the memory copy too; otherwise getUser would keep answering with the old user.
        userInfo = null;
        SettingsStore.getInstance().putString("token", "");
        SettingsStore.getInstance().putString("userinfo", "");
    }

    public void fetchUserInfo(HttpResponseCallback<UserInfoBean> callback) {
        // Defaults to asking the server.
        fetchUserInfo(true, callback);
    }

    /**
     * @param forceRefresh false answers with the kept user when there is one
     */
    public void fetchUserInfo(boolean forceRefresh, final HttpResponseCallback<UserInfoBean> callback) {
        UserInfoBean user = getUser();
        // With forceRefresh false and no kept user the request is still sent; for example,
        // fetchUserInfo(false, cb) right after logout finds the stored userinfo empty, getUser
        // returns null, and the call goes to the server.
        if (!forceRefresh && user != null) {
            callback.onSuccess(user);
            return;
        }
        HttpRequest.get(HttpUrls.getUserInfoUrl(), tokenParams(), new HttpResponseCallback<UserAnswer>() {
            @Override
            public void onSuccess(UserAnswer answer) {
                keepUser(answer.user);
                callback.onSuccess(answer.user);
            }

            @Override
            public void onFailure(ResultError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * "1" male, "2" female, anything else not set.
     */
    public String getGenderText(String gender) {
        Context context = MinecraftMobileApplication.appContext;
        if ("1".equals(gender)) {
            return context.getString(R.string.m_boy_str);
        } else if ("2".equals(gender)) {
            return context.getString(R.string.m_girl_str);
        }
        return context.getString(R.string.gender_unknown);
    }

    /**
     * Answers the caller with the kept user once the server took a change.
     */
    private class UserChange extends HttpResponseCallback<String> {
        final HttpResponseCallback<UserInfoBean> callback;

        UserChange(HttpResponseCallback<UserInfoBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            // Answers with getUser at the moment the change lands, so a subclass that edits the
            // kept user first, as updateGender does, passes on the edited user.
            callback.onSuccess(getUser());
        }

        @Override
        public void onFailure(ResultError error) {
            callback.onFailure(error);
        }
    }

    /**
     * The kept user gets the new gender; saveUserInfo keeps it.
     */
    public void updateGender(final int sex, HttpResponseCallback<UserInfoBean> callback) {
        HashMap<String, Object> params = tokenParams();
        params.put("sex", sex);
        // The override edits the kept user before super.onSuccess answers, so the caller receives
        // the user with the new gender.
        HttpRequest.post(HttpUrls.getUserUpdateUrl(), params, new UserChange(callback) {
            @Override
            public void onSuccess(String result) {
                if (getUser() != null) {
                    // Stored as a string to match getGenderText: sex 1 becomes "1", which shows as
                    // male.
                    getUser().setGender(String.valueOf(sex));
                }
                super.onSuccess(result);
            }
        });
    }

    public void saveUserInfo(HttpResponseCallback<UserInfoBean> callback) {
        // Writes whatever getUser holds, including edits made in memory; nothing is sent to the
        // server.
        keepUser(getUser());
        callback.onSuccess(userInfo);
    }

    /**
     * Sends the image file; the kept user gets the avatar URL the server answers.
     */
    public void uploadAvatar(String path, final HttpResponseCallback<UserInfoBean> callback) {
        byte[] body;
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole file into memory in 4096-byte chunks; the request body is the raw
            // bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            body = out.toByteArray();
        } catch (IOException e) {
            // A read failure answers with code -1, and no request is sent.
            callback.onFailure(new ResultError(-1, e.getMessage()));
            return;
        }
        HttpRequest.post(HttpUrls.getUserAvatarUrl(), tokenParams(), body, new HttpResponseCallback<UserAnswer>() {
            @Override
            public void onSuccess(UserAnswer answer) {
                if (getUser() != null) {
                    // Sets the avatar on the memory copy only; it reaches the settings with the
                    // next keepUser, as in saveUserInfo.
                    getUser().setBigPic(answer.avatar);
                }
                // When no user is kept, getUser returns null and the callback receives null.
                callback.onSuccess(getUser());
            }

            @Override
            public void onFailure(ResultError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * A null nickname or introduction is left as it is.
     */
    public void updateUserInfo(String uid, String nickname, String introduction, HttpResponseCallback<UserInfoBean> callback) {
        HashMap<String, Object> params = tokenParams();
        // Each parameter is added only when it is non-null, so the server receives just the fields
        // being changed; uid follows the same rule.
        if (uid != null) {
            params.put("uid", uid);
        }
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (introduction != null) {
            params.put("intro", introduction);
        }
        // UserChange answers with the kept user, which this method does not edit, so a new
        // nickname or introduction appears there only after fetchUserInfo.
        HttpRequest.post(HttpUrls.getUserUpdateUrl(), params, new UserChange(callback));
    }

    /**
     * username is the account as kept under "accountnumber" (encoded).
     */
    public void changePassword(String oldpwd, String newpwd, String username, HttpResponseCallback<UserInfoBean> callback) {
        HashMap<String, Object> params = tokenParams();
        // Decoded back from the stored form; the two passwords are sent as given.
        params.put("account", UrlUtils.decodeText(username));
        params.put("oldpassword", oldpwd);
        params.put("password", newpwd);
        HttpRequest.post(HttpUrls.getUserPasswordUrl(), params, new UserChange(callback));
    }

    /**
     * New messages make the message list redraw on resume.
     */
    public boolean needsRefresh() {
        return hasNewMessage();
    }

    /**
     * Opens the page a message carries in its "url" extra.
     */
    public void openMessage(Activity activity, JPushMsgBean message) {
        // getExtras must not be null; a message whose url extra is missing or empty opens nothing.
        String url = message.getExtras().get("url");
        if (!TextUtils.isEmpty(url)) {
            // The address is passed to WebActivity under the same extra name, url.
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
