/*
 * Splits the time between two dates into day, hour, minute and second parts and reports whether
 * the end has passed.
 */
package com.sydavik.fanconnect.core;

import java.util.Calendar;
import java.util.Date;

/**
 * Utility to manage counting and time increments
 * 
 * 
 */
public class CountdownUtil {
    private long mDays;
    private long mHours;
    private long mMinutes;
    private long mSeconds;

    public CountdownUtil(Date sessionEnd, Date sessionStart) {
	Calendar startDateTime = Calendar.getInstance();
	startDateTime.setTime(sessionStart);

	Calendar endDateTime = Calendar.getInstance();
	endDateTime.setTime(sessionEnd);

	long startMillis = startDateTime.getTimeInMillis();
	long endMillis = endDateTime.getTimeInMillis();
	// Example: a gap of 90,061,000 ms gives 1 day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute
	// and 90061 - 86400 - 3600 - 60 = 1 second.
	long diff = endMillis - startMillis;

	mDays = diff / (24 * 60 * 60 * 1000);

	mHours = diff / (60 * 60 * 1000);
	mHours = mHours - 24 * mDays;

	mMinutes = diff / (60 * 1000);
	mMinutes = mMinutes - 24 * 60 * mDays - 60 * mHours;

	mSeconds = diff / 1000;
	mSeconds = mSeconds - 24 * 60 * 60 * mDays - 60 * 60 * mHours - 60
		* mMinutes;
    }

    public Boolean isComplete() {
	// Division truncates toward zero, so an end a second or more before the start makes a part
	// negative; a gap under one second gives all zeros and counts as not complete.
	if ((mDays < 0) || (mHours < 0) || (mMinutes < 0) || (mSeconds < 0)) {
	    return true;
	} else {
	    return false;
	}

    }

    public String getDayDifference() {
	return String.format("%02d", mDays);
    }

    public String getHourDifference() {
	return String.format("%02d", mHours);
    }

    public String getMinuteDifference() {
	return String.format("%02d", mMinutes);
    }

    public String getSecondDifference() {
	return String.format("%02d", mSeconds);
    }
}
