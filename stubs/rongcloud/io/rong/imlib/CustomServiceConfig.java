// Stand-in for the RongCloud IM SDK (io.rong.imlib.CustomServiceConfig); not the real library.
package io.rong.imlib;

/** What a started customer-service session reports: the service it reached. */
public class CustomServiceConfig {
    public final String targetId;

    public CustomServiceConfig(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        return "CustomServiceConfig{targetId=" + targetId + "}";
    }
}
