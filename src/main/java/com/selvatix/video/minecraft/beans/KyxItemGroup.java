/*
 * Public-field holder that pairs a day bucket code with its items; nothing checks that itemType is
 * 1, 2 or 3.
 */
package com.selvatix.video.minecraft.beans;

import com.selvatix.video.lol.modules.models.KyxItem;

import java.util.List;

/**
 * 一组视频，itemType：1今天，2昨天，3更早
 */
public class KyxItemGroup {
    public int itemType;
    public List<KyxItem> mKyxItems;
}
