/*
 * Returns the users who learned a material, reusing StuTrainDetailResponse.LatelyUserInfo as the
 * list element.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/learn/resource/users (APIService.getMeterialLearned).
 */
public class MaterialLearnedResponse extends BaseBeanJava {
    public List<StuTrainDetailResponse.LatelyUserInfo> result;
}
