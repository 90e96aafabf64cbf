// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.utils.hardware.CameraConfigs:
// camera settings; CameraFacing tells front from back.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFacing {
        Back,
        Front
    }
}
