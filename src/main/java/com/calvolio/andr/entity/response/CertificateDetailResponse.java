package com.calvolio.andr.entity.response;

public class CertificateDetailResponse extends BaseBeanJava {
}
