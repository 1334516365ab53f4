package colormath;

/**
 * Colour-science constants (CIE) for CAM16 viewing conditions.
 */
public final class ColorMath {
    /**
     * CIE standard illuminant D65, 2° observer, scaled to Y = 100.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /**
     * CAM16 matrix M16 from CIE XYZ to cone-like responses (rows give R, G, B).
     */
    public static final float[][] xyzToLms = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };

    private ColorMath() {
    }

    /**
     * Y of a background at L* = 50: CIE Y = Yn·((L* + 16)/116)³, valid for L* above 8.
     */
    public static float backgroundLuminance() {
        float fy = (50.0f + 16.0f) / 116.0f;
        return whitePoint[1] * fy * fy * fy;
    }
}
