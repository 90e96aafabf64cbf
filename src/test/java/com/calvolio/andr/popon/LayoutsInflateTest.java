/*
 * Reads each file in src/main/res/layout as text and scans it for class names of custom views and
 * layout behaviors. A file is skipped if any of those classes cannot be loaded. The rest are
 * inflated with the app theme under a FrameLayout parent. Failures are collected with their
 * innermost cause instead of stopping at the first, then reported together after a summary line.
 */
package com.calvolio.andr.popon;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout of src/main/res/layout with the app's theme. A layout that names a view
 * or behavior class not on the class path yet (written by another part) is skipped; every other
 * one must inflate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /**
     * Matches a dotted name after "<", after <view class=", or inside app:layout_behavior=. The
     * name must start with a lowercase letter, so plain framework tags such as <LinearLayout> are
     * not taken. Example: <com.x.MyView> yields com.x.MyView.
     */
    private static final Pattern VIEW_CLASS =
            Pattern.compile("(?:<(?:view\\s+class=\")?|app:layout_behavior=\")([a-z][\\w]*(?:\\.[\\w$]+)+)[\\s\">]");

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test must run from the module
        // root.
        File[] files = new File("src/main/res/layout").listFiles();
        assertTrue(files != null && files.length > 0);
        int inflated = 0;
        int skipped = 0;
        Set<String> missingClasses = new TreeSet<>();
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            String missing = missingClass(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (missing != null) {
                skipped++;
                missingClasses.add(missing);
                continue;
            }
            // Each file name must be a field of R.layout; otherwise NoSuchFieldException fails the
            // whole test.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // A parent with attachToRoot false lets the root's layout params resolve without
                // attaching the view.
                inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        System.out.println("LayoutsInflateTest: inflated " + inflated + " of " + files.length
                + " layouts; skipped " + skipped + " that name classes not built yet: " + missingClasses);
        if (!failed.isEmpty()) {
            fail(failed.size() + " layouts fail to inflate: " + String.join("\n", failed));
        }
    }

    private static String missingClass(String xml) {
        Matcher m = VIEW_CLASS.matcher(xml);
        while (m.find()) {
            try {
                // Passing false loads the class without initializing it, so no static initializer
                // runs during the check.
                Class.forName(m.group(1), false, LayoutsInflateTest.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return m.group(1);
            }
        }
        return null;
    }
}
