// Stand-in for the BeeCloud payment SDK's BCQuery (not served by any registry): looks bills up among those
// this process paid (see BCPay.setPaidForTest); any other id is answered "not found".
package cn.beecloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {
    private static final BCQuery INSTANCE = new BCQuery();
    private final Map<String, BCBillOrder> mBills = new HashMap<>();

    public static BCQuery getInstance() {
        return INSTANCE;
    }

    synchronized void addBill(String id, BCBillOrder bill) {
        mBills.put(id, bill);
    }

    public void queryBillByIDAsync(String id, final BCCallback callback) {
        BCBillOrder bill;
        synchronized (this) {
            bill = mBills.get(id);
        }
        final BCQueryBillResult result = bill != null
                ? new BCQueryBillResult(0, "OK", null, bill)
                : new BCQueryBillResult(7, "NO_SUCH_BILL", "no bill with id " + id, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
