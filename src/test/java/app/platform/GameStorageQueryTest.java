/*
 * Checks how GameStorage.bindStatement binds the delegate array's arguments, in order, to 1-based
 * positions, choosing the bind call from each value's Java type. FakeProgram records every bind as
 * text so the whole sequence can be compared in one check. A second test covers an unsupported
 * type and a null argument array.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import database.SqlProgram;

public class GameStorageQueryTest {
    /** Records each bind as "index:kind=value". */
    static class FakeProgram implements SqlProgram {
        final List<String> binds = new ArrayList<>();

        public void bindNull(int index) {
            binds.add(index + ":null");
        }

        public void bindBlob(int index, byte[] value) {
            binds.add(index + ":blob=" + value.length);
        }

        public void bindDouble(int index, double value) {
            binds.add(index + ":double=" + value);
        }

        public void bindLong(int index, long value) {
            binds.add(index + ":long=" + value);
        }

        public void bindString(int index, String value) {
            binds.add(index + ":string=" + value);
        }
    }

    @Test
    public void bindsEachArgumentByType() {
        GameStorage query = new GameStorage("scores");
        // Expected mapping, traced position by position: null goes to bindNull, byte[] to blob
        // with its length, float and double to double, long, int, short and byte to long, String
        // to string, and true and false to long 1 and 0.
        query.delegate = new Object[]{null, new byte[3], 1.5f, 2.5d, 4L, 5, (short) 6, (byte) 7, "x", true, false};
        FakeProgram program = new FakeProgram();
        query.bindStatement(program);
        assertEquals(Arrays.asList("1:null", "2:blob=3", "3:double=1.5", "4:double=2.5", "5:long=4", "6:long=5",
                "7:long=6", "8:long=7", "9:string=x", "10:long=1", "11:long=0"), program.binds);
    }

    @Test
    public void unsupportedTypeFailsNamingItsIndex() {
        GameStorage query = new GameStorage("q");
        // 'c' is a Character, which has no bind. The error names index 2, and the bind already
        // made at index 1 stays recorded.
        query.delegate = new Object[]{1, 'c'};
        FakeProgram program = new FakeProgram();
        try {
            query.bindStatement(program);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(true, e.getMessage().contains("at index 2"));
        }
        assertEquals(Arrays.asList("1:long=1"), program.binds);
        // No arguments bind nothing.
        query.delegate = null;
        query.bindStatement(program);
        assertEquals(1, program.binds.size());
    }
}
