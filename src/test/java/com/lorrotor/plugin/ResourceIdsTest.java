/*
 * Compares the hand-written R class with the R.txt symbol list aapt wrote. The list's path comes
 * from the aapt.rtxt system property or defaults under target. Each line is split into type, name
 * and value. Every static field of every nested class of R is then looked up under its class and
 * field name, and its int or int-array value is asserted. A separate test checks that one fixed id
 * resolves to its resource name.
 */
package com.lorrotor.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R.java must agree with the resources apk that aapt built. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void fixedIdFromHandWrittenRResolves() {
        Context c = RuntimeEnvironment.getApplication();
        // The literal pins this id, so a change to the written value fails here as well as against
        // R.txt.
        assertEquals(2131820582, R.string.app_name);
        assertEquals("com.lorrotor.plugin:string/app_name", c.getResources().getResourceName(R.string.app_name));
    }

    /** Every R field whose resource exists has the id aapt gave it (fields with no resource are skipped). */
    @Test
    public void everyWrittenResourceKeepsItsHandWrittenId() throws Exception {
        Path rTxt = Paths.get(System.getProperty("aapt.rtxt", "target/aapt/R.txt"));
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {           // "int anim right_in 0x7f010026"
            // A limit of 4 keeps everything after the name in p[3], which for an array is a brace
            // list containing spaces. p[0], the Java type, is not used.
            String[] p = line.split(" ", 4);
            // The key joins resource type and name, which matches R's nested class simple name and
            // field name.
            symbols.put(p[1] + "." + p[2], p[3]);
        }
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                String key = type.getSimpleName() + "." + f.getName();
                String expected = symbols.get(key);
                // Fields that R.txt does not list are skipped rather than failed.
                if (expected == null) continue;
                if (f.getType() == int.class) {
                    // Hex values go through Long before the cast because ids at or above
                    // 0x80000000 overflow Integer.parseInt with radix 16. Decimal values are
                    // parsed directly.
                    int want = expected.startsWith("0x") ? (int) Long.parseLong(expected.substring(2), 16) : Integer.parseInt(expected);
                    assertEquals("R." + key, want, f.getInt(null));
                } else {
                    // Strips braces and whitespace, so "{ 0x1, 0x2 }" becomes "0x1,0x2" and "{ }"
                    // becomes empty. An empty body then gives an empty array instead of one empty
                    // part.
                    String body = expected.replaceAll("[{}\\s]", "");
                    String[] parts = body.isEmpty() ? new String[0] : body.split(",");
                    int[] want = new int[parts.length];
                    for (int i = 0; i < parts.length; i++) want[i] = (int) Long.parseLong(parts[i].substring(2), 16);
                    assertArrayEquals("R." + key, want, (int[]) f.get(null));
                }
                checked++;
            }
        }
        // Demands more than ten matches, so an R.txt that matches almost nothing cannot pass by
        // skipping every field.
        assertTrue(checked > 10);
    }
}
