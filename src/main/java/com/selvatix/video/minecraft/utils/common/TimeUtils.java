/*
 * Counts calendar days between a time and now in the device's default time zone by cutting both to
 * local midnight.
 */
package com.selvatix.video.minecraft.utils.common;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 距今天的天数：今天为0，昨天为-1，更早为-2及以下，以后的日期为正数
     * @param time 毫秒时间
     */
    public static int dayOffset(long time) {
        long today = startOfDay(System.currentTimeMillis());
        long day = startOfDay(time);
        // 夏令时的日子不是24小时，四舍五入到整天
        return Math.round((day - today) / (24f * 60 * 60 * 1000));
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
