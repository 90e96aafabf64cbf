// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.api.extend.TuSdkSurfaceRender:
// renders (filters) decoded video frames on the GL surface; the stand-in has no GL renderer.
package org.lasque.tusdk.core.api.extend;

public interface TuSdkSurfaceRender {
}
