/*
 * Holds a list of articles, each with an image link, a cover flag, a summary, a title and a url;
 * the list is null until set.
 */
package com.calvolio.andr.entity.jpush;

import java.util.List;

public class PushImgTextMsg {
    public List<PushImgTextMsgInfo> articles;

    public static class PushImgTextMsgInfo {
        public String imageUri;
        public boolean isCover;
        public String summary;
        public String title;
        public String url;
    }
}
