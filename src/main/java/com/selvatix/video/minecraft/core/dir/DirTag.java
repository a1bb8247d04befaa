/*
 * Marks a static field as a directory with an optional path and storage type, read by DirManager
 * through reflection.
 */
package com.selvatix.video.minecraft.core.dir;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文件夹定义
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DirTag {
    String path() default "";

    // type，0内部，其他外部
    int type();
}
