/*
 * Turns a timestamp string in "dd/MM/yyyy HH:mm" form into a relative phrase such as "5 Minutes
 * Ago", measured against the device clock at call time. The elapsed milliseconds are converted to
 * whole seconds, minutes, hours and days, truncated. The first threshold that fits picks the unit.
 */
package com.telmelia.concerncommuication.Util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeDateFormat {
    public String covertTimeToText(String dataDate)  {

        String convTime = null;
        String prefix = "";
        String suffix = "Ago";
        String value="";

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Date pastDate = dateFormat.parse(dataDate);
            Date nowDate = new Date();

            // A timestamp later than now makes this negative, so it lands in the seconds branch
            // with a negative count.
            long dateDiff = nowDate.getTime() - pastDate.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);



            if (second < 60) {
                value = String.valueOf(second) + " Seconds";
                convTime = prefix + value + " " + suffix;

            } else if (minute < 60) {
                value = String.valueOf(minute) + " Minutes";
                convTime = prefix + value + " " + suffix;
            } else if (hour < 24) {
                value = String.valueOf(hour) + " Hours";
                convTime = prefix + value + " " + suffix;
            } else if (day >= 7) {
                if (day > 360) {
                    value = String.valueOf(day / 360) + " Years";
                    convTime = prefix +  value + " " + suffix;
                } else if (day > 30) {
                    value = String.valueOf(day / 30) + " Months";
                    convTime = prefix +  value + " " + suffix;
                } else {
                    value = String.valueOf(day/7) + " Week";
                    convTime = prefix +  value + " " + suffix;
                }
            } else if (day < 7){
                value = String.valueOf(day) + " Days";
                convTime = prefix + value + " " + suffix;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE",e.getMessage());
        }
        // This is null when the input does not parse.
        return  convTime;
    }
}
