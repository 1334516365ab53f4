package androidx.appcompat.app;

/**
 * Marks the score-only HUD: HudBar(ZombieSmasherGame, p_2) builds mode 4.
 */
public final class p_2 {
}
