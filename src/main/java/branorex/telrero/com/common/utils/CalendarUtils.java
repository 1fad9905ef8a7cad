/*
 * Counts calendar days between two dates by day-of-year, ignoring the time of day.
 */
package branorex.telrero.com.common.utils;

import java.util.Calendar;
import java.util.Date;

public final class CalendarUtils {




    private CalendarUtils(){}

    /**
     * Counts from the given date to the current moment.
     */
    public static int diffDays(Date date) {
        return diffDays(date, new Date());
    }

    public static int diffDays(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        // For different years, each year from year1 up to year2 minus one adds 365 or 366 days;
        // e.g. 30 Dec 2019 (day 364) to 2 Jan 2020 (day 2) gives 365 + 2 - 364 = 3.
        if (year1 != year2) {
            int diffDays = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    diffDays += 366;
                } else {
                    diffDays += 365;
                }
            }
            return diffDays + day2 - day1;
        }

        return day2 - day1;
    }


    public static void main(String[] args) {
        int diffDays = diffDays(new Date(1545148800000l));
        System.out.println("days = [" + diffDays + "]");

    }
}
