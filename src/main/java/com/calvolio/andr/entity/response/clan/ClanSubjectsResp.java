package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.InterestResponse;
import java.util.List;

public class ClanSubjectsResp extends BaseBeanJava {
    public List<InterestResponse.InterestInfo> result;
}
