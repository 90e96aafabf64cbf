package com.calvolio.andr.entity.response;

import java.util.List;

public class SeriesFilterResponse extends BaseBeanJava {
    public SeriesFilterResponse.SeriesFilterBean result;

    public static class Category {
    }

    public static class Difficulty {
    }

    public static class SeriesFilterBean {
        public List<SeriesFilterResponse.Category> Category;
        public List<SeriesFilterResponse.Difficulty> Difficulty;
    }
}
