/*
 * Tests the wallet screen with a new user whose balance starts at 0. openWallet waits for that
 * balance, and exchange touches the exchange entry, picks the newest exchange dialog and types a
 * code into it. One test checks the entries have room and open their screens, then redeems a
 * 30-coin gift card. Another redeems the same card twice and expects the refusal tip and a
 * disabled confirm. A third recreates the activity and expects no exchange dialog left.
 */
package com.calvolio.andr.popon.mywallet;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.mywallet.withdraw.WalletWithdrawActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The wallet's balance, and exchanging a gift card for coins. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static WalletActivity openWallet() {
        WalletActivity wallet = open(WalletActivity.class, null);
        // The tests measure changes from this 0, so the wallet is handed back only once its
        // balance label reads it.
        waitFor(() -> "0".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));
        return wallet;
    }

    /** Opens the exchange dialog and types the code into it */
    private static CustomDialogFrg exchange(WalletActivity wallet, String code) {
        touch(wallet.findViewById(R.id.tv_exchange));
        // The newest dialog: an earlier one stays open after its exchange
        CustomDialogFrg dialog = waitFor(() -> {
            // Keeps the last CustomDialogFrg in the fragment list; while none exists the lambda
            // returns null and waitFor keeps polling.
            CustomDialogFrg newest = null;
            for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomDialogFrg) newest = (CustomDialogFrg) f;
            }
            return newest;
        });
        ((TextView) dialog.getContainerView(R.id.edt_exchange)).setText(code);
        return dialog;
    }

    @Test
    public void giftCardAddsItsCoins() {
        CampFlow.newUser();
        String code = WalletFlow.giftCode(30);
        // Withdraw shows where the settings let customers withdraw
        WDApp.getInstance().getConfigsInfo().customer_can_withdraw = "1";
        WalletActivity wallet = openWallet();
        // The balance and the entries show below the toolbar; a touch on each opens its screen
        for (int id : new int[]{R.id.tv_acount, R.id.tv_popcoin, R.id.tv_popcoin_what, R.id.tv_topup,
                R.id.tv_withdrawals, R.id.tv_exchange}) {
            assertTrue(hasRoom(wallet.findViewById(id)));
        }
        // Each entry's touch is checked by the activity it starts: top-up, then withdraw, then the
        // page explaining the coin.
        touch(wallet.findViewById(R.id.tv_topup));
        started(WalletTopUpActivity.class);
        touch(wallet.findViewById(R.id.tv_withdrawals));
        started(WalletWithdrawActivity.class);
        touch(wallet.findViewById(R.id.tv_popcoin_what));
        started(AboutPrivateActivity.class);

        CustomDialogFrg dialog = exchange(wallet, code);
        // Confirming sends the code, and the balance rises from 0 to the card's 30 coins.
        dialog.getContainerView(R.id.tv_confirm).performClick();
        waitFor(() -> "30".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));
    }

    @Test
    public void usedGiftCardIsRefusedInTheDialog() {
        CampFlow.newUser();
        String code = WalletFlow.giftCode(30);
        WalletActivity wallet = openWallet();
        exchange(wallet, code).getContainerView(R.id.tv_confirm).performClick();
        waitFor(() -> "30".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));

        // The same code, now used, is sent again: the tip must show the gift-exchange error text
        // and confirm must be disabled.
        CustomDialogFrg dialog = exchange(wallet, code);
        dialog.getContainerView(R.id.tv_confirm).performClick();
        TextView tip = (TextView) dialog.getContainerView(R.id.tv_failure_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(wallet.getString(R.string.api_351_gift_exchange), tip.getText().toString());
        assertFalse(dialog.getContainerView(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void turnedScreenClosesTheExchangeDialog() {
        CampFlow.newUser();
        // The activity is built through a controller rather than open, so the test can recreate it
        // later.
        ActivityController<WalletActivity> page = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = page.get();
        waitFor(() -> "0".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));
        // Any code serves here, since this dialog is never confirmed.
        CustomDialogFrg dialog = exchange(wallet, "GIFT-1");
        // Waits until the dialog is really showing, so the recreation below tears down a live
        // dialog.
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());

        // Turned, the dialog has lost what it was built with and is closed
        page.recreate();
        // Idling the main looper runs the work queued by the recreation before the fragments are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Every fragment of the new activity is checked, and none may be an exchange dialog.
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof CustomDialogFrg);
        }
    }
}
