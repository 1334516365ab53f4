/*
 * Orders zombies by the Y of their bottom edge, highest first, with the same result rule as
 * ActorYComparator. Each element is cast to Zombie, so sorting anything else throws
 * ClassCastException.
 */
package app.menu;

import app.game2.Zombie;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.Comparator;

public final class ZombieYComparator implements Comparator {

    public ZombieYComparator() {

    }

    @Override
    public int compare(final Object firstObject, final Object secondObject) {
        final Actor firstActor = (Zombie) firstObject;
        final Actor secondActor = (Zombie) secondObject;
        // Bottoms of 50 and 200 give 1, which moves the lower zombie after the higher one.
        return firstActor.getY(Align.bottom) > secondActor.getY(Align.bottom) ? -1 : (firstActor.getY(Align.bottom) == secondActor.getY(Align.bottom) ? 0 : 1);
    }

}
