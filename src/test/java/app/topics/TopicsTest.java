/*
 * Checks value equality and hash codes of TopicsRequest, Topic and Topics.
 */
package app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

public class TopicsTest {
    @Test
    public void requestsAndTopicsCompareByValue() {
        assertEquals(new TopicsRequest("sdk", true), new TopicsRequest("sdk", true));
        assertEquals(new TopicsRequest("sdk", true).hashCode(), new TopicsRequest("sdk", true).hashCode());
        assertNotEquals(new TopicsRequest("sdk", true), new TopicsRequest("sdk", false));
        assertEquals(new Topic(1, 2, 3), new Topic(1, 2, 3));
        // 1026 is 1·31² + 2·31 + 3, the 31-multiplier polynomial over the three values in order,
        // so swapping the first two values changes it.
        assertEquals(1026, new Topic(1, 2, 3).hashCode());
        assertNotEquals(new Topic(1, 2, 3), new Topic(2, 1, 3));
    }

    @Test
    public void topicsIgnoreOrderButNotSize() {
        Topic a = new Topic(1, 1, 1);
        Topic b = new Topic(1, 1, 2);
        // Topics compare by size plus the same distinct members: a,a,b equals a,b,b, but a,a
        // differs from a,b, and two topics differ from three.
        assertEquals(new Topics(Arrays.asList(a, b)), new Topics(Arrays.asList(b, a)));
        assertEquals(new Topics(Arrays.asList(a, a, b)), new Topics(Arrays.asList(a, b, b)));
        assertEquals(new Topics(Arrays.asList(a, b)).hashCode(), new Topics(Arrays.asList(b, a)).hashCode());
        assertNotEquals(new Topics(Arrays.asList(a, b)), new Topics(Arrays.asList(a, b, b)));
        assertNotEquals(new Topics(Arrays.asList(a, a)), new Topics(Arrays.asList(a, b)));
    }
}
