/*
 * Durations in milliseconds, each built from SECOND by multiplication, e.g. ONE_HOUR = 1000 * 60 *
 * 30 * 2 = 3,600,000; ONE_DAY and TWENTY_FOUR_HOURS are equal.
 */
package com.to.base.common;

/**
 * <pre>
 *     desc   : 定义了时间常量
 * </pre>
 */
public interface TimeConstants {
    long SECOND = 1000;
    long FIVE_SECONDS = 5000;  //5秒
    long ONE_MINUTE = SECOND * 60;
    long THREE_MINUTES = ONE_MINUTE * 3;
    long FIVE_MINUTES = ONE_MINUTE * 5;
    long HALF_HOUR = ONE_MINUTE * 30;
    long ONE_HOUR = HALF_HOUR * 2;
    long TWO_HOURS = ONE_HOUR * 2;
    long ONE_DAY = ONE_HOUR * 24;
    long TWENTY_FOUR_HOURS = ONE_HOUR * 24;
}
