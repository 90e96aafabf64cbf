/*
 * Bottom sheet dialog fragment whose dialog is a FixHeightBottomSheetDialog, built from the
 * fragment's context and theme.
 */
package com.calvolio.andr.external.qiniu;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;

public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FixHeightBottomSheetDialog(getContext(), getTheme());
    }
}
