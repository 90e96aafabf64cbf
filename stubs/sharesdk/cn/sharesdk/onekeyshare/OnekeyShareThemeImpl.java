// Stand-in for the OnekeyShare theme of ShareSDK (not served by any registry): holds the screen that wants
// to hear when a share has finished (code 1: done).
package cn.sharesdk.onekeyshare;

public class OnekeyShareThemeImpl {
    public static final int SHARE_DONE = 1;

    public static IShareOnComplete iShareOnComplete;

    public interface IShareOnComplete {
        void shareOnComplete(int code);
    }
}
