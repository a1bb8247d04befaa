package com.selvatix.video.minecraft.core.download.domain;

public interface Installable {
    public void setSize(long size);
    public Downloadable getItem();
}
