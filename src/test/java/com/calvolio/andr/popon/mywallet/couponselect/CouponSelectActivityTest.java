package com.calvolio.andr.popon.mywallet.couponselect;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.coupon.CouponListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * P5: my gift cards list my coupons; at a chat-pal checkout only my usable chat-pal coupon is
 * offered (not the expired one, not the tutor one), and the one picked goes back to the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponSelectActivityTest {

    private static final String COUPONS = "calvolio_uaas_api/v1/user/wallet";
    private final List<Map<String, Object>> mAdded = new ArrayList<>();

    @After
    public void cleanUp() {
        synchronized (server().store) {
            server().store.records(COUPONS).removeAll(mAdded);
        }
    }

    private Map<String, Object> coupon(String userId, int amount, String type, long endTimeStamp) {
        Map<String, Object> values = new HashMap<>();
        values.put("amount", amount);
        values.put("type", type);
        values.put("chatPal", "ChatPal".equals(type));
        values.put("tutor", "Tutor".equals(type));
        values.put("endTimeStamp", endTimeStamp);
        Map<String, Object> record = server().store.add(COUPONS, values, userId);
        mAdded.add(record);
        return record;
    }

    @Test
    public void pickChatPalCouponAtCheckout() throws Exception {
        String userId = signUpByPhone(newPhone(), "secret1");
        long inAMonth = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        Map<String, Object> usable = coupon(userId, 7, "ChatPal", inAMonth);
        coupon(userId, 9, "ChatPal", System.currentTimeMillis() - 3600 * 1000);
        coupon(userId, 11, "Tutor", inAMonth);
        String popcoins = RuntimeEnvironment.getApplication().getString(R.string.popcoins);

        CouponListActivity myCards = open(CouponListActivity.class, null);
        waitFor(() -> shows(myCards.getWindow().getDecorView(), "11 " + popcoins));
        assertTrue(shows(myCards.getWindow().getDecorView(), "7 " + popcoins));

        Intent checkout = new Intent()
                .putExtra(CouponSelectActivity.EXTRA_COUPON_ID, "")
                .putExtra(CouponSelectActivity.EXTRA_COUPON_AMOUNT, 0d)
                .putExtra(CouponSelectActivity.EXTRA_COUPON_TYPE, "ChatPal");
        CouponSelectActivity select = open(CouponSelectActivity.class, checkout);
        waitFor(() -> shows(select.getWindow().getDecorView(), "7 " + popcoins));
        assertFalse(shows(select.getWindow().getDecorView(), "9 " + popcoins));
        assertFalse(shows(select.getWindow().getDecorView(), "11 " + popcoins));

        RecyclerView list = select.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        Thread.sleep(850);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(select, R.id.tv_confirm);
        waitFor(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals(usable.get("id"), picked.getStringExtra(CouponSelectActivity.EXTRA_COUPON_ID));
        assertEquals(7d, picked.getDoubleExtra(CouponSelectActivity.EXTRA_COUPON_AMOUNT, 0), 0);
    }
}
