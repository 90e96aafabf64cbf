// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.SelesContext:
// the GL filter chain's context; SelesInput is a stage that takes frames.
package org.lasque.tusdk.core.seles;

public class SelesContext {
    public interface SelesInput {
        void newFrameReady(long timestamp, int textureIndex);

        void setInputFramebuffer(SelesFramebuffer framebuffer, int textureIndex);
    }
}
