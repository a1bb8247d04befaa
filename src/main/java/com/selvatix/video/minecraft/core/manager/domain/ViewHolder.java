package com.selvatix.video.minecraft.core.manager.domain;

/**
 * The list row that shows a ManagerBean; a bean keeps it so a row can be found from its bean.
 */
public class ViewHolder {
}
