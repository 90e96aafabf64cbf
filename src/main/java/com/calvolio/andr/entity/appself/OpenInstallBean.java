/*
 * Holds the values gathered for open install as public strings: a schema, an identification code,
 * and the UTM source, content, medium, term, campaign and campaign id.
 */
package com.calvolio.andr.entity.appself;

/**
 * open install
 */

public class OpenInstallBean {

    public String schema;
    public String identificationCode;
    public String utmSource;
    public String utmContent;
    public String utmMedium;
    public String utmTerm;
    public String utmCampaign;
    public String utmCampaignId;

}
