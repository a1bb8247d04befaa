/*
 * Through SerializedName, Gson maps the server's account, sex, intro and avatar keys onto
 * username, gender, desc and bigPic. uid and nickname use their own names. Only gender and bigPic
 * can be changed after parsing.
 */
package com.selvatix.video.minecraft.beans;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserInfoBean {
    private String uid;
    @SerializedName("account")
    private String username;
    private String nickname;
    @SerializedName("sex")
    private String gender;
    @SerializedName("intro")
    private String desc;
    @SerializedName("avatar")
    private String bigPic;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }
}
