/*
 * Checks that a user who received a gift can withdraw the whole jewel balance. It stores one
 * received gift for a new user, opens My jewels, switches to the first tab and waits for the
 * balance. It then moves to the withdraw screen and checks its balance texts, withdrawals left,
 * default channel and mark, and that key views have room. Finally it submits an account and name,
 * then checks the result screen, the toast and the single application record in the store.
 */
package com.calvolio.andr.popon.myjewel;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.withdraw.WalletWithdrawResultActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A user who received gifts withdraws all their jewels to Alipay from the gift tab of My jewels. */
@RunWith(RobolectricTestRunner.class)
public class JewelWithdrawActivityTest {

    @Test
    public void withdrawingSendsAllTheJewelsToAlipay() {
        // The user id owns the gift record and later filters the withdrawal records.
        String userId = CampFlow.newUser();
        // A gift received, worth 12 jewels, kept as the gift stand-in keeps one
        Map<String, Object> gift = new HashMap<>();
        gift.put("fromUserName", "Giver Gus");
        gift.put("giftName", "Star");
        gift.put("amount", "4");
        // giftValue, 12, is what the balance shows; amount, 4, is not the balance.
        gift.put("giftValue", "12");
        gift.put("createdAt", "2024-05-01 10:00:00");
        server().store.add("calvolio_uaas_api/v1/user/gift", gift, userId);

        MyJewelActivity jewels = open(MyJewelActivity.class, null);
        // The first child of the tab strip inside tab_toolbar_layout is touched to show that tab's
        // jewel count.
        touch(((ViewGroup) ((ViewGroup) jewels.findViewById(R.id.tab_toolbar_layout)).getChildAt(0)).getChildAt(0));
        waitFor(() -> "12".contentEquals(((TextView) jewels.findViewById(R.id.tv_jewel_num)).getText()));
        touch(jewels.findViewById(R.id.tv_exchange));
        // next returns the JewelWithdrawActivity that the exchange tap started.
        JewelWithdrawActivity withdraw = next(JewelWithdrawActivity.class);

        // The whole balance, its worth and the withdrawals left; the channel starts as Alipay with its mark
        TextView balance = withdraw.findViewById(R.id.tv_balance);
        waitFor(() -> "12".contentEquals(balance.getText()));
        // Both format arguments are 12: a balance of 12 jewels and its worth of 12.
        assertEquals(withdraw.getString(R.string.jewel_withdraw_rmb, "12", "12"),
                ((TextView) withdraw.findViewById(R.id.tv_balance_tips)).getText().toString());
        // A new user has 3 withdrawals left.
        assertEquals(withdraw.getString(R.string.withdraw_times, "3"), ((TextView) withdraw.findViewById(R.id.tv_times)).getText().toString());
        TextView channel = withdraw.findViewById(R.id.tv_channel);
        assertEquals(withdraw.getString(R.string.withdraw_alipay), channel.getText().toString());
        // getCreatedFromResId tells which drawable resource made the channel's start-side mark.
        assertEquals(R.drawable.wallet_alipay, shadowOf(channel.getCompoundDrawables()[0]).getCreatedFromResId());
        for (int id : new int[]{R.id.tv_balance, R.id.tv_balance_tips, R.id.tv_channel, R.id.edt_acount, R.id.edt_name,
                R.id.tv_commit_apply, R.id.tv_times}) {
            // Each listed view must have room; its resource entry name is the failure message.
            assertTrue(withdraw.getResources().getResourceEntryName(id), hasRoom(withdraw.findViewById(id)));
        }

        type(withdraw, R.id.edt_acount, "me@example.org");
        type(withdraw, R.id.edt_name, "Me");
        touch(withdraw.findViewById(R.id.tv_commit_apply));
        // Submitting starts the result screen, shows the success toast and finishes the withdraw
        // screen.
        started(WalletWithdrawResultActivity.class);
        assertTrue(toastSays(withdraw.getString(R.string.withdraw_success_tip)));
        assertTrue(withdraw.isFinishing());

        // The stand-in holds the application for all 12 jewels, to the Alipay account given
        List<Map<String, Object>> applied = server().store.where("calvolio_uaas_api/v1/user/wallet/withdraws", "userId", userId);
        assertEquals(1, applied.size());
        // The application is in Diamond and for the whole 12, with the payment type alipay, not an
        // amount typed in.
        assertEquals("Diamond", applied.get(0).get("vt"));
        assertEquals("12", applied.get(0).get("withdrawVCurrency"));
        assertEquals("alipay", applied.get(0).get("paymentType"));
        assertEquals("me@example.org", applied.get(0).get("account"));
        assertEquals("Me", applied.get(0).get("accountRealName"));
    }
}
