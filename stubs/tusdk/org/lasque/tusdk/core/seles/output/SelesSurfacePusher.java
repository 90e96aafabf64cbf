// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.output.SelesSurfacePusher:
// last stage of the filter chain, which pushes frames to a surface. No GL here: it keeps the last frame and framebuffer, and runOnDraw queues work in order on one draw thread.
package org.lasque.tusdk.core.seles.output;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelesSurfacePusher implements SelesContext.SelesInput {
    private final ExecutorService mDrawQueue = Executors.newSingleThreadExecutor();
    private SelesFramebuffer mInputFramebuffer;
    private long mLastTimestamp = -1;

    @Override
    public void newFrameReady(long timestamp, int textureIndex) {
        mLastTimestamp = timestamp;
    }

    @Override
    public void setInputFramebuffer(SelesFramebuffer framebuffer, int textureIndex) {
        mInputFramebuffer = framebuffer;
    }

    protected void runOnDraw(Runnable runnable) {
        mDrawQueue.execute(runnable);
    }
}
