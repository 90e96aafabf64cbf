package com.calvolio.andr.entity.response;

public class ValidAmountResponse extends BaseBeanJava {
    public String result;

    public static class ValidAmount {
        public String canExchangeDiamond;
        public String minExchangeDiamondAmount;
        public String rules;
        public String totalExchangeDiamondAmount;
    }
}
