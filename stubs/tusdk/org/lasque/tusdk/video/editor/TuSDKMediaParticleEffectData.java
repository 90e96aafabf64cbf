// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaParticleEffectData:
// a particle effect (by code) with size, colour and an emit position for each time.
package org.lasque.tusdk.video.editor;

import android.graphics.PointF;

import java.util.Map;
import java.util.TreeMap;

public class TuSDKMediaParticleEffectData extends TuSDKMediaEffectData {
    private final String mParticleCode;
    private final TreeMap<Long, PointF> mPoints;
    private final float mSize;
    private final int mColor;

    /** points: the emit position from each time (us) on. */
    public TuSDKMediaParticleEffectData(String particleCode, float size, int color, Map<Long, PointF> points,
                                        long startTimeUs, long endTimeUs) {
        super(startTimeUs, endTimeUs);
        mParticleCode = particleCode;
        mSize = size;
        mColor = color;
        mPoints = new TreeMap<>(points);
    }

    public String getParticleCode() {
        return mParticleCode;
    }

    public float getSize() {
        return mSize;
    }

    public int getColor() {
        return mColor;
    }

    /** The emit position last set at or before the time, else the first one, else null. */
    public PointF getPointF(long timeUs) {
        Map.Entry<Long, PointF> entry = mPoints.floorEntry(timeUs);
        if (entry == null) {
            entry = mPoints.firstEntry();
        }
        return entry == null ? null : entry.getValue();
    }
}
