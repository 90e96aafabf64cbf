/*
 * Robolectric tests of the wallet's trading-record screen: each starts a fresh user through
 * CampFlow, may credit coins through WalletFlow, opens the activity and waits until the list or
 * the empty text reflects that state.
 */
package com.calvolio.andr.popon.mywallet.tradingrecord;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.WalletFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet's records list what came in and went out. */
@RunWith(RobolectricTestRunner.class)
public class TradingRecordActivityTest {

    @Test
    public void exchangedGiftCardShowsInTheRecords() {
        CampFlow.newUser();
        // The credit of 30 is what the list must later show as a "+30" entry.
        WalletFlow.credit(30);
        TradingRecordActivity records = open(TradingRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(list, "+30"));
    }

    @Test
    public void noRecordsShowsTheEmptyText() {
        CampFlow.newUser();
        TradingRecordActivity records = open(TradingRecordActivity.class, null);
        // Nothing is credited here, so the new user has no records and the empty text must become
        // visible.
        waitFor(() -> records.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }
}
