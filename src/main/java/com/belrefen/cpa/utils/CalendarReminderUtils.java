package com.belrefen.cpa.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

/** Puts a booked live class into the system calendar with a reminder. */
public class CalendarReminderUtils {
    private static final String ACCOUNT_NAME = "cpa";

    /**
     * Adds an event from startTime to endTime (Unix seconds, as the backend sends them) with an
     * alert tipTime minutes before the start (callers pass the offset as tips_time - start_time,
     * so it is usually negative). Does nothing when no calendar can be found or made.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startTime, long endTime, int tipTime) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = calendarId(resolver);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.DTSTART, startTime * 1000);
        event.put(Events.DTEND, endTime * 1000);
        event.put(Events.HAS_ALARM, 1);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(Reminders.MINUTES, Math.abs(tipTime));
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }

    /** The first calendar on the device; when there is none a local one is made first. -1 when that fails too. */
    private static long calendarId(ContentResolver resolver) {
        long id = firstCalendarId(resolver);
        if (id >= 0) {
            return id;
        }
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.NAME, ACCOUNT_NAME);
        calendar.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "CPA");
        calendar.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.SYNC_EVENTS, 1);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        calendar.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        resolver.insert(uri, calendar);
        return firstCalendarId(resolver);
    }

    private static long firstCalendarId(ContentResolver resolver) {
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
