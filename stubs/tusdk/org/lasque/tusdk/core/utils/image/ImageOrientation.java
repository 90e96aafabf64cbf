// Stand-in for the TuSDK video SDK (org.lasque.tusdk) enum org.lasque.tusdk.core.utils.image.ImageOrientation:
// orientation of the input image given to the filter engine.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up,
    Down,
    Left,
    Right,
    UpMirrored,
    DownMirrored,
    LeftMirrored,
    RightMirrored
}
