// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.extend.SelesVerticeCoordinateCropBuilderImpl:
// maps texture coordinates to crop the input to the output size.
package org.lasque.tusdk.core.seles.extend;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class SelesVerticeCoordinateCropBuilderImpl {
    private TuSdkSize mOutputSize;

    public void setOutputSize(TuSdkSize outputSize) {
        mOutputSize = outputSize;
    }
}
