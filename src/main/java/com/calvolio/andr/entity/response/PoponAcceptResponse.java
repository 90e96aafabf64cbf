package com.calvolio.andr.entity.response;

public class PoponAcceptResponse extends BaseBeanJava {
    public PoponAcceptResponse.Result result;

    public static class Result {
        public int cWaiting;
        public boolean ret;
        public int status;
    }
}
