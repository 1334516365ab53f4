package app.menu;

import app.game2.Zombie;
import com.badlogic.gdx.utils.Align;

import java.util.Comparator;

/**
 * Sorts zombies by getY(Align.bottom) in descending order, so the highest comes first. Equal
 * values compare as 0.
 */
public final class ActorYComparator3 implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Zombie e1 = (Zombie) o1;
        Zombie e2 = (Zombie) o2;
        return e1.getY(Align.bottom) > e2.getY(Align.bottom) ? -1 : e1.getY(Align.bottom) == e2.getY(Align.bottom) ? 0 : 1;
    }

}
