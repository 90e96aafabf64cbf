/*
 * Holds the defined-serve reply, with result typed as ServeDefinedInfo from the application entity
 * package.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.application.ServeDefinedInfo;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/defined (APIService.postServeDefined).
 */
public class ServeDefinedResponse extends BaseBeanJava {
    public ServeDefinedInfo result;
}
