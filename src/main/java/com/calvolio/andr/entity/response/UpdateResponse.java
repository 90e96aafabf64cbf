package com.calvolio.andr.entity.response;

import java.util.List;

public class UpdateResponse extends BaseBeanJava {
    public UpdateResponse.Result result;

    public static class Result {
        public List<String> content;
    }
}
