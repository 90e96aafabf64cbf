package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dialogFragment.ScanDialog;
import com.calvolio.andr.popon.practice.CourseDetailActivity;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.znq.zbarcode.CaptureActivity;
import com.znq.zbarcode.ResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Codes read by the scanner from the Earth tab: a book chapter opens the course, a book cover
 * shows what the book gives, "AT." authorises a web log-in, "CN." opens the tribe, anything else is
 * shown as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void eachKindOfCode() {
        // The "id" b7 matches the last path segment of the cover code scanned below, and "tips" is
        // the text later read from the dialog's tv_tip.
        Map<String, Object> book = new HashMap<>();
        book.put("id", "b7");
        book.put("tips", "Two lessons with this book");
        Map<String, String> coupon = new HashMap<>();
        coupon.put("service", "ChatPal");
        coupon.put("count", "2");
        book.put("coupons", Collections.singletonList(coupon));
        add("calvolio_activity_api/v1/scan/bookCover", book);
        MainActivity home = home(false);
        String me = WDApp.getInstance().getLoginUserId2();

        // The chapter path's last segment, m42, is expected back as the course's material id, with
        // SCAN_BILLING as where it came from.
        scan(home, "https://books.example.org/book/chapter/m42");
        CourseDetailExtraInfo course = (CourseDetailExtraInfo) started(CourseDetailActivity.class)
                .getSerializableExtra(CourseDetailActivity.EXTRA_COURSEDETAIL);
        assertEquals("m42", course.getMaterialId());
        assertEquals("SCAN_BILLING", course.getFromType());

        scan(home, "https://books.example.org/book/cover/b7");
        // The first wait retries until a ScanDialog is attached; the second waits until its window
        // is actually showing before a view is looked up in it.
        ScanDialog dialog = waitFor(() -> find(home.getSupportFragmentManager(), ScanDialog.class));
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals("Two lessons with this book", ((TextView) dialog.getDialog().findViewById(R.id.tv_tip)).getText().toString());

        scan(home, "AT.web-42");
        waitFor(() -> {
            // The store is read under its own lock, the lock cleanUp in MessagesFlow also takes
            // when it removes records.
            synchronized (server().store) {
                // Passes once any authorise record carries both the scanned code and the signed-in
                // user's id, so a record made for another user does not count.
                return server().store.records("calvolio_uaas_api/v1/sessions/qrCode/authorize").stream()
                        .anyMatch(r -> "AT.web-42".equals(r.get("qrCode")) && me.equals(r.get("userId")));
            }
        });

        // The tribe id is the text after "tribe=", here t9.
        scan(home, "CN.tribe=t9");
        assertEquals("t9", started(TribeDetailsActivity.class).getStringExtra(TribeDetailsActivity.EXTRA_TRIBE_ID));

        // No known prefix or path matches, so the whole text is expected back unchanged.
        scan(home, "hello there");
        assertEquals("hello there", started(ResultsActivity.class).getStringExtra(CaptureActivity.EXTRA_STRING));
    }

    /** Taps the Earth tab's scan button, enters the code on the scanner and hands its answer back */
    private static void scan(MainActivity home, String code) {
        tap(home, R.id.img_main_left);
        // The intent is used twice: to build the capture screen, and again in receiveResult as the
        // request being answered.
        Intent request = started(CaptureActivity.class);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The content view's first child is the scanner layout's root; only its direct children
        // are searched.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // Children are visited in index order, so an EditText placed after the Button would be
        // filled only after the click has gone.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(code);
            } else if (child instanceof Button) {
                child.performClick();
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Delivers the scanner's result code and intent to the home screen, as if the capture
        // screen had returned to it.
        shadowOf(home).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
