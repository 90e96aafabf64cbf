// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.CSCustomServiceInfo); not the real library.
package io.rong.imlib.model;

/** The user's details handed to customer service. */
public class CSCustomServiceInfo {
    private String nickName;

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
