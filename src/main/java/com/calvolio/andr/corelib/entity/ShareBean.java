/*
 * Holds what one share carries: its text, title and link, an image given as a local path or a URL,
 * and a flag for sharing the image alone. The fields have plain getters and setters with nothing
 * checked or defaulted, so unset strings stay null and the flag stays false.
 */
package com.calvolio.andr.corelib.entity;

public class ShareBean {
    private String content;
    private String imagePath;
    private String imageUrl;
    private String shareUrl;
    private String title;
    private boolean mShareOnlyImage;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean ismShareOnlyImage() {
        return mShareOnlyImage;
    }

    public void setmShareOnlyImage(boolean mShareOnlyImage) {
        this.mShareOnlyImage = mShareOnlyImage;
    }
}
