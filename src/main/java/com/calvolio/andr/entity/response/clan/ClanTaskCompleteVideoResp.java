package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

public class ClanTaskCompleteVideoResp extends BaseBeanJava {
    public ClanTaskItemInfoResp.TaskUserCompletePage result;
}
