/*
 * Holds filters for listing series: category, difficulty, native and service language, plus the
 * page to fetch, each with a getter and setter.
 */
package com.calvolio.andr.entity.request;

public class SeriesFilterRequest {
    private String category;
    private String difficulty;
    private String nativeLanguage;
    /**
     * An int, so it is 0 on a new object until setPageNum is called; the class does not say
     * whether the first page is 0 or 1.
     */
    private int pageNum;
    private String serviceLanguage;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getNativeLanguage() {
        return nativeLanguage;
    }

    public void setNativeLanguage(String nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getServiceLanguage() {
        return serviceLanguage;
    }

    public void setServiceLanguage(String serviceLanguage) {
        this.serviceLanguage = serviceLanguage;
    }
}
