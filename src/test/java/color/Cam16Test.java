package color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Cam16Test {
    /**
     * Worked out by hand: D65 white (95.047, 100, 108.883) through M16 gives cone white
     * (97.555, 101.647, 108.477); background Y at L* 50 is 100·(66/116)³ = 18.419, so
     * La = 18.419·(200/π)/100 = 11.726, D = 1 − exp((−La − 42)/92)/3.6 = 0.8451, k = 1/(5La + 1).
     */
    @Test
    public void defaultMatchesHandWorkedConditions() {
        Cam16 d = Cam16.DEFAULT;
        assertEquals(0.18419f, d.n, 1e-4f);
        assertEquals(1.90917f, d.z, 1e-4f);
        assertEquals(1.01692f, d.nbb, 1e-4f);
        assertEquals(0.69f, d.c, 1e-6f);
        assertEquals(0.38848f, d.fl, 1e-4f);
        assertEquals(0.78948f, d.fourthRootFl, 1e-4f);
        assertArrayEquals(new float[]{1.02118f, 0.98631f, 0.93396f}, d.rgbD, 1e-4f);
        assertEquals(29.981f, d.aw, 2e-3f);
    }
}
