// Stand-in for UnionPay's UPPayAssistEx (not served by any registry). The plugin cannot be installed here,
// so installUPPayPlugin reports false and the UnionPay channel stays unpaid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
