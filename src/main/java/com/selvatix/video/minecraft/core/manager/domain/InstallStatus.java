/*
 * Holds a single value, NULL, the only install state defined.
 */
package com.selvatix.video.minecraft.core.manager.domain;

/**
 * 安装状态 of a ManagerBean; NULL until an install is known.
 */
public enum InstallStatus {
	NULL
}
