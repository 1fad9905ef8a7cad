package branorex.telrero.com.common.utils;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具
 */
public final class IDateUtils {

    private IDateUtils() {
    }
	
	/**
	 * 判断时间是否为年度以内
	 *
	 * @param timeMillis 时间毫秒数
	 * @return 判断结果
	 */
	public static boolean isCurrentYear(Long timeMillis) {
		// Null counts as not the current year.
		if (timeMillis == null) {
			return false;
		}
        return getYear(timeMillis) == Calendar.getInstance().get(Calendar.YEAR);
	}
	
	/**
	 * 获取年份
	 *
	 * @param timeMillis 时间毫秒数
	 * @return 年份
	 */
	public static int getYear(@NonNull Long timeMillis) {
		// Uses the device's default time zone, as do getDayOfMonth and the two formatters.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		return calendar.get(Calendar.YEAR);
	}
	
	/**
	 * 获取月份
	 *
	 * @param timeMillis 时间毫秒数
	 * @return 1~12月
	 */
	public static int getMonth(@NonNull Long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		// Read in the default zone, as getYear and getDayOfMonth are; Calendar.MONTH is
		// zero-based, so January gives 0 + 1 = 1.
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(timeMillis);
		return calendar.get(Calendar.MONTH) + 1;
	}
	
	/**
	 * 获取日期
	 *
	 * @param timeMillis 时间毫秒数
	 * @return 月中日期
	 */
	public static int getDayOfMonth(@NonNull Long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 格式化日期为 MM/dd
	 *
	 * @param timeMillis 时间毫秒数
	 * @return 格式化后日期字符串
	 */
	public static String formatDate(@NonNull Long timeMillis) {
		// Zero-padded, e.g. 5 March gives "03/05".
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
		return dateFormat.format(new Date(timeMillis));
	}
	
	/**
	 * 格式化时间毫秒为yyyy-MM-dd HH:mm格式
	 *
	 * @param timeMillis 时间毫秒数
	 * @return 格式化后时间字符串
	 */
	public static String getStringDate(Long timeMillis) {
		// A null timeMillis is not checked here and throws when unboxed.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date(timeMillis));
	}

    /**
     * 获取当前毫秒值
     * @return 当前毫秒值
     */
    public static Long currentTime(){
        return System.currentTimeMillis();
    }

    /**
     * 格式化时间毫秒为 yy/MM/dd
     *
     * @param timeMillis 时间毫秒数
     * @return 格式化后日期字符串, 如 19/05/03
     */
    public static String getYYMMDDFormat(long timeMillis) {
        return new SimpleDateFormat("yy/MM/dd").format(new Date(timeMillis));
    }

    /**
     * 格式化时间毫秒为 12 小时制的 yy/MM/dd hh:mm a
     *
     * @param timeMillis 时间毫秒数
     * @return 格式化后时间字符串, 如 19/05/03 02:30 下午
     */
    public static String getYYMMDD_12Format(long timeMillis) {
        return new SimpleDateFormat("yy/MM/dd hh:mm a").format(new Date(timeMillis));
    }

    /**
     * 以距今多久显示时间: 一分钟内 "剛剛", 一小时内 "N分鐘前", 一天内 "N小時前", 两天内 "昨天",
     * 更早 (或超过一分钟后的未来时间) 显示 yy/MM/dd
     *
     * @param timestamp 时间秒数 (不是毫秒)
     * @return 显示用的字符串
     */
    public static String getDisplayTimeMessageByTimestamp(long timestamp) {
        long diff = System.currentTimeMillis() / 1000 - timestamp;
        if (diff < -60) {
            return getYYMMDDFormat(timestamp * 1000);
        }
        if (diff < 60) {
            return "剛剛";
        }
        if (diff < 60 * 60) {
            return diff / 60 + "分鐘前";
        }
        if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小時前";
        }
        if (diff < 2 * 24 * 60 * 60) {
            return "昨天";
        }
        return getYYMMDDFormat(timestamp * 1000);
    }
}
