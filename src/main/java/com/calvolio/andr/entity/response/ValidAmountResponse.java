/*
 * Wraps a diamond-exchange check: a canExchangeDiamond flag, the minimum and total amounts as
 * Strings, and the rules text.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/gift/validDiamondAmount
 * (APIService.postVideoValidDiamondAmount).
 */
public class ValidAmountResponse extends BaseBeanJava {
    public ValidAmount result;

    public static class ValidAmount {
        public boolean canExchangeDiamond;
        public String minExchangeDiamondAmount;
        public String rules;
        public String totalExchangeDiamondAmount;
    }
}
