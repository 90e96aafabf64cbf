// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.tusdk.FilterWrap:
// one filter of the engine, by code, with its parameters and particle settings (no GL drawing here).
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.PointF;

import org.lasque.tusdk.core.seles.SelesParameters;

public class FilterWrap {
    private final String mCode;
    private SelesParameters mParameters = new SelesParameters();
    private SelesParameters mSubmitted = mParameters;
    private float mParticleSize;
    private int mParticleColor;
    private PointF mParticleEmitPosition;

    public FilterWrap(String code) {
        mCode = code;
    }

    public SelesParameters getFilterParameter() {
        return mParameters;
    }

    public void setFilterParameter(SelesParameters parameters) {
        mParameters = parameters;
    }

    /** Makes the current parameters the ones the filter draws with. */
    public void submitFilterParameter() {
        mSubmitted = mParameters;
    }

    public void setParticleSize(float size) {
        mParticleSize = size;
    }

    public void setParticleColor(int color) {
        mParticleColor = color;
    }

    public void updateParticleEmitPosition(PointF position) {
        mParticleEmitPosition = position;
    }
}
