/*
 * Helpers for a downloaded item's apk: whether its save path still exists, and handing it to the
 * installer.
 */
package com.selvatix.video.minecraft.modules.base;

import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.utils.MobileUtils;
import com.luxtone.lib.gdx.Page;

import java.io.File;

/**
 * 下载的应用: whether an item's apk is on disk, and its installation.
 */
public class KyxUtil {

    /**
     * 安装包是否还在
     */
    public static boolean isAppDownloaded(GameItem item) {
        String path = item.getSavePath();
        // A null save path counts as not downloaded instead of failing.
        return path != null && new File(path).exists();
    }

    /**
     * 安装
     */
    public static void install(GameItem item, Page page) {
        MobileUtils.install(item.getSavePath(), page.getActivity());
    }
}
