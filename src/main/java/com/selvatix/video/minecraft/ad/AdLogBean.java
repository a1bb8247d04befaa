/*
 * Plain bean with a getter and a setter for each field and no logic. Nothing is checked, so unset
 * strings are null and unset ints are 0.
 */
package com.selvatix.video.minecraft.ad;

/**
 * 广告日志: the fields of one ad log that StatisticsUtils sends.
 */
public class AdLogBean {

    private int eventid;
    private String adid;
    private int otype;
    private int type;
    private String title;
    private String adtitle;
    private String packagename;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
