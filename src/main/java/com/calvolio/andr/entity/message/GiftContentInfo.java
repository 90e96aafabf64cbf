package com.calvolio.andr.entity.message;

import java.util.List;

/** A drawn gift: the drawing board's size and the points of the stroke. */
public class GiftContentInfo {
    public int width;
    public int height;
    public List<PointsInfo> points;

    public static class PointsInfo {
        public int x;
        public int y;
    }
}
