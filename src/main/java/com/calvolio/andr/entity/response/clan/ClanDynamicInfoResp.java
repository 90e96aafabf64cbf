package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;

public class ClanDynamicInfoResp extends BaseBeanJava {
    public DynamicsJavaResponse.NormalDynamics result;
}
