/*
 * Orders scene actors by the Y of their bottom edge, highest first, so sorting with it puts actors
 * higher on screen ahead of lower ones.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.Comparator;

public final class ActorYComparator implements Comparator {

    public ActorYComparator() {

    }

    @Override
    public int compare(final Object firstObject, final Object secondObject) {
        final Actor firstActor = (Actor) firstObject;
        final Actor secondActor = (Actor) secondObject;
        // Bottoms of 300 and 100 give -1, which keeps the higher actor first; equal bottoms give
        // 0.
        return firstActor.getY(Align.bottom) > secondActor.getY(Align.bottom) ? -1 : (firstActor.getY(Align.bottom) == secondActor.getY(Align.bottom) ? 0 : 1);
    }

}
