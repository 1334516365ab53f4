/*
 * Holds the viewing-condition values used by the CAM16 colour appearance model. The static block
 * builds DEFAULT from ColorMath's white point, background luminance and XYZ-to-LMS matrix. It
 * computes the degree of adaptation, the per-channel gains rgbD, the luminance factor fl, the
 * background factors n, z and nbb, and white's achromatic response aw. The constructor only stores
 * the values it is given, so other instances have to be computed by the caller in the same way.
 */
package color;

import colormath.ColorMath;

public final class Cam16 {
    /**
     * This is the 5 in k = 1 / (5·La + 1) below.
     */
    private static final float K_LUMINANCE_FACTOR = 5.0f;
    public static final Cam16 DEFAULT;
    public final float aw;
    public final float c;
    public final float discounting;
    public final float fl;
    public final float fourthRootFl;
    public final float n;
    public final float nbb;
    public final float ncb;
    /**
     * One gain per cone channel, filled from the degree of adaptation d.
     */
    public final float[] rgbD;
    public final float z;

    // Precomputed default viewing conditions.
    static {
        // The adapting luminance La is derived from ColorMath's background luminance by a fixed
        // scale.
        float adaptingLuminance = (float) (ColorMath.backgroundLuminance() * 63.66197723675813 / 100.0);
        float surround = 1.0f;

        float[][] xyzToLms = ColorMath.xyzToLms;
        // L, M and S are the white point converted to cone responses, each as one row of the
        // matrix times the white XYZ.
        float L = ColorMath.whitePoint[0] * xyzToLms[0][0]
                + ColorMath.whitePoint[1] * xyzToLms[0][1]
                + ColorMath.whitePoint[2] * xyzToLms[0][2];
        float M = ColorMath.whitePoint[0] * xyzToLms[1][0]
                + ColorMath.whitePoint[1] * xyzToLms[1][1]
                + ColorMath.whitePoint[2] * xyzToLms[1][2];
        float S = ColorMath.whitePoint[0] * xyzToLms[2][0]
                + ColorMath.whitePoint[1] * xyzToLms[2][1]
                + ColorMath.whitePoint[2] * xyzToLms[2][2];
        float c;
        // surround is fixed at 1.0 here, so the first branch sets c.
        if (surround >= 0.9d) {
            c = 0.100000046f + 0.59f;
        } else {
            c = 0.12999998f + 0.525f;
        }
        // For example, La = 20 gives exp(-62/92) ≈ 0.510, so d ≈ 1 - 0.2778·0.510 ≈ 0.858.
        float d = 1.0f * (
            1.0f - 0.2777778f * (
                (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)
            )
        );
        // Clamp d to 0..1. It can only fall below 0 when La < -42, where the exponent turns
        // positive.
        if (d > 1.0d) {
            d = 1.0f;
        }
        if (d < 0.0d) {
            d = 0.0f;
        }
        // Blends 100/white with 1 by d: d = 1 gives 100/L, d = 0 gives 1. L, M and S must be
        // nonzero.
        float[] rgbD = {
            100.0f / L * d + 1.0f - d,
            100.0f / M * d + 1.0f - d,
            100.0f / S * d + 1.0f - d,
        };
        // For example, La = 20 gives k = 1/101 ≈ 0.0099 and k⁴ ≈ 1e-8. So fl ≈ 0.1·cbrt(100) ≈
        // 0.464, because the first term is negligible and k4F is close to 1.
        float k = 1.0f / (K_LUMINANCE_FACTOR * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0d));
        // n is background Y over white Y. For example, n = 0.2 gives z ≈ 1.48 + 0.447 ≈ 1.93 and
        // nbb ≈ 0.725 / 0.725 ≈ 1.0. ncb equals nbb.
        float n = ColorMath.backgroundLuminance()
            / ColorMath.whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2d);
        float ncb = nbb;
        // Adapted white per channel, raised to the 0.42 power. The next lines then compress each
        // value x to 400x / (x + 27.13).
        float[] rgbAF = {
            (float) Math.pow(rgbD[0] * fl * L / 100.0d, 0.42d),
            (float) Math.pow(rgbD[1] * fl * M / 100.0d, 0.42d),
            (float) Math.pow(rgbD[2] * fl * S / 100.0d, 0.42d),
        };
        float lR = rgbAF[0];
        float lG = rgbAF[1];
        float lB = rgbAF[2];
        float R = (lR * 400.0f) / (lR + 27.13f);
        float G = (lG * 400.0f) / (lG + 27.13f);
        float B = (lB * 400.0f) / (lB + 27.13f);
        // The arguments follow the constructor's order: n, then aw = (2R + G + 0.05B)·nbb, then
        // nbb, ncb and c. discounting is 1.0, and fourthRootFl is fl to the 0.25 power.
        DEFAULT = new Cam16(
            n,
            (B * 0.05f + (R * 2.0f + G)) * nbb,
            nbb,
            ncb,
            c,
            1.0f,
            rgbD,
            fl,
            (float) Math.pow(fl, 0.25d),
            z
        );
    }

    /**
     * rgbD is stored as passed, not copied, so later writes to that array show through the final
     * field.
     */
    public Cam16(float n, float aw, float nbb, float ncb, float c, float discounting, float[] rgbD, float fl, float fourthRootFl, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.discounting = discounting;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fourthRootFl = fourthRootFl;
        this.z = z;
    }
}
