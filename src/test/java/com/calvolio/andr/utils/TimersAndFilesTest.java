package com.calvolio.andr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the order-taking countdown, the recording timers, the image cache names and the
 * cache-size display rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimersAndFilesTest {

    @Test
    public void tickTickCountsSecondsLeftThenFinishes() {
        final List<Integer> ticks = new ArrayList<>();
        final int[] finished = {0};
        new TickTick(3) {
            @Override
            public void onTick(int secondsLeft) {
                ticks.add(secondsLeft);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        }.start();
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals("[2, 1]", ticks.toString());
        assertEquals(1, finished[0]);
    }

    @Test
    public void tickTimerCountsUpAndHoldsWhilePaused() {
        final List<Integer> ticks = new ArrayList<>();
        final int[] finished = {0};
        TickTimer timer = new TickTimer(3) {
            @Override
            public void onTick(int passedSeconds) {
                ticks.add(passedSeconds);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        timer.startTotal();
        looper.idleFor(Duration.ofSeconds(1));
        timer.pause();
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals("[1]", ticks.toString());
        timer.resume();
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals("[1, 2, 3]", ticks.toString());
        assertEquals(1, finished[0]);
    }

    @Test
    public void cacheNameDropsSchemeHostAndQuery() {
        assertEquals("a/b.png", FileUtil.getFilePathRemoveDomain("http://img.example/a/b.png?x=1"));
        assertEquals("local/c.jpg", FileUtil.getFilePathRemoveDomain("local/c.jpg"));
        assertTrue(FileUtil.getFilePathRemoveDomain(null).isEmpty());
    }

    @Test
    public void cacheSizeIsShownInTheLargestWholeUnit() {
        GetFileSizeUtil util = GetFileSizeUtil.getInstance();
        assertEquals("512B", util.FormetFileSize(512));
        assertEquals("1.50KB", util.FormetFileSize(1536));
        assertEquals("3.00MB", util.FormetFileSize(3L * 1024 * 1024));
    }
}
