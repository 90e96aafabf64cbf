/*
 * Bundles the criteria for filtering users as public Serializable fields: service, country and its
 * display name, sexs, material, training and series-resource ids, and a duration.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;

/**
 * 过滤用户
 */

public class FilterUserCondition implements Serializable {

    public String service;
    public String country;
    public String sexs;
    public String countryDisplayName;
    public String materialId;
    public String materialName;
    public String trainingId;
    public String seriesResId;
    public int duration;

}
