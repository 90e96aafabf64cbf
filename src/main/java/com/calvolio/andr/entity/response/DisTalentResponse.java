package com.calvolio.andr.entity.response;

import java.util.List;

public class DisTalentResponse extends BaseBeanJava {
    public List<DiscoverJavaResponse.TalentBean> result;
}
