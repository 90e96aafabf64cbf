/*
 * Binds ScoreActivity's score field and OK view by id, using the window's decor view as the root
 * when none is given. unbind nulls both fields and throws if called a second time.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ScoreActivity_ViewBinding implements Unbinder {
    private ScoreActivity target;

    @UiThread
    public ScoreActivity_ViewBinding(ScoreActivity target) {
        // The activity form looks views up from the whole window, so setContentView must have run
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
        this.target = target;

        target.mEdtScore = Utils.findRequiredViewAsType(source, R.id.edt_score, "field 'mEdtScore'", EditText.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind fails at the check above.
        this.target = null;

        target.mEdtScore = null;
        target.mTvOk = null;
    }
}
