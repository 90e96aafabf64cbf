package com.calvolio.andr.popon.video.record;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** J5: publishing a recorded video; letting others dub it needs a text to read, then the video is created. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    @Test
    public void dubbableVideoNeedsItsTextAndIsPublished() throws IOException {
        String userId = CampFlow.newUser();
        File mp4 = File.createTempFile("record", ".mp4");
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // As the preview screen opens it after recording
        PublishVideoActivity publish = open(PublishVideoActivity.class, new Intent()
                .putExtra("extra_mp4_path", mp4.getAbsolutePath()).putExtra("extra_is_local", false));
        type(publish, R.id.edt_describe, "My first dubbing clip");
        ((SwitchCompat) publish.findViewById(R.id.switch_read)).setChecked(true);

        click(publish, R.id.fra_publish);
        assertEquals(publish.getString(R.string.toast_please_fill), ToastCheck.latest());

        type(publish, R.id.edt_read, "Nice to meet you");
        click(publish, R.id.fra_publish);
        waitFor(publish::isFinishing);

        Map<String, Object> created = null;
        synchronized (server().store) {
            for (Map<String, Object> v : server().store.records("calvolio_video_api/v1/video")) {
                if (userId.equals(v.get("uploader")) && "My first dubbing clip".equals(v.get("content"))) {
                    created = v;
                }
            }
        }
        assertEquals("Nice to meet you", created.get("dubbingContent"));
        assertEquals("1", created.get("dubbingStatus"));
        assertTrue(String.valueOf(created.get("url")).length() > 0);
    }
}
