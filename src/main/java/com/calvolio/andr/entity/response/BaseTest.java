package com.calvolio.andr.entity.response;

/**
 * Reply of GET service/getIpInfo.php (APIService.getTest).
 */
public class BaseTest extends BaseBeanJava {
}
