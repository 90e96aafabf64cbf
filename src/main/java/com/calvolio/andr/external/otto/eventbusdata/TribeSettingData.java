/*
 * Event payload whose type is set at construction; the other fields are public, stay null after
 * the constructor, and are filled in by the sender as needed.
 */
package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A tribe's settings changed; type says which ("type_group_setting" or "type_title_setting").
 */
public class TribeSettingData {
    public String type;
    public String tribeId;
    public String title;
    public String desc;
    public String cover;
    public String proRecruitDesc;
    public String proRecruitType;
    public String auditTyp;
    public String scopeType;
    public String groupMyName;
    public String clanDynamicType;

    public TribeSettingData(String type) {
        this.type = type;
    }
}
