package com.calvolio.andr.popon.guide;

import static com.calvolio.andr.popon.LessonFlow.rowOf;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.finals.DataConstants;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guided first session opens its scripted practice screen; its chat is seen, and its hints
 * (topics, gift, AI helper, translate) each in turn, alone on the screen and with the chat's line
 * about it, each tap going on to the next, until only the close button is left.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideGetShowActivityTest {

    private static final int[] HINTS = {R.id.rela_guide_topic, R.id.rela_guide_gift, R.id.rela_guide_ai,
            R.id.rela_guide_trans};

    /** Whether a part of the view is on the screen */
    private static boolean seen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The hints seen, as a string of 0s and 1s in the order of HINTS */
    private static String hintsSeen(GuideServiceActivity guide) {
        StringBuilder seen = new StringBuilder();
        for (int hint : HINTS) {
            seen.append(seen(guide.findViewById(hint)) ? '1' : '0');
        }
        return seen.toString();
    }

    /** The chat's line of a step: the language learnt above a dashed line, the native one below */
    private static String line(int step) {
        return DataConstants.GUIDE_AI_EN[step] + "\n-------------------\n" + DataConstants.GUIDE_AI_ZHCN[step];
    }

    /** The chat's latest line, in the language learnt (above the dashed line) */
    private static String latestLine(RecyclerView chat) {
        RecyclerView.Adapter adapter = chat.getAdapter();
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder row = adapter.createViewHolder(chat, adapter.getItemViewType(last));
        adapter.bindViewHolder(row, last);
        return ((TextView) row.itemView.findViewById(R.id.tv_msg_left)).getText().toString().split("\n")[0];
    }

    /** A hint's word, under its hand */
    private static String label(ViewGroup hint) {
        for (int i = 0; i < hint.getChildCount(); i++) {
            if (hint.getChildAt(i) instanceof TextView) {
                return ((TextView) hint.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void guidedSessionShowsItsChatAndEachHintInTurn() {
        signUpByPhone(newPhone(), "secret1");
        // the languages chosen in onboarding
        WDApp.getInstance().getUserInfo2().nativeLanguage = "Chinese";
        WDApp.getInstance().getUserInfo2().otherLanguage = "English";
        open(GuideGetShowActivity.class, null);
        GuideServiceActivity guide = Robolectric.buildActivity(GuideServiceActivity.class,
                started(GuideServiceActivity.class)).setup().get();
        RecyclerView chat = guide.findViewById(R.id.recycler_view);
        assertNotNull("the chat is seen", waitFor(() -> rowOf(chat, line(0))));

        // The first hint comes with the chat's third line
        waitFor(() -> hintsSeen(guide).equals("1000"));
        for (int i = 1; i <= HINTS.length; i++) {
            String hint = label(guide.findViewById(HINTS[i - 1]));
            assertTrue(latestLine(chat) + " / " + hint, latestLine(chat).toLowerCase().contains(hint.toLowerCase()));
            click(guide, HINTS[i - 1]);
            assertEquals(i < HINTS.length ? "0000".substring(0, i) + "1" + "000".substring(i) : "0000",
                    hintsSeen(guide));
            assertNotNull(rowOf(chat, line(i + 2)));
        }
        assertTrue("the close button is seen", seen(guide.findViewById(R.id.img_guide_service_close)));
    }
}
