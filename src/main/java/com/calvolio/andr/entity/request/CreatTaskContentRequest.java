/*
 * Public-field request with a list of CcsInfo entries and several ids; ccs is null until assigned,
 * so code that adds to it must create the list first.
 */
package com.calvolio.andr.entity.request;

import java.util.List;

public class CreatTaskContentRequest {
    public List<CcsInfo> ccs;
    public String cpSt;
    public int crrtMinc;
    public String crrts;
    public String duration;
    public String microclassId;
    public String t;
    public String tutorClassId;
    public String videoId;

    public static class CcsInfo {
        public String cc;
        public int ccd;
        public String ccmf;
        public String ccr;
        public String cct;
        public String vci;
    }
}
