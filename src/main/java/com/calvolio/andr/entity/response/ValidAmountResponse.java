package com.calvolio.andr.entity.response;

public class ValidAmountResponse extends BaseBeanJava {
    public ValidAmountResponse.ValidAmount result;

    public static class ValidAmount {
        public boolean canExchangeDiamond;
        public String minExchangeDiamondAmount;
        public String rules;
        public String totalExchangeDiamondAmount;
    }
}
