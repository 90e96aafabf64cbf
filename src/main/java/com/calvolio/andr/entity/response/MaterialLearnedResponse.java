package com.calvolio.andr.entity.response;

import java.util.List;

public class MaterialLearnedResponse extends BaseBeanJava {
    public List<StuTrainDetailResponse.LatelyUserInfo> result;
}
