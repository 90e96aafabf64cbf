package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/certificate/detail
 * (APIService.postCertificateDetail).
 */
public class CertificateDetailResponse extends BaseBeanJava {
}
