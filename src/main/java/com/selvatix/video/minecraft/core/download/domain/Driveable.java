package com.selvatix.video.minecraft.core.download.domain;

public interface Driveable {
    public String getRealurl();
    public String getDriveUrl();
    public String[] getDrives();
    public void setRealurl(String realurl);
}
