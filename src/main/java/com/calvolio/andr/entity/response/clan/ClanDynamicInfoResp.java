/*
 * Holds the clan dynamic view reply; result reuses the NormalDynamics type of DynamicsJavaResponse
 * instead of defining fields of its own.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/dynamicClanView (APIService.postDynamicClanView).
 */
public class ClanDynamicInfoResp extends BaseBeanJava {
    public DynamicsJavaResponse.NormalDynamics result;
}
