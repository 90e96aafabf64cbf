package com.calvolio.andr.popon.mywallet.tradingrecord;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertFalse;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.WalletActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** P4: the wallet's transaction records show my movements, not another user's. */
@RunWith(RobolectricTestRunner.class)
public class TradingRecordActivityTest {

    private static final String WALLET = "calvolio_uaas_api/v1/user/wallet";
    private final List<Map<String, Object>> mAdded = new ArrayList<>();

    @After
    public void cleanUp() {
        synchronized (server().store) {
            server().store.records(WALLET).removeAll(mAdded);
        }
    }

    private void movement(String userId, String title, String amount) {
        Map<String, Object> values = new HashMap<>();
        values.put("title", title);
        values.put("amount", amount);
        values.put("createTime", System.currentTimeMillis());
        mAdded.add(server().store.add(WALLET, values, userId));
    }

    @Test
    public void showsMyMovements() throws Exception {
        String me = signUpByPhone(newPhone(), "secret1");
        String topUp = "Top up " + System.nanoTime();
        String other = "Gift to a friend " + System.nanoTime();
        movement(me, topUp, "+100");
        movement("someone-else", other, "-20");

        WalletActivity wallet = open(WalletActivity.class, null);
        Thread.sleep(850);
        wallet.onOptionsItemSelected(new RoboMenuItem(R.id.action_wallet_history));
        TradingRecordActivity records = next(TradingRecordActivity.class);
        waitFor(() -> shows(records.getWindow().getDecorView(), topUp));
        assertFalse(shows(records.getWindow().getDecorView(), other));
    }
}
