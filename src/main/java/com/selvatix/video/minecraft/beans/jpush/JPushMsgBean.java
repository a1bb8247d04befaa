/*
 * Message holder whose extras map starts as an empty map rather than null. The getter returns that
 * live map, and visit is the only field with a setter.
 */
package com.selvatix.video.minecraft.beans.jpush;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息
 */
public class JPushMsgBean {
    private String title;
    private String content;
    private Map<String, String> extras = new HashMap<String, String>();
    private boolean visit;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean isVisit() {
        return visit;
    }

    public void setVisit(boolean visit) {
        this.visit = visit;
    }
}
