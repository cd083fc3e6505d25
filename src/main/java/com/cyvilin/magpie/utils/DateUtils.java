/*
 * Date helpers built around the "yyyy-MM-dd" pattern in the default locale. They format times,
 * read today's year, month and day from Calendar, shift a date by whole days and expand a date
 * range into its days. Each method creates its own SimpleDateFormat, so no formatter state is
 * shared between calls.
 */
package com.cyvilin.magpie.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {


    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }


    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }


    public static int getYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month;
    }

    public static int getDay() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return day;
    }


    /**
     * 获取系统当前日期 yyyy-MM-dd
     * @return
     */
    public static String getOsDateTime() {
        // Gives the same result as getCurrentTime.
        long time = System.currentTimeMillis();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }


    /**
     * 在指定日期上加上numAdd天
     * @param numAdd 增加的天数
     * @param strDate
     * @return
     * @throws ParseException
     */
    public static String plusDay(int numAdd, String strDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentTime = sdf.parse(strDate);//定义起始日期
        System.out.println("现在的日期是：" + sdf.format(currentTime));
        long time = currentTime.getTime();
        //以下几行代码实现日期的加法
        time += numAdd * (24L * 60 * 60 * 1000);//增加天数，
        Date newDate = new Date(time);
        System.out.println("增加天数以后的日期：" + sdf.format(newDate)); //转换日期
        return sdf.format(newDate);
    }


    /***********
     * 返回的是startTime 到endTime之间的全部时间
     *
     * @param startTime
     * @param endTime
     * @return
     ***********/
    public static List<String> getDates(String startTime, String endTime) {
        List<String> dateList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date beginDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTime(beginDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            // Moving the end forward one day makes endTime itself part of the list. Equal start
            // and end give one entry, and a start after the end gives an empty list, as does an
            // unparsable input.
            endCalendar.add(Calendar.DATE, 1);
            while (beginCalendar.before(endCalendar)) {
                String currentDate = sdf.format(beginCalendar.getTime());
                dateList.add(currentDate);
                beginCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateList;
    }
}
