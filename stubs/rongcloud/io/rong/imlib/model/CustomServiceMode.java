// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.CustomServiceMode); not the real library.
package io.rong.imlib.model;

public enum CustomServiceMode {
    CUSTOM_SERVICE_MODE_ROBOT,
    CUSTOM_SERVICE_MODE_HUMAN
}
