/*
 * Formats times as text for display. formatDate re-renders a date string from one pattern into
 * another. formatRelativeTime picks a relative wording from how long ago a millisecond time was.
 * weekdayName names the weekday. All of them use the default time zone through Calendar or the
 * formatters.
 */
package app.date

import android.text.format.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Gives srcDate back unchanged when it doesn't match srcDateFormat.
 */
fun formatDate(srcDate: String, srcDateFormat: String, resultDateFormat: String): String =
    SimpleDateFormat(srcDateFormat).parse(srcDate, ParsePosition(0))?.let {
        // parse with a ParsePosition returns null on a mismatch instead of throwing, and it
        // ignores any text after the part that matched.
        DateFormat.format(resultDateFormat, it).toString()
    } ?: srcDate

/**
 * 显示相对时间
 */
fun formatRelativeTime(inTimeInMillis: Long): CharSequence {
    val cal = Calendar.getInstance()//当前时间
    val nowTimeInMillis = cal.timeInMillis
    // A future time gives a negative difference, so it shows as "刚刚".
    val dTimeInSecond = (nowTimeInMillis - inTimeInMillis) / 1000
    when {
        dTimeInSecond < 60 -> //1分钟内
            return "刚刚"
        // Whole minutes are rounded down, so 150 s gives "2分钟前".
        dTimeInSecond < 3600 -> //1小时内
            return "${dTimeInSecond / 60}分钟前"
        // Up to 21600 s, whole hours are rounded down, e.g. 7199 s gives "1小时前".
        dTimeInSecond < 3600 * 6 -> //6小时之内
            return "${dTimeInSecond / 3600}小时前"
    }
    // Past 6 hours the wording depends on calendar days, so now's year and day of year are kept
    // before cal is moved to the input time.
    val nowYear = cal.get(Calendar.YEAR)
    val nowDayOfYear = cal.get(Calendar.DAY_OF_YEAR)

    cal.timeInMillis = inTimeInMillis
    val inTimeYear = cal.get(Calendar.YEAR)
    val inTimeDayOfYear = cal.get(Calendar.DAY_OF_YEAR)

    // Earlier today but 6 hours or more ago still shows hours, e.g. 7 h gives "7小时前".
    return if (nowYear == inTimeYear && nowDayOfYear == inTimeDayOfYear) (dTimeInSecond / 3600).toString() + "小时前"
    else {
        // Move the input forward one day; if it then falls on today, the input was yesterday.
        cal.add(Calendar.DATE, 1)
        if (cal.get(Calendar.YEAR) == nowYear && cal.get(Calendar.DAY_OF_YEAR) == nowDayOfYear) {
            //inTimeInMillis是昨天
            DateFormat.format("昨天 HH:mm", inTimeInMillis)
        } else if (nowYear == inTimeYear)
            // Other days of the current year drop the year; earlier years keep it.
            DateFormat.format("MM-dd HH:mm", inTimeInMillis)
        else DateFormat.format("yyyy-MM-dd HH:mm", inTimeInMillis)
    }
}


fun weekdayName(inTimeInMillis: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = inTimeInMillis
    // Each Calendar weekday constant maps to a name, and any other value gives an empty string.
    return when (cal.get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> "星期一"
        Calendar.TUESDAY -> "星期二"
        Calendar.WEDNESDAY -> "星期三"
        Calendar.THURSDAY -> "星期四"
        Calendar.FRIDAY -> "星期五"
        Calendar.SATURDAY -> "星期六"
        Calendar.SUNDAY -> "星期日"
        else -> ""
    }
}
