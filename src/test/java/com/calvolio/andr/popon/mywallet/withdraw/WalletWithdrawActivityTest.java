/*
 * Robolectric test of the withdraw screen. A new user is credited 30 coins and opens the screen
 * with cash and count extras, as the wallet would. The test picks a channel from the dialog the
 * channel row opens, fills in account, name and amount, and commits twice. An amount of 50 draws
 * the withdraw-money toast, while 20 starts the result screen. Reopening the wallet then shows the
 * 10 left.
 */
package com.calvolio.andr.popon.mywallet.withdraw;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.tapText;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.WalletActivity;
import com.calvolio.andr.popon.mywallet.WalletFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawing part of the coins; more than the balance is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawActivityTest {

    @Test
    public void withdrawingTakesTheAmountOffTheBalance() {
        CampFlow.newUser();
        // The 30 credited matches the EXTRA_CASH value below, so 50 later exceeds the balance and
        // 20 leaves 10.
        WalletFlow.credit(30);
        // The wallet hands its cash and withdrawal count on, as its withdraw button does
        WalletWithdrawActivity withdraw = open(WalletWithdrawActivity.class, new Intent()
                .putExtra(WalletWithdrawActivity.EXTRA_CASH, "30")
                .putExtra(WalletWithdrawActivity.EXTRA_TIMES, "3"));
        // the channel row, touched, offers the channels; Alipay is kept
        assertTrue(hasRoom(withdraw.findViewById(R.id.rela_channel)));
        touch(withdraw.findViewById(R.id.rela_channel));
        // The channel choices live in the most recently shown dialog, so they are searched in that
        // dialog window's decor view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(sheet, withdraw.getString(R.string.withdraw_paypal)));
        tapText(sheet, withdraw.getString(R.string.withdraw_alipay));
        type(withdraw, R.id.edt_acount, "me@example.org");
        type(withdraw, R.id.edt_name, "Me");
        // 50 is more than the 30 passed in as cash, so the commit must be answered by the amount
        // toast.
        type(withdraw, R.id.edt_money, "50");
        click(withdraw, R.id.tv_commit_apply);
        assertTrue(toastSays(withdraw.getString(R.string.api_327_withdraw_money)));

        // Only the amount changes; the channel, account and name from the first attempt stay as
        // typed.
        type(withdraw, R.id.edt_money, "20");
        click(withdraw, R.id.tv_commit_apply);
        started(WalletWithdrawResultActivity.class);

        WalletActivity wallet = open(WalletActivity.class, null);
        // 30 minus the 20 withdrawn leaves 10, the text the balance view must reach once the
        // reopened wallet loads.
        waitFor(() -> "10".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));
    }
}
