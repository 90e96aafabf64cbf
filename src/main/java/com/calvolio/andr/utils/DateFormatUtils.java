/*
 * Static helpers convert between epoch timestamps, calendar fields and date strings for display,
 * countdowns, day gaps and calendar grids. Parsing and formatting go through a new
 * SimpleDateFormat per call in the device's default time zone, and nothing is cached between
 * calls. Timestamps passed to the relative-display methods first go through getTimestampToMsec,
 * which treats values of twelve digits or fewer as seconds, so those methods accept either seconds
 * or milliseconds. Methods that parse user strings mostly fall back to zero, an empty result,
 * false or the current time instead of throwing; getMonth, getIsWeekOfFirstByMonth and
 * getMonthBetween do propagate ParseException.
 */
package com.calvolio.andr.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.calvolio.andr.popon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 作用说明	: Date通用类, 存在年月日,时分，时间戳操作
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatUtils {

    /**
     * Log tag passed to L.e when parsing or formatting fails.
     */
    private static final String TAG = DateFormatUtils.class.getSimpleName();

    /**
     * Milliseconds per second; the minute, hour, day and year constants below are counted in
     * seconds instead.
     */
    public static final int ONE_SECOND = 1000;

    /**
     * Seconds per minute, the base unit showTimeCount and showTimeCountMMSS divide by.
     */
    public static final int ONE_MINUTE = 60;

    public static final int ONE_HOUR = ONE_MINUTE * 60;

    public static final int ONE_DAY = ONE_HOUR * 24;

    /**
     * A 365-day year in seconds, 31,536,000, which still fits in an int.
     */
    public static final int ONE_YEAT = ONE_DAY * 365;

    public static final String FORMAT_HH_mm_ss = "HH:mm:ss";

    public static final String FORMAT_HH_mm = "HH:mm";

    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";

    public static final String FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_yyyy_MM = "yyyy-MM";

    /**
     * Builds an English-style label for a chat or list timestamp, choosing the pattern from the
     * device's 12/24-hour setting and from how the timestamp's local calendar day compares with
     * today.
     */
    public static String getFormatCurDateEn(Context context, long date) {
        // 24小时制:
        //     今天: HH:mm
        //     昨天: Yesterday HH:mm
        //     其他: MM/dd/yy HH:mm
        // 12小时制:
        //     今天: hh:mm am/pm
        //     昨天: Yesterday hh:mm am/pm
        //     其他: MM/dd/yy hh:mm am/pm
        long mill = getTimestampToMsec(date);
        // The system setting is read as a string; only the exact value "24" selects the 24-hour
        // branch, so null or any other value falls into the 12-hour branch.
        String timeFormat24Or12 = Settings.System.getString(context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24);
        Date modifyTime = new Date(mill);
        Date now = new Date();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(modifyTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(now);
        // Each flag builds on the previous one, so same-day means the year, month and day-of-month
        // all match the current time in the default time zone.
        boolean isSameYear = (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
        boolean isSameMonth = isSameYear && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH));
        boolean isSameDay = isSameMonth && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
        // Yesterday requires the same year and a day-of-year one less than today's, so on the
        // first day of a year a timestamp from the previous year's last day takes the full-date
        // branch.
        boolean isYesterday = !isSameDay && isSameYear && ((cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR)) == 1);
        String time = "";
        if ("24".equals(timeFormat24Or12)) {
            if (isSameDay) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm");
                time = simpleFormat.format(modifyTime);
            } else if (isYesterday) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm");
                time = String.format("%1$s %2$s", context.getString(com.calvolio.andr.popon.R.string.yesterday), simpleFormat.format(modifyTime));
            } else {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("MM/dd/yy HH:mm");
                time = simpleFormat.format(modifyTime);
            }
        } else {
            // AM_PM is read from the timestamp's calendar, not from now, because the suffix
            // describes the displayed time.
            int apm = cal1.get(Calendar.AM_PM);
            // 0=am, 1=pm
            if (isSameDay) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("hh:mm");
                if (apm == 0) {
                    time = String.format("%1$s %2$s", simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.am));
                } else {
                    time = String.format("%1$s %2$s", simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.pm));
                }
            } else if (isYesterday) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("hh:mm");
                if (apm == 0) {
                    time = String.format("%1$s %2$s %3$s", context.getString(com.calvolio.andr.popon.R.string.yesterday), simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.am));
                } else {
                    time = String.format("%1$s %2$s %3$s", context.getString(com.calvolio.andr.popon.R.string.yesterday), simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.pm));
                }
            } else {
                // In 12-hour mode hh gives 01 to 12, and the am or pm resource string is appended
                // after the date and time.
                SimpleDateFormat simpleFormat = new SimpleDateFormat("MM/dd/yy hh:mm");
                if (apm == 0) {
                    time = String.format("%1$s %2$s", simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.am));
                } else {
                    time = String.format("%1$s %2$s", simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.pm));
                }
            }
        }
        return time;
    }

    /**
     * Chinese-style variant of getFormatCurDateEn with the same today, yesterday and older
     * classification; it differs in word order and in the long-date pattern.
     */
    public static String getFormatCurDateZh(Context context, long date) {
        // 24小时制:
        //     今天: HH:mm
        //     昨天: 昨天HH:mm
        //     其他: yyyy年MM月dd日 HH:mm
        // 12小时制:
        //     今天: 上午/下午 hh:mm
        //     昨天: 昨天 上午/下午 hh:mm
        //     其他: yyyy年MM月dd日 hh:mm 上午/下午
        long mill = getTimestampToMsec(date);
        String time = "";
        String timeFormat24Or12 = Settings.System.getString(context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24);
        Date modifyTime = new Date(mill);
        Date now = new Date();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(modifyTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(now);
        boolean isSameYear = (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
        boolean isSameMonth = isSameYear && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH));
        boolean isSameDay = isSameMonth && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
        boolean isYesterday = !isSameDay && isSameYear && ((cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR)) == 1);
        if ("24".equals(timeFormat24Or12)) {
            if (isSameDay) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm");
                time = simpleFormat.format(modifyTime);
            } else if (isYesterday) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm");
                // No space between the yesterday word and the time here, unlike the 12-hour branch
                // below and the English version.
                time = String.format("%1$s%2$s", context.getString(com.calvolio.andr.popon.R.string.yesterday), simpleFormat.format(modifyTime));
            } else {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                time = simpleFormat.format(modifyTime);
            }
        } else {
            int apm = cal1.get(Calendar.AM_PM);
            // 0=am, 1=pm
            if (isSameDay) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("hh:mm");
                if (apm == 0) {
                    // In this 12-hour layout the am or pm word comes before the time, while the
                    // older-date branch further down puts it after.
                    time = String.format("%1$s %2$s", context.getString(com.calvolio.andr.popon.R.string.am), simpleFormat.format(modifyTime));
                } else {
                    time = String.format("%1$s %2$s", context.getString(com.calvolio.andr.popon.R.string.pm), simpleFormat.format(modifyTime));
                }
            } else if (isYesterday) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("hh:mm");
                if (apm == 0) {
                    time = String.format("%1$s %2$s %3$s", context.getString(com.calvolio.andr.popon.R.string.yesterday), context.getString(com.calvolio.andr.popon.R.string.am), simpleFormat.format(modifyTime));
                } else {
                    time = String.format("%1$s %2$s %3$s", context.getString(com.calvolio.andr.popon.R.string.yesterday), context.getString(com.calvolio.andr.popon.R.string.pm), simpleFormat.format(modifyTime));
                }
            } else {
                // The full year is kept in the older-date pattern, whereas the English variant
                // uses a two-digit year.
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
                if (apm == 0) {
                    time = String.format("%1$s %2$s", simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.am));
                } else {
                    time = String.format("%1$s %2$s", simpleFormat.format(modifyTime), context.getString(com.calvolio.andr.popon.R.string.pm));
                }
            }
        }
        return time;
    }

    /**
     * 获取当前时区与GMT时区的相差毫秒值
     * @return 当前时区与GMT时区的差 单位：毫秒
     */
    public static long getTimeZoneWithMillis(){
        // Scales the second offset from getTimeZoneWithSecond by 1000, for example 28,800 seconds
        // becomes 28,800,000 ms.
        return getTimeZoneWithSecond() * 1000;
    }

    /**
     * 获取当前时区与GMT时区的相差秒数
     * @return 当前时区与GMT时区的差 单位：秒
     */
    public static long getTimeZoneWithSecond(){
        // Combines the hour and minute parts from splitTimeZone into a signed offset in seconds.
        long offsetSec = 0;

        int[] results = splitTimeZone();

        // For a positive hour the minutes are added; otherwise they are subtracted, because
        // splitTimeZone stores the sign only on the hour part. For example, +0530 gives {5, 30}
        // and (5*60+30)*60 = 19,800, while -0330 gives {-3, 30} and (-180-30)*60 = -12,600.
        if (results[0] > 0){
            offsetSec = (results[0] * 60 + results[1]) * 60;
        } else {
            offsetSec = (results[0] * 60 - results[1]) * 60;
        }

        return offsetSec;
    }

    /**
     * Returns {hours, minutes} of the default zone's offset from GMT, with the sign carried only
     * by the hours, by formatting the current instant with the Z pattern and cutting up the text.
     */
    private static int[] splitTimeZone(){
        //时区时分
        int[] results = new int[]{0, 0};

        Locale locale = Locale.getDefault();
        // The GMT calendar only supplies the current instant; the formatter below has no zone set,
        // so the Z output reflects the default time zone, for example +0800.
        TimeZone timezone= TimeZone.getTimeZone("GMT");
        Calendar calendar=Calendar.getInstance(timezone, locale);
        Date date =calendar.getTime();

        String sDate = new SimpleDateFormat("Z", locale).format(date);
        if (!TextUtils.isEmpty(sDate)){
            sDate = sDate.toLowerCase(locale);
            // A plus sign means east of GMT; the two characters after it are the hours and the
            // next two are the minutes.
            int index = sDate.indexOf("+");
            if (index >= 0){
                String time = sDate.substring(index + 1);
                if (time.length() >= 2){
                    results[0] = Integer.parseInt(time.substring(0, 2));
                }

                if (time.length() >= 4){
                    // Handles an offset written with a colon, taking the minutes from just after
                    // the colon up to index 5.
                    int i = time.indexOf(":");
                    if (i >= 0){
                        results[1] = Integer.parseInt(time.substring(i + 1, 5));
                    } else {
                        results[1] = Integer.parseInt(time.substring(2, 4));
                    }
                }
            } else {
                // Without a plus sign, a minus sign marks a west offset; the hours are negated and
                // the minutes stay positive.
                index = sDate.indexOf("-");
                if (index >= 0){
                    String time = sDate.substring(index + 1);
                    if (time.length() >= 2){
                        results[0] = -1 * Integer.parseInt(time.substring(0, 2));
                    }

                    if (time.length() >= 4){
                        results[1] = Integer.parseInt(time.substring(2, 4));
                    }
                }
            }
        }

        return results;
    }

    /**
     * Formats the current time as seen at a fixed GMT+8 offset, regardless of the device zone, as
     * year-month-day hour:minute:second.
     */
    public static String getGMTTime() {
        Calendar rightNow = Calendar.getInstance();

        // Changing the zone after getInstance makes the field reads below use GMT+8 for the same
        // instant.
        rightNow.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        StringBuilder builder = new StringBuilder();
        int year = rightNow.get(Calendar.YEAR);//获取年份
        builder.append(year).append("-");
        // Calendar.MONTH is zero-based, hence the +1; no field is zero-padded, so month 3 and
        // minute 7 appear as 3 and 7.
        int month = (rightNow.get(Calendar.MONTH) + 1);//获取月份
        builder.append(month).append("-");
        int day = rightNow.get(Calendar.DATE);//获取日
        builder.append(day).append(" ");
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);//小时
        builder.append(hour).append(":");
        int minute = rightNow.get(Calendar.MINUTE);//分
        builder.append(minute).append(":");
        int second = rightNow.get(Calendar.SECOND);//秒
        builder.append(second);

        return builder.toString();
    }

    /**
     * 显示计时
     *
     * @param time
     */
    public static String showTimeCount(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        hour = time / ONE_HOUR;
        time = time % ONE_HOUR;
        if (time != 0) {
            minute = time / ONE_MINUTE;
            time = time % ONE_MINUTE;
            if (time != 0) {
                second = time;
            }
        }

        // The seven branches cover every mix of fields below and at least 10, adding a leading 0
        // only where needed; the final return is reached only when all three fields are 10 or
        // more.
        if (hour >= 10 && minute >= 10 && second < 10) {
            return hour + ":" + minute + ":0" + second;
        }
        if (hour >= 10 && minute < 10 && second >= 10) {
            return hour + ":0" + minute + ":" + second;
        }
        if (hour < 10 && minute >= 10 && second >= 10) {
            return "0" + hour + ":" + minute + ":" + second;
        }
        if (hour >= 10 && minute < 10 && second < 10) {
            return hour + ":0" + minute + ":0" + second;
        }
        if (hour < 10 && minute >= 10 && second < 10) {
            return "0" + hour + ":" + minute + ":0" + second;
        }
        if (hour < 10 && minute < 10 && second >= 10) {
            return "0" + hour + ":0" + minute + ":" + second;
        }
        if (hour < 10 && minute < 10 && second < 10) {
            return "0" + hour + ":0" + minute + ":0" + second;
        }
        return hour + ":" + minute + ":" + second;
    }
    /**
     * 显示分钟:秒钟
     * @param time
     */
    public static String showTimeCountMMSS(int time)
    {
        int minute=0;
        int second=0;
        // The modulo by an hour drops the hour part entirely instead of folding it into the
        // minutes.
        time = time % ONE_HOUR;
        if (time != 0) {
            minute = time/ONE_MINUTE;
            time = time%ONE_MINUTE;
            if(time != 0){
                second = time;
            }
        }
        if(minute>=10&&second>=10){
            return minute+":"+second;
        }
        if(minute>=10&&second<10){
            return minute+":0"+second;
        }
        if(minute<10&&second>=10){
            return "0"+minute+":"+second;
        }

        if(minute<10&&second<10){
            return "0"+minute+":0"+second;
        }
        return minute+":"+second;
    }


    /**
     * Returns date2 minus date1 in whole days for two yyyy-MM-dd strings. The result is negative
     * when date2 is earlier, and 0.0 when either string is empty or cannot be parsed.
     */
    public static double getDaySpacing(String date1,String date2){
        double diff=0.0;

        if(!TextUtils.isEmpty(date1)&&!TextUtils.isEmpty(date2)){
            SimpleDateFormat myFmt=new SimpleDateFormat(FORMAT_yyyy_MM_dd);
            Date date = null,date_2 = null;
            try {
                date = myFmt.parse(date1);
            }catch (ParseException e){
                e.printStackTrace();
            }
            try {
                date_2 = myFmt.parse(date2);
            }catch (ParseException e){
                e.printStackTrace();
            }
            // Each parse is tried separately so one bad string is logged without skipping the
            // other; any null then yields 0.0.
            if (date == null || date_2 == null) {
                return diff;
            }
            GregorianCalendar cal1 = new GregorianCalendar();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal1.setTime(date);
            cal2.setTime(date_2);
            // Rounded to whole days, so a 23- or 25-hour day at a daylight-saving change counts
            // as one.
            diff = Math.round((cal2.getTimeInMillis()-cal1.getTimeInMillis())/ (1000d*3600*24));
        }
        return diff;
    }


    /**
     * Picks a relative label for a timestamp in seconds or milliseconds, checking thresholds from
     * smallest to largest so the first match wins. All checks use the absolute difference, so
     * future times are labelled like past ones.
     */
    public static String getSpecificFormateDate(Context context, long activityDate) {
        activityDate = getTimestampToMsec(activityDate);
        long curTime = System.currentTimeMillis();
        if (inThreeMinute(curTime, activityDate)) { // 3分钟内
            return context.getString(com.calvolio.andr.popon.R.string.in_three_minute);
        } else if (inOneHour(curTime, activityDate)) { // 1小时内
            // Minutes are truncated by integer division; for example, a gap of 42.9 minutes shows
            // 42.
            return context.getString(com.calvolio.andr.popon.R.string.in_one_hours, (((int) (Math.abs(activityDate - curTime) / (1000 * 60))) + ""));
        } else if (inOneDay(curTime, activityDate)) { // 1天内
            // Whole hours are truncated, so a 90-minute gap gives 1 and uses the singular string,
            // while 2 hours or more uses the plural one.
            int hours = (int) (Math.abs(activityDate - curTime) / (1000 * 60 * 60));
            return hours > 1 ? context.getString(com.calvolio.andr.popon.R.string.in_one_days, (hours + ""))
                    : context.getString(com.calvolio.andr.popon.R.string.in_one_day, (hours + ""));
        } else if (inSevenDay(curTime, activityDate)) { // 7天内
            // Whole days are truncated; a gap of 1.5 days gives 1 and the singular resource.
            int number = (int) (Math.abs(activityDate - curTime) / (1000 * 60 * 60 * 24));
            return number > 1 ? context.getString(com.calvolio.andr.popon.R.string.in_seven_days, (number + ""))
                    : context.getString(com.calvolio.andr.popon.R.string.in_seven_day, (number + ""));
        } else { // 7天外
            // Beyond seven days, any time at or after local midnight on the first day of the
            // current year drops the year from the pattern.
            boolean sameYear = isSameYear(activityDate);
            if (sameYear) { // 同年，日期格式MM/dd
                return new SimpleDateFormat("MM/dd").format(new Date(activityDate));
            }
            return new SimpleDateFormat("MM/dd/yyyy").format(new Date(activityDate));

        }
    }


    /**
     * 比较时间是否在3分钟内
     *
     * @param date 时间戳毫秒值
     * @return 是否在3分钟内
     */
    private static boolean inThreeMinute(long currentDate, long date) {
        // The thresholds below compare absolute millisecond differences, so both arguments must
        // already be in milliseconds; each product fits in int, the largest being 604,800,000 for
        // seven days.
        return Math.abs(currentDate - date) < (1000 * 60 * 3);
    }

    /**
     * 比较时间是否在1小时内
     *
     * @param date 时间戳毫秒值
     * @return 是否在1小时内
     */
    private static boolean inOneHour(long currentDate, long date) {
        return Math.abs(currentDate - date) < (1000 * 60 * 60);
    }

    /**
     * 比较时间是否在1天内
     *
     * @param date 时间戳毫秒值
     * @return 是否在1天内
     */
    private static boolean inOneDay(long currentDate, long date) {
        return Math.abs(currentDate - date) < (1000 * 60 * 60 * 24);
    }

    /**
     * 比较时间是否在7天内
     *
     * @param date 时间戳毫秒值
     * @return 是否在7天内
     */
    private static boolean inSevenDay(long currentDate, long date) {
        return Math.abs(currentDate - date) < (1000 * 60 * 60 * 24 * 7);
    }

    /**
     * 根据日期获取时间
     *
     * @param context
     * @param curTime
     * @return
     */
    public static String getChatTime(Context context, long curTime) {
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd");
        Date nowDate = new Date();
        Date curDate = new Date(curTime);
        // Across a month boundary the subtraction goes negative or large, for example now on the
        // 1st and the message on the 31st gives -30, and the default branch is used.
        int days = Integer.parseInt(mDateformat.format(nowDate)) - Integer.parseInt(mDateformat.format(curDate));
        // 日期号相同但相隔超过3天(如上个月同一天)时不算今天/昨天/前天
        if (Math.abs(nowDate.getTime() - curTime) >= 3L * 24 * 60 * 60 * 1000) {
            days = -1;
        }
        switch (days) {
            case 0:
                return context.getString(com.calvolio.andr.popon.R.string.today) + " " + getTimeByFormat(curTime, "HH:mm");
            case 1:
                return context.getString(com.calvolio.andr.popon.R.string.yesterday) + " " + getTimeByFormat(curTime, "HH:mm");
            case 2:
                return context.getString(com.calvolio.andr.popon.R.string.beforeyesterday) + " " + getTimeByFormat(curTime, "HH:mm");
            default:
                return getFormat_yyMMddHHmm(curTime);
        }
    }

    /**
     * 聊天时间 超过5分钟 显示时间 获取时间字符串(超过5分钟需要显示时间)
     *
     * @param msgTimeMiniSec
     * @return
     */
    public static boolean isShowMin5(long msgTimeMiniSec, long nextMsgTimeMiniSec) {
        if (nextMsgTimeMiniSec - msgTimeMiniSec >= 5 * 60 * 1000) {
            return true;
        } else if (nextMsgTimeMiniSec - msgTimeMiniSec >= 5 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 是否是今天
     *
     * @param time
     * @return
     */
    private static boolean isSameDay(long time) {
        long timesamp1 = floorDay(Calendar.getInstance()).getTimeInMillis();
        long timesamp2 = ceilDay(Calendar.getInstance()).getTimeInMillis();
        return time > timesamp1 && time < timesamp2;
    }

    /**
     * 是否是昨天
     *
     * @param time
     * @return
     */
    private static boolean isYesterday(long time) {
        // The start and end bounds are each built on a fresh Calendar because floorDay and ceilDay
        // mutate and return the instance they are given.
        Calendar rightNow = floorDay(Calendar.getInstance());
        rightNow.add(Calendar.DATE, -1);
        long timesamp1 = rightNow.getTimeInMillis();
        rightNow = ceilDay(Calendar.getInstance());
        rightNow.add(Calendar.DATE, -1);
        long timesamp2 = rightNow.getTimeInMillis();
        return time > timesamp1 && time < timesamp2;
    }

    /**
     * 是否是今年
     *
     * @param time
     * @return
     */
    private static boolean isSameYear(long time) {
        // Sets the floored current date to January 1, giving local midnight at the start of the
        // year; any later time, including a future one, counts as this year.
        Calendar rightNow = floorDay(Calendar.getInstance());
        rightNow.set(Calendar.MONTH, 0);
        rightNow.set(Calendar.DATE, 1);
        return time >= rightNow.getTimeInMillis();
    }

    /**
     * Mutates the given Calendar in place to local midnight and returns the same object for
     * chaining.
     */
    private static Calendar floorDay(Calendar time) {
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /**
     * Mutates the given Calendar in place to the last millisecond of its day and returns the same
     * object.
     */
    private static Calendar ceilDay(Calendar time) {
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 59);
        time.set(Calendar.SECOND, 59);
        time.set(Calendar.MILLISECOND, 999);
        return time;
    }


    /**
     * 把时间戳毫秒值转换为年月日字符串(yyyy-MM-dd)
     *
     * @param intDate
     *            时间戳毫秒值
     * @return
     */
    public static String getRoughDateToString(long intDate) {
        // The input is used as milliseconds directly, with no seconds detection, and formatted in
        // the default zone.
        java.text.SimpleDateFormat format = new SimpleDateFormat(
                FORMAT_yyyy_MM_dd);
        return format.format(new Date(intDate));
    }

    /**
     * 获取完整時間戳(yyyy-mm-dd hh:mi:ss) 把2016-01-18 19:32:01轉換毫秒 样式是yyyy-mm-dd
     * hh:mi:ss 或yyyy/mm/dd hh:mi:ss
     *
     * @return
     */
    public static long getMillsByStringDateTime(String dateTime) {
        // Parses yyyy-MM-dd HH:mm:ss or yyyy/MM/dd HH:mm:ss into epoch milliseconds. It returns 0
        // for empty input, for a string with neither separator after the first character, or when
        // parsing fails.
        long mills = 0L;
        if (!TextUtils.isEmpty(dateTime)) {
            int dashIndex = dateTime.indexOf("-");
            int slashIndex = dateTime.indexOf("/");
            SimpleDateFormat df;
            // The dash check runs first, so a string containing both separators is parsed with the
            // dash pattern; a separator at index 0 does not count.
            if (dashIndex > 0) {
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else if (slashIndex > 0) {
                df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            } else {
                return mills;
            }
            try {
                mills = df.parse(dateTime).getTime();
            } catch (ParseException e) {
                L.e(TAG, "getMillsByStringDateTime: ", e);
            }
        }
        return mills;
    }

    private static long getTimestampToMsec(long timestamp) {
        // Sets the seconds-or-milliseconds cutoff by decimal length: a 10-digit value such as
        // 1234567890 is multiplied to 1234567890000, while 13-digit millisecond values are
        // returned unchanged. A minus sign counts toward the length.
        if (String.valueOf(timestamp).length() <= 12) {
            return timestamp * 1000;
        }
        return timestamp;
    }

    /**
     * 按自定义格式获取时间
     *
     * @param timestamp
     * @param customFormat
     * @return
     */
    public static String getCustomFormatDate(String customFormat, long timestamp) {
        // Stays null if formatting throws, for example when the pattern is invalid, so callers can
        // get null back.
        String dateTime = null;
        timestamp = getTimestampToMsec(timestamp);
        try {
            dateTime = new SimpleDateFormat(customFormat).format(new Date(timestamp));
        } catch (Exception e) {
            L.e(TAG, "getCustomStyleDate: 时间转换异常", e);
        }
        return dateTime;
    }

    /**
     * 获取yy-MM-dd HH:mm格式的时间
     *
     * @param timestamp
     * @return
     */
    public static String getFormat_yyMMddHHmm(long timestamp) {
        // Two-digit year pattern; the timestamp must already be in milliseconds.
        return new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(timestamp));
    }

    /**
     * 按指定格式获取时间, 格式为空时默认yyyy-MM-dd
     *
     * @param timestamp
     * @param format
     * @return
     */
    public static String getTimeByFormat(long timestamp, String format) {
        // An empty or null pattern falls back to yyyy-MM-dd.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(format).format(new Date(timestamp));
    }

    /**
     * 转换时间格式 输入格式自定义,输出格式自定义(默认yyyy-MM-dd)
     */
    public static String getFormat_yyMMdd(String sourceFormat, String sourceDate, String readableFormat) {

        // Returns an empty string when sourceDate does not match sourceFormat; the fallback output
        // pattern is applied only after a successful parse.
        String readableDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat);
        try {
            Date d = sdf.parse(sourceDate);
            if (TextUtils.isEmpty(readableFormat)) {
                readableFormat = "yyyy-MM-dd";
            }
            SimpleDateFormat ft = new SimpleDateFormat(readableFormat);
            readableDate = ft.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return readableDate;

    }

    /**
     * 获取系统当前时间
     *
     * @param customFormat 自定义格式
     * @return
     */
    public static String getSystemCurrentTime(String customFormat) {
        // Empty or null falls back to yyyy-MM-dd, formatted for the current time in the default
        // zone.
        if (TextUtils.isEmpty(customFormat)) {
            customFormat = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(customFormat).format(new Date());
    }

    /**
     * 获取当前系统中的年份
     *
     * @return 当前系统中的年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前系统中的月份, 从1开始, 1表示第1个月
     *
     * @return 获取当前系统中的月份, 1表示第1个月
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January and 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 传入的日期, 获取月份,
     *
     * @return 获取传入的时间的月份
     */
    public static int getMonth(String date, String format) throws ParseException {
        // If either argument is empty the calendar keeps the current time, so the current month is
        // returned; a bad date with a valid format throws ParseException to the caller.
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(format)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            c.setTime(sdf.parse(date));
        }
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前系统中的星期
     *
     * @return 当前系统中的星期 0 星期天,1星期一
     */
    public static int getWeek() {
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 maps Sunday to 0
        // and Saturday to 6.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取当前系统中的天
     *
     * @return 当前系统中的天
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前系统时间所在该月的第一天是星期几
     *
     * @return 第一天是星期几 0 星期天,1星期一
     */
    public static int getIsWeekOfFirstByMonth() {
        // Moving to day 1 keeps the current month and year, so the weekday of that month's first
        // day is read directly.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 传入的日期, 获取该月第一天是星期几(日期或格式为空时取当前系统时间)
     *
     * @return 第一天是星期几 0 星期天,1星期一
     */
    public static int getIsWeekOfFirstByMonth(String date, String format) throws ParseException {
        // Empty input keeps the current date; a parse failure propagates as ParseException instead
        // of falling back.
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(format)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            c.setTime(sdf.parse(date));
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 返回<b>N</b>天后的指定日期
     *
     * @param nextDay 天数
     * @return
     */
    public static String getDateAfterN(int nextDay) {
        // Adds nextDay days to the current date, letting Calendar carry into the next month or
        // year; a negative count goes back in time.
        Date date = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.DAY_OF_MONTH, nextDay);
        Date dt = ca.getTime();
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
        return df.format(dt);
    }

    /**
     * 返回<b>N</b>天后的指定日期
     *
     * @param nextDay 天数
     * @return
     */
    public static DateYMD getDate(int nextDay) {
        // Same day arithmetic as getDateAfterN, but returns the year, month and day as separate
        // zero-padded strings, for example "08" for August.
        Date date = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.DAY_OF_MONTH, nextDay);
        Date dt = ca.getTime();
        SimpleDateFormat dfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat dfMonth = new SimpleDateFormat("MM");
        SimpleDateFormat dfDay = new SimpleDateFormat("dd");
        DateYMD dateYMD = new DateYMD();
        dateYMD.year = dfYear.format(dt);
        dateYMD.mon = dfMonth.format(dt);
        dateYMD.day = dfDay.format(dt);
        return dateYMD;
    }

    /**
     * 返回<b>N</b>天后的指定日期
     *
     * @param date
     * @param nextDay 天数
     * @return 2016 08 22
     */
    public static DateYMD getSpecialDateAfterDay(String date, int nextDay) {
        // Empty input gives null; unparseable non-empty input falls back to today inside
        // getDateFromStrDate, so the offset is then applied to the current date.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Date nowDate = getDateFromStrDate(date);
        Calendar ca = Calendar.getInstance();
        ca.setTime(nowDate);
        ca.add(Calendar.DAY_OF_MONTH, nextDay);
        Date dt = ca.getTime();
        SimpleDateFormat dfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat dfMonth = new SimpleDateFormat("MM");
        SimpleDateFormat dfDay = new SimpleDateFormat("dd");
        DateYMD dateYMD = new DateYMD();
        dateYMD.year = dfYear.format(dt);
        dateYMD.mon = dfMonth.format(dt);
        dateYMD.day = dfDay.format(dt);
        return dateYMD;
    }

    /**
     * 根据日期返回YMD
     *
     * @param dateYMD
     * @return 2016-08-16 2016 08 16
     */
    public static DateYMD getSpecialDateYMD(String dateYMD) {
        if (TextUtils.isEmpty(dateYMD)) {
            return null;
        }
        // An offset of zero splits the parsed yyyy-MM-dd date into its zero-padded parts.
        return getSpecialDateAfterDay(dateYMD, 0);
    }

    /**
     * 返回指定日期(yyyy-MM-dd)N个月后的日期, 按指定格式输出
     *
     * @param dateMonth
     * @param intervalTime
     * @param format
     * @return
     */
    public static String getDateAfterMonthN(String dateMonth, int intervalTime, String format) {
        // The start date falls back to today if it cannot be parsed; adding months clamps the day
        // to the target month's length, so the 31st plus one month into a 30-day month gives the
        // 30th.
        Date nowDate = getDateFromStrDate(dateMonth);
        Calendar ca = Calendar.getInstance();
        ca.setTime(nowDate);
        ca.add(Calendar.MONTH, intervalTime);
        Date dt = ca.getTime();
        return new SimpleDateFormat(format).format(dt);
    }


    /**
     * Shared parser for yyyy-MM-dd that returns the current time on any exception, including null
     * input, instead of propagating it.
     */
    private static Date getDateFromStrDate(String strCurDate) {
        Date curDate;
        try {
            curDate = new SimpleDateFormat("yyyy-MM-dd").parse(strCurDate);
        } catch (Exception e) {
            curDate = new Date();
        }
        return curDate;
    }

    /**
     * 获取天数相差
     *
     * @param startDate
     * @param endDate
     * @param format    默认是 yyyy-MM-dd
     * @return
     */
    public static int getGapCount(String startDate, String endDate, String... format) {
        // SimpleDateFormat 是线程不安全的类，一般不要定义为 static 变量，如果定义为 static，必须加锁，即synchronized
        //声明格式可选变量
        String startFormat = "yyyy-MM-dd";
        // Only the first of any varargs formats is used; extra entries are ignored.
        boolean params = format != null && format.length > 0;
        if (params) {
            startFormat = format[0];
        }
        SimpleDateFormat sdf = new SimpleDateFormat(startFormat);
        Date beginDate = null;
        Date endD = null;
        try {
            beginDate = sdf.parse(startDate);
            endD = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Either string failing to parse makes the gap 0, the same value as two identical dates.
        if (beginDate == null || endD == null) {
            return 0;
        }
        // Both calendars are cleared to local midnight so time-of-day parts in custom formats do
        // not affect the count, and rounding absorbs 23- or 25-hour days.
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(beginDate);
        beginTime.set(Calendar.HOUR_OF_DAY, 0);
        beginTime.set(Calendar.MINUTE, 0);
        beginTime.set(Calendar.SECOND, 0);
        beginTime.set(Calendar.MILLISECOND, 0);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endD);
        endTime.set(Calendar.HOUR_OF_DAY, 0);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.MILLISECOND, 0);

        int between_days = (int) Math.round((endTime.getTime().getTime() - beginTime.getTime().getTime()) / (1000d * 3600 * 24));
        return between_days;
    }

    /**
     * 这周的星期
     *
     * @param data
     * @return
     */
    public static int getWeekOfData(String data) {
        // If parsing fails the calendar keeps the current time, so today's weekday (0 for Sunday)
        // is returned instead of an error value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(data);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取某周的第一天(星期天)
     *
     * @return
     */
    public static String getFirstDayOfWeek(String date) {
        // Setting DAY_OF_WEEK to Sunday moves within the Calendar's current week, whose first day
        // depends on the default locale; on a parse failure the current date is returned
        // unchanged.
        Calendar cal = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        cal = Calendar.getInstance(); // 获取当前日期
        try {
            Date sDate = sdf.parse(date);
            cal.setTime(sDate);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } catch (ParseException e) {
        }
        return sdf.format(cal.getTime());
    }

    /**
     * 获得这周内的天(从星期天开始)
     *
     * @param
     * @return
     */
    public static List<String> getSevenDayOfWeek(String data) {
        // Each pass re-parses the date on a fresh Calendar and sets weekday i+SUNDAY, giving
        // Sunday through Saturday of that week as yyyy-MM-dd strings.
        Calendar cal = null;
        List<String> days = new ArrayList<String>();

        for (int i = 0; i < 7; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            cal = Calendar.getInstance();
            try {
                Date sDate = sdf.parse(data);
                cal.setTime(sDate);
                // On a parse failure this set is skipped and today's date is added, so the list
                // then holds seven copies of today.
                cal.set(Calendar.DAY_OF_WEEK, i + Calendar.SUNDAY);
            } catch (ParseException e) {
            }
            days.add(sdf.format(cal.getTime()));
        }
        return days;
    }

    /**
     * 获取日期是该月的第几天
     *
     * @param date
     * @return
     */
    public static String getDayOfMonth(String date) {
        // The day number is returned without zero padding, and a parse failure yields today's day
        // of the month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            Date sDate = sdf.parse(date);
            c.setTime(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 时间戳是否今天
     *
     * @param timeStamp
     * @return
     */
    public static boolean isTodayByTimeStamp(long timeStamp) {
        // Both sides are formatted as yyyy-MM-dd in the default zone, so any millisecond value
        // from local midnight to the end of the day matches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        return TextUtils.equals(today, sdf.format(new Date(timeStamp)));
    }

    /**
     * 字符串时间是否今天
     *
     * @param timeStamp
     * @return
     */
    public static boolean isTodayByTimeStamp(String timeStamp, String pattern) {
        // The string is not parsed; it must equal today's date formatted with the pattern
        // character for character, so a value lacking zero padding does not match.
        boolean isToday = false;

        if (!TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(pattern)) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            String today = sdf.format(new Date());
            isToday = TextUtils.equals(today, timeStamp);
        }

        return isToday;
    }

    /**
     * 是否大于今天
     *
     * @param date
     * @return
     */
    public static boolean isGreaterThanToday(String date) {
        // Today is formatted and re-parsed to get its midnight, so any time of day is ignored;
        // today itself returns false, and a parse failure is swallowed and returns false.
        boolean isGreaterThan = false;
        if (!TextUtils.isEmpty(date)) {
            try {
                Date dateD = null;
                Date dateToday = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String today = sdf.format(new Date());

                dateToday = sdf.parse(today);
                dateD = sdf.parse(date);

                if (dateD != null && dateToday != null && dateD.after(dateToday)) {
                    isGreaterThan = true;
                }

            } catch (Exception e) {
            } finally {
            }
        }

        return isGreaterThan;
    }

    /**
     * 是否小于今天
     *
     * @param date
     * @return
     */
    public static boolean isLessThanToday(String date) {
        // Mirror of isGreaterThanToday using before, so only dates strictly earlier than today
        // return true.
        boolean isLessThan = false;
        if (!TextUtils.isEmpty(date)) {
            try {
                Date dateD = null;
                Date dateToday = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String today = sdf.format(new Date());

                dateToday = sdf.parse(today);
                dateD = sdf.parse(date);

                if (dateD != null && dateToday != null && dateD.before(dateToday)) {
                    isLessThan = true;
                }

            } catch (Exception e) {
            } finally {
            }
        }
        return isLessThan;
    }

    /**
     * 是否大于某时间
     *
     * @param date
     * @return
     */
    public static boolean isGreaterThanTime(String date, String compareDate) {
        // The starting true is always overwritten: equal dates, empty input and parse failures all
        // give false, and only a strictly later date gives true.
        boolean isGreaterThan = true;
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(compareDate)) {
            try {
                Date dateD = null;
                Date dateCompare = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                dateD = sdf.parse(date);
                dateCompare = sdf.parse(compareDate);

                if (dateD != null && dateCompare != null && dateD.after(dateCompare)) {
                    isGreaterThan = true;
                } else {
                    isGreaterThan = false;
                }

            } catch (Exception e) {
                isGreaterThan = false;
            } finally {
            }
        } else {
            isGreaterThan = false;
        }
        return isGreaterThan;
    }

    /**
     * 是否小于某时间
     *
     * @param date
     * @return
     */
    public static boolean isLessThanTime(String date, String compareDate) {
        // Like isGreaterThanTime but with before, so equal dates, empty input and parse failures
        // all return false.
        boolean isLessThan = true;
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(compareDate)) {
            try {
                Date dateD = null;
                Date dateCompare = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                dateD = sdf.parse(date);
                dateCompare = sdf.parse(compareDate);

                if (dateD != null && dateCompare != null && dateD.before(dateCompare)) {
                    isLessThan = true;
                } else {
                    isLessThan = false;
                }

            } catch (Exception e) {
                isLessThan = false;
            } finally {
            }
        } else {
            isLessThan = false;
        }
        return isLessThan;
    }

    /**
     * 获取当前月的天数
     *
     * @return
     */
    public static int getCurrentMonthDay() {
        // Setting the date to 1 and rolling back one day wraps within the same month to its last
        // day without changing the month; a 30-day month yields 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1); // 把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取指定月份的天数(月份或格式为空时取当前月)
     *
     * @param monthStr
     * @param format
     */
    public static int getMonthDays(String monthStr, String format) {
        // Starts from the current date; a month string that fails to parse is logged and the
        // current month's length is returned instead.
        Calendar a = Calendar.getInstance(); // 获取当前日期
        if (!TextUtils.isEmpty(monthStr) && !TextUtils.isEmpty(format)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                a.setTime(sdf.parse(monthStr));
            } catch (Exception e) {
                L.e(e.getMessage());
            }

        }
        a.set(Calendar.DATE, 1); // 把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取两个日期间所有天
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static List<String> getAllDatesByStartAndEnd(String startTime, String endTime) {
        // Lists every yyyy-MM-dd date from start to end inclusive by adding one day per step. A
        // start later than the end gives an empty list, and a parse failure returns the list empty
        // because parsing happens before the loop.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> dates = new ArrayList<String>();
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            Calendar calendar = Calendar.getInstance();
            while (start.getTime() <= end.getTime()) {
                dates.add(sdf.format(start));
                calendar.setTime(start);
                calendar.add(Calendar.DATE, 1);
                start = calendar.getTime();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 获取两个日期间的所有月份
     *
     * @param minDate 最小日期
     * @param maxDate 最大日期
     * @return
     * @throws ParseException
     */
    public static List<String> getMonthBetween(String minDate, String maxDate) throws ParseException {
        // Builds the yyyy-MM strings for every month from minDate to maxDate inclusive.
        ArrayList<String> result = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");//格式化为年月

        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();

        min.setTime(sdf.parse(minDate));
        min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), 1);

        max.setTime(sdf.parse(maxDate));
        // Pinning the maximum to day 2 while each step lands on day 1 makes the last month still
        // satisfy before, so it is included; equal inputs give exactly one entry.
        max.set(max.get(Calendar.YEAR), max.get(Calendar.MONTH), 2);

        Calendar curr = min;
        while (curr.before(max)) {
            result.add(sdf.format(curr.getTime()));
            curr.add(Calendar.MONTH, 1);
        }

        return result;
    }

    @SuppressWarnings("WeakerAccess")
    public static class DateYMD {
        public String year;
        public String mon;
        public String day;
    }

}
