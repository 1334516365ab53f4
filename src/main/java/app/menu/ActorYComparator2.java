/*
 * Raw Comparator that orders scene2d actors by the y of their bottom edge, for sorting actors by
 * vertical position.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.Comparator;

// Orders actors by their bottom edge, highest first
public final class ActorYComparator2 implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Arguments are cast without a check, so a non-Actor argument throws ClassCastException.
        Actor e1 = (Actor) o1;
        Actor e2 = (Actor) o2;

        // Bottoms of 120 and 80 return -1, so the actor at 120 sorts first.
        if (e1.getY(Align.bottom) > e2.getY(Align.bottom)) {
            return -1;
        } else if (e1.getY(Align.bottom) == e2.getY(Align.bottom)) {
            return 0;
        } else {
            return 1;
        }
    }
}
