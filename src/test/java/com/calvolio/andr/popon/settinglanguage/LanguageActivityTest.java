package com.calvolio.andr.popon.settinglanguage;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mysetting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R4: choosing Chinese restarts the app through the splash; reopened, the list marks Chinese. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void chosenLanguageIsMarkedAfterRestart() {
        signUpByPhone(newPhone(), "secret1");
        SettingActivity settings = open(SettingActivity.class, null);
        touch(settings.findViewById(R.id.layout_language));
        LanguageActivity languages = next(LanguageActivity.class);
        assertEquals(View.VISIBLE, mark(languages, 0));
        row(languages, 1).performClick();
        Intent restart = started(AccSplashsActivity.class);
        assertEquals(10, restart.getIntExtra("flag", 0));
        Robolectric.buildActivity(AccSplashsActivity.class, restart).setup();
        started(MainActivity.class);

        LanguageActivity again = open(LanguageActivity.class, null);
        assertEquals(View.INVISIBLE, mark(again, 0));
        assertEquals(View.VISIBLE, mark(again, 1));
    }

    private static View row(LanguageActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return waitFor(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static int mark(LanguageActivity screen, int position) {
        return row(screen, position).findViewById(R.id.img_select).getVisibility();
    }
}
