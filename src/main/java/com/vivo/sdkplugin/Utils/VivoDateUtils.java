/*
 * Turns a past timestamp into a short Chinese relative-age label, and formats a timestamp as
 * year/month/day hour:minute.
 */
package com.vivo.sdkplugin.Utils;

import java.text.SimpleDateFormat;

public class VivoDateUtils{
    public static String cmpCurTimeToLast(long lastTimeMillis){
        long curTimeMillis = System.currentTimeMillis();
        // Seconds elapsed, rounded down; a future timestamp gives a negative value and the "just
        // now" label.
        long diffTime = (curTimeMillis - lastTimeMillis) / 1000;
        String ret = null;
        if(diffTime < 60){
            ret = "刚刚";
        }else if((diffTime / 60) < 60){
            ret = (diffTime / 60) + "分钟前";
        }else if(((diffTime / 60) /60) < 24){
            long realInterInterval = ((diffTime / 60) %60);
            long interInteval =((diffTime / 60) /60);
            // Any remainder in the smaller unit rounds up: 90 minutes is 1 hour plus 30 minutes,
            // so it reads as 2 hours. Months count as 30 days and years as 12 such months.
            realInterInterval = realInterInterval > 0 ? interInteval + 1 : interInteval;
            ret = realInterInterval + "时前";
        }else if((((diffTime / 60) /60)/24) < 30){
            long realInterInterval = (((diffTime / 60) /60) %24);
            long interInteval =(((diffTime / 60) /60) /24);
            realInterInterval = realInterInterval > 0 ? interInteval + 1 : interInteval;
            ret = realInterInterval + "天前";
        }else if((((((diffTime / 60)/60)/24)) /30) < 12){
            long realInterInterval = ((((diffTime / 60)/60)/24) %30) ;
            long interInteval =((((diffTime / 60)/60)/24) /30);
            realInterInterval = realInterInterval > 0 ? interInteval + 1 : interInteval;
            ret = realInterInterval + "月前";
        }else{
            long realInterInterval =((((diffTime / 60)/60)/24) /30) %12;
            long interInteval = (((((diffTime / 60)/60)/24) /30)/12);
            realInterInterval = realInterInterval > 0 ? interInteval + 1 : interInteval;
            ret = realInterInterval + "年前";
        }
        return ret;
    }


    public static String formatTime(long time) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(time);
    }

}
