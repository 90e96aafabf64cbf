/*
 * Keeps one pending call as five columns: a nullable Long key, the content and extra text, a
 * service code and a user id, all of them text apart from the key. The class only stores values.
 * The empty constructor leaves every field null, and nothing here checks or sends anything.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * Service-end API call kept for retry (greenDAO entity of ServiceEndApiInfoDao).
 */
public class ServiceEndApiInfo {
    private Long id;
    private String content;
    private String extra;
    private String serviceCode;
    private String userId;

    /**
     * Arguments follow field order, and all but the key are Strings, so misplaced arguments still
     * compile.
     */
    public ServiceEndApiInfo(Long id, String content, String extra, String serviceCode, String userId) {
        this.id = id;
        this.content = content;
        this.extra = extra;
        this.serviceCode = serviceCode;
        this.userId = userId;
    }

    public ServiceEndApiInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
