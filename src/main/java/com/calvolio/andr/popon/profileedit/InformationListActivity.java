package com.calvolio.andr.popon.profileedit;

import android.app.Activity;
import android.content.Intent;

import com.calvolio.andr.popon.R;

/**
 * Lets the user pick one industry from the server's "industries" tag list and returns the chosen
 * TagBean as EXTRA_DATA with RESULT_OK (request 113). The key passed in marks the previous choice.
 * The degree screen does the same with the "degrees" list.
 */
public class InformationListActivity extends EducationListActivity {

    public static void startActivity(Activity activity, String key) {
        Intent intent = new Intent(activity, InformationListActivity.class);
        intent.putExtra(EXTRA_DATA_CODE, key);
        // The caller must match request code 113 in its onActivityResult.
        activity.startActivityForResult(intent, 113);
    }

    @Override
    protected String tagType() {
        return "industries";
    }

    @Override
    protected int titleId() {
        return R.string.profile_edit_industry;
    }
}
