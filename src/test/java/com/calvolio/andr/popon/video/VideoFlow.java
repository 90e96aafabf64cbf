package com.calvolio.andr.popon.video;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.calvolio.andr.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.video.record.PublishVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Publishing a recorded video as the signed-in user, on the screen the preview's "next" opens. */
public final class VideoFlow {

    private VideoFlow() {
    }

    /**
     * Publishes a video described by content, recorded over the track audioId (or none); others
     * may dub it when dubbingContent, the text to read, is given
     */
    public static void publish(String content, String audioId, String dubbingContent) throws IOException {
        File mp4 = File.createTempFile("record", ".mp4");
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        AudioInfoData track = null;
        if (audioId != null) {
            track = new AudioInfoData();
            track.setId(audioId);
        }
        PublishVideoActivity publish = open(PublishVideoActivity.class, new Intent()
                .putExtra("extra_mp4_path", mp4.getAbsolutePath()).putExtra("extra_audio_info", track)
                .putExtra("extra_is_local", false));
        type(publish, R.id.edt_describe, content);
        if (dubbingContent != null) {
            ((SwitchCompat) publish.findViewById(R.id.switch_read)).setChecked(true);
            type(publish, R.id.edt_read, dubbingContent);
        }
        click(publish, R.id.fra_publish);
        waitFor(publish::isFinishing);
    }
}
