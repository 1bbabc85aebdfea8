/*
 * Reports whether two instants, given as epoch milliseconds or as Calendar objects, fall on the
 * same calendar day.
 */
package com.to.base.common;

import java.util.Calendar;

/**
 *  日期工具类
 */
public class DateUtils {

	/** 
     * 是否是同一天 
     *  
     * @param time1 
     * @param time2 
     * @return 
     */  
    public static boolean isSameDay(long time1, long time2) {  
    	
    	// Calendar.getInstance uses the device's default time zone, so the millisecond overload
    	// compares days as seen in that zone.
    	Calendar cal1 = Calendar.getInstance();
    	cal1.setTimeInMillis(time1);
        
    	Calendar cal2 = Calendar.getInstance();
    	cal2.setTimeInMillis(time2);
    	
        return isSameDay(cal1, cal2);
    }
	
    /** 
     * 判断是否是同一天 
     * @param cal1 
     * @param cal2 
     * @return boolean 
     */  
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {  
        // A null argument gives false instead of an exception. Both the year and the day of year
        // must match, so 1 January of two different years is not the same day.
        if (cal1 != null && cal2 != null) {  
            int y1 = cal1.get(Calendar.YEAR);  
            int d1 = cal1.get(Calendar.DAY_OF_YEAR);  
  
            int y2 = cal2.get(Calendar.YEAR);  
            int d2 = cal2.get(Calendar.DAY_OF_YEAR);  
  
            if (y1 == y2 && d1 == d2) {  
                return true;  
            }  
        }  
        return false;  
    }
}
