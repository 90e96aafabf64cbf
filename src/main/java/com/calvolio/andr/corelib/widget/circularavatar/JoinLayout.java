package com.calvolio.andr.corelib.widget.circularavatar;

/**
 * Geometry of a group avatar: up to max() small round avatars inside one square of side
 * targetWidth. One avatar fills the square; two sit side by side; three to five sit on a ring,
 * the first at the top, going clockwise. Each avatar overlaps the next one, whose edge cuts a
 * band out of it (see rotation).
 */
public class JoinLayout {

    private static final int MAX = 5;
    /**
     * Avatar diameter as a share of the square's side, by avatar count (index 0 unused).
     */
    private static final float[] SCALES = {1f, 1f, 0.55f, 0.5f, 0.46f, 0.42f};

    public static int max() {
        return MAX;
    }

    /**
     * offset[0] is the avatar scale for count avatars.
     */
    public static float[] size(int count) {
        int n = Math.max(1, Math.min(count, MAX));
        return new float[]{SCALES[n]};
    }

    /**
     * Per avatar, the direction in degrees (0 = right, clockwise) of the neighbour that overlaps
     * it; 360 means nothing overlaps it.
     */
    public static float[] rotation(int count) {
        float[] angles = new float[Math.max(1, count)];
        if (count <= 1) {
            angles[0] = 360;
        } else if (count == 2) {
            angles[0] = 0;
            angles[1] = 360;
        } else {
            for (int i = 0; i < count; i++) {
                angles[i] = normalize(ringAngle(count, i) + 90 + 180f / count);
            }
        }
        return angles;
    }

    /**
     * Top-left corner {left, top} of avatar index in a square of side targetWidth.
     */
    public static float[] offset(int count, int index, float targetWidth, float[] size) {
        float diameter = targetWidth * size[0];
        float radius = diameter / 2;
        float center = targetWidth / 2;
        if (count <= 1) {
            return new float[]{center - radius, center - radius};
        }
        if (count == 2) {
            return new float[]{index == 0 ? 0 : targetWidth - diameter, center - radius};
        }
        double angle = Math.toRadians(ringAngle(count, index));
        float ring = center - radius;
        return new float[]{(float) (center + ring * Math.cos(angle)) - radius,
                (float) (center + ring * Math.sin(angle)) - radius};
    }

    private static float ringAngle(int count, int index) {
        return -90 + index * 360f / count;
    }

    private static float normalize(float angle) {
        float a = angle % 360;
        return a < 0 ? a + 360 : a;
    }
}
