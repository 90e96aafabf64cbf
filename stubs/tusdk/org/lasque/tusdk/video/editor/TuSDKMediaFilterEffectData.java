// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaFilterEffectData:
// a filter (by code, with optional parameters) over a time range.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.SelesParameters;

public class TuSDKMediaFilterEffectData extends TuSDKMediaEffectData {
    private final String mFilterCode;
    private final SelesParameters mFilterParameters;

    /** filterParameters may be null to keep the filter's own defaults. */
    public TuSDKMediaFilterEffectData(String filterCode, SelesParameters filterParameters, long startTimeUs, long endTimeUs) {
        super(startTimeUs, endTimeUs);
        mFilterCode = filterCode;
        mFilterParameters = filterParameters;
    }

    public String getFilterCode() {
        return mFilterCode;
    }

    public SelesParameters getFilterParameters() {
        return mFilterParameters;
    }
}
