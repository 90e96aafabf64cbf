/*
 * Inserts a list of events, each with an alert at its start, into a local calendar that the class
 * finds by its account name or creates on first use, and deletes events by title.
 * addMultipleCalendarEvents first resolves the calendar id through getCalendarId, then inserts
 * each event and uses the id in the returned event URI to attach the reminder. Nothing is kept
 * between calls, so every call queries the calendar again.
 */
package com.calvolio.andr.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.List;
import java.util.TimeZone;

/**
 * Writes the study plan into the phone's calendar as events with a reminder at their start, and
 * removes them again by title. Needs the calendar permissions.
 */
public class MyCalendarUtils {
    private static final String TAG = "MyCalendarUtils";
    /**
     * The calendar is looked up by this account name, and the same value is written as account
     * name and owner, so a calendar made once is found again on later calls.
     */
    private static final String ACCOUNT_NAME = "Popon";
    private static final String CALENDAR_NAME = "Popon";

    public static class EventInfo {
        public String title;
        public String description;
        /** Start, epoch millis. */
        public long beginTime;
        /** Length in millis. */
        public long duration;
    }

    public static void addMultipleCalendarEvents(Context context, List<EventInfo> events) {
        long calendarId = getCalendarId(context);
        // A negative id means the calendar could neither be found nor created, and then no event
        // is written.
        if (calendarId < 0 || events == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        for (EventInfo info : events) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, info.title);
            values.put(CalendarContract.Events.DESCRIPTION, info.description);
            values.put(CalendarContract.Events.DTSTART, info.beginTime);
            // The end is start plus length, e.g. begin 1,000,000 and duration 3,600,000 give an
            // end of 4,600,000 millis.
            values.put(CalendarContract.Events.DTEND, info.beginTime + info.duration);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri event = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            // A failed insert is logged and skipped, so the rest of the list is still written.
            if (event == null) {
                L.e(TAG, "addMultipleCalendarEvents: insert failed for " + info.title);
                continue;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the URI that the insert returned.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
            // Zero minutes puts the alert at the event's start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
    }

    /**
     * Deletes every event whose title is in the list.
     */
    public static void deleteMultipleCalendarEvent(Context context, List<String> titles) {
        if (titles == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        for (String title : titles) {
            // The selection matches on title alone, so every event carrying one of these titles
            // that the resolver returns is removed, whatever calendar it is in.
            resolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + " = ?",
                    new String[]{title});
        }
    }

    /**
     * The app's own local calendar, made on first use; -1 if none can be made.
     */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{ACCOUNT_NAME}, null)) {
            // Takes the first matching calendar; an empty or null cursor falls through to creating
            // a new one.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The Calendar Provider lets only a sync adapter create calendars, so the insert goes to a
        // URI marked caller-is-sync-adapter that names the same account name and local type as the
        // values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendar = resolver.insert(uri, values);
        // The new calendar's id is the last path segment of the returned URI, and a null URI gives
        // -1.
        return calendar == null ? -1 : Long.parseLong(calendar.getLastPathSegment());
    }
}
