/*
 * Tests the coupon list and coupon picking against coupons put straight into the server's store.
 * chatPalCoupon adds a chat-pal coupon for a user, ending 30 days from now, and returns what
 * store.add gives back; the tests read its id and change its end time. The tests check that a
 * coupon shows in the list, that a row reused after showing an expired coupon shows a valid one
 * correctly, and that picking a coupon returns its id and amount while a tutor order is offered
 * none.
 */
package com.calvolio.andr.popon.mywallet.coupon;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** My gift cards, and picking one for an order of its kind. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    private static Map<String, Object> chatPalCoupon(String userId, int amount) {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", userId);
        coupon.put("amount", amount);
        coupon.put("chatPal", true);
        // 30L keeps the product in long: 30 days is 2,592,000,000 ms, which is past the int
        // maximum of 2,147,483,647.
        coupon.put("endTimeStamp", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
        return server().store.add("calvolio_uaas_api/v1/user/wallet/coupons", coupon, null);
    }

    @Test
    public void myGiftCardShowsInTheList() {
        String userId = CampFlow.newUser();
        chatPalCoupon(userId, 5);
        CouponListActivity coupons = open(CouponListActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // A 5-coin coupon must read "5 " followed by the popcoins text in some row of the list.
        waitFor(() -> CampFlow.shows(list, "5 " + coupons.getString(R.string.popcoins)));
    }

    @Test
    public void soonExpiringCardInARowThatShowedAnExpiredOneLooksValid() {
        String userId = CampFlow.newUser();
        // The end time is changed on the record add returned: the 3-coin card ended a minute ago,
        // and the 5-coin card ends a day from now.
        chatPalCoupon(userId, 3).put("endTimeStamp", System.currentTimeMillis() - 60000L);
        chatPalCoupon(userId, 5).put("endTimeStamp", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
        CouponListActivity coupons = open(CouponListActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // Waits until the adapter holds both cards, returning null until then.
        RecyclerView.Adapter adapter = waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? list.getAdapter() : null);
        // one row shows the expired card, then is used again for the soon-expiring one
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        TextView money = row.itemView.findViewById(R.id.tv_money);
        // No list order is assumed: if position 0 reads 5 coins, the soon-expiring card is at 0,
        // otherwise it is at 1.
        int soon = money.getText().toString().startsWith("5 ") ? 0 : 1;
        // The expired card is bound first and the soon one over it; with soon = 0, position 1 is
        // bound and then position 0.
        adapter.bindViewHolder(row, 1 - soon);
        adapter.bindViewHolder(row, soon);
        assertEquals("5 " + coupons.getString(R.string.popcoins), money.getText().toString());
        // The amount colour and the chat-pal picture must be these values, whatever the expired
        // card's binding had set.
        assertEquals(coupons.getColor(R.color.clr_2c3440), money.getCurrentTextColor());
        assertEquals(R.drawable.giftcard_chatpal,
                shadowOf(((ImageView) row.itemView.findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedCouponGoesBackToTheOrder() {
        String userId = CampFlow.newUser();
        // The record's id, as text, is what the pick must hand back.
        String id = String.valueOf(chatPalCoupon(userId, 5).get("id"));

        // A chat-pal coupon is not offered for a tutor order
        CouponSelectActivity forTutor = open(CouponSelectActivity.class, new Intent()
                .putExtra(CouponSelectActivity.EXTRA_COUPON_TYPE, "Tutor"));
        // The empty view showing means no coupon matched the Tutor type.
        waitFor(() -> forTutor.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        CouponSelectActivity forChatPal = open(CouponSelectActivity.class, new Intent()
                .putExtra(CouponSelectActivity.EXTRA_COUPON_TYPE, "ChatPal"));
        RecyclerView list = forChatPal.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        // Clicks the first row of the chat-pal list; this user has only the one coupon.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(forChatPal).getResultCode());
        assertEquals(id, shadowOf(forChatPal).getResultIntent().getStringExtra(CouponSelectActivity.EXTRA_COUPON_ID));
        // The amount comes back as a double extra and must equal 5.0 exactly, with zero tolerance.
        assertEquals(5d, shadowOf(forChatPal).getResultIntent().getDoubleExtra(CouponSelectActivity.EXTRA_COUPON_AMOUNT, 0), 0);
    }
}
