/*
 * Tests the top-up screen. One test stores a 60-coin charge option, picks Alipay in the channel
 * sheet and taps top up. It then finds this user's charge record with channel alipay and currency
 * CNY, and checks that the wallet balance is still 0. The other test opens the last amount row to
 * type an amount of one's own, and checks that "." alone keeps the top-up button disabled while
 * ".5" enables it.
 */
package com.calvolio.andr.popon.mywallet.topup;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.tapText;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.WalletActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** A top-up orders the coins; the payment stand-in answers unpaid, so the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpActivityTest {

    /**
     * Path of the charge records in the server's store: the option put in by the test and the
     * order the screen creates are both kept under it.
     */
    private static final String CHARGE = "calvolio_uaas_api/v1/user/charge";

    @Test
    public void unpaidTopUpLeavesTheBalance() {
        String userId = CampFlow.newUser();
        Map<String, Object> option = new HashMap<>();
        option.put("amount", 60);
        option.put("fee", 6);
        // A charge option of 60 coins for a fee of 6, with status 0.
        option.put("status", 0);
        server().store.add(CHARGE, option, null);

        WalletTopUpActivity topUp = open(WalletTopUpActivity.class, null);
        RecyclerView amounts = topUp.findViewById(R.id.recycler_view);
        // Waits until the amounts list has at least one row before the channel is chosen.
        waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() > 0);
        // the channel row, touched, offers the channels; Alipay is kept
        assertTrue(hasRoom(topUp.findViewById(R.id.rela_channel)));
        touch(topUp.findViewById(R.id.rela_channel));
        // The channel choices open in a dialog, whose decor view is searched for the payment
        // labels.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // PayPal must be offered alongside Alipay, the channel that is tapped.
        assertTrue(shows(sheet, topUp.getString(R.string.topup_paypal_payment)));
        tapText(sheet, topUp.getString(R.string.topup_alipay_payment));
        click(topUp, R.id.tv_topup);
        // Searches the charge records under the store's lock for this user's order with channel
        // alipay, returning null until one exists.
        Map<String, Object> order = waitFor(() -> {
            synchronized (server().store) {
                for (Map<String, Object> r : server().store.records(CHARGE)) {
                    if (userId.equals(String.valueOf(r.get("userId"))) && "alipay".equals(r.get("channel"))) return r;
                }
            }
            return null;
        });
        assertEquals("CNY", order.get("currency"));

        WalletActivity wallet = open(WalletActivity.class, null);
        // The order stays unpaid, so a wallet opened now still reads 0 coins.
        waitFor(() -> "0".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));
    }

    @Test
    public void aLoneDecimalPointLeavesTopUpOff() {
        CampFlow.newUser();
        WalletTopUpActivity topUp = open(WalletTopUpActivity.class, null);
        RecyclerView amounts = topUp.findViewById(R.id.recycler_view);
        // the last row takes an amount of one's own; ".5" is typed a key at a time
        waitFor(() -> amounts.getChildCount() > 0 ? amounts.getChildAt(amounts.getChildCount() - 1) : null).performClick();
        waitFor(() -> topUp.findViewById(R.id.rela_edt).getVisibility() == View.VISIBLE);
        type(topUp, R.id.edt_amount, ".");
        // With only "." in the field, the button stays off; after ".5" is typed, it turns on.
        assertFalse(topUp.findViewById(R.id.tv_topup).isEnabled());
        type(topUp, R.id.edt_amount, ".5");
        assertTrue(topUp.findViewById(R.id.tv_topup).isEnabled());
    }
}
