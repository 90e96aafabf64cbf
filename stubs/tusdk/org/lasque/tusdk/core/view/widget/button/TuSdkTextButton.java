// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.view.widget.button.TuSdkTextButton:
// the SDK's text button (a TextView that can carry a drawable).
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TuSdkTextButton extends AppCompatTextView {
    public TuSdkTextButton(Context context) {
        super(context);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
