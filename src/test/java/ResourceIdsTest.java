/*
 * Checks the generated resource id classes of one SDK and three apps through reflection. The ids
 * helper flattens each R class into a map from nested class name to field name to int value, and
 * both tests walk that map. One test checks each class on its own: package byte, one type byte per
 * nested class, no repeats. The other checks that every SDK id appears in each app under the same
 * name with an equal value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class ResourceIdsTest {
    private static final Class<?> SDK = cn.mibetia.superh5sdk.R.class;
    private static final Class<?>[] APPS = {
        com.tencent.csfh.caohua.R.class, com.selvidex.ewan.R.class, com.ixsania.yh.ewan.R.class
    };

    /** The ids of one R class: nested class's simple name, then field name, to value. */
    private static Map<String, Map<String, Integer>> ids(Class<?> r) throws IllegalAccessException {
        Map<String, Map<String, Integer>> types = new LinkedHashMap<>();
        for (Class<?> nested : r.getDeclaredClasses()) {
            Map<String, Integer> fields = new LinkedHashMap<>();
            for (Field field : nested.getDeclaredFields()) {
                int mods = field.getModifiers();
                // Only static final int fields are kept, so int array fields are left out, and
                // getInt(null) can read them without an instance.
                if (Modifier.isStatic(mods) && Modifier.isFinal(mods) && field.getType() == int.class) {
                    fields.put(field.getName(), field.getInt(null));
                }
            }
            types.put(nested.getSimpleName(), fields);
        }
        return types;
    }

    @Test
    public void eachClassHasWellFormedIds() throws IllegalAccessException {
        Class<?>[] all = {SDK, APPS[0], APPS[1], APPS[2]};
        for (Class<?> r : all) {
            Map<Integer, String> typeOwners = new HashMap<>();
            for (Map.Entry<String, Map<String, Integer>> type : ids(r).entrySet()) {
                // An empty nested class has no value to take a type byte from, and
                // iterator().next() would throw on it.
                if (type.getValue().isEmpty()) {
                    continue;
                }
                // The first value sets the expected type byte for the whole nested class, for
                // example 0x7f0b0012 gives 0x0b.
                int typeByte = (type.getValue().values().iterator().next() >> 16) & 0xff;
                Map<Integer, String> seen = new HashMap<>();
                for (Map.Entry<String, Integer> id : type.getValue().entrySet()) {
                    String where = r.getName() + "." + type.getKey() + "." + id.getKey();
                    int value = id.getValue();
                    // The unsigned shift leaves just the top byte, which must be 0x7f.
                    assertEquals(where + ": package byte", 0x7f, value >>> 24);
                    assertEquals(where + ": type byte", typeByte, (value >> 16) & 0xff);
                    assertNull(where + ": value repeats", seen.put(value, id.getKey()));
                }
                // The put returns a previous owner when two nested classes share one type byte,
                // which fails the test.
                assertNull(r.getName() + "." + type.getKey() + ": type byte shared",
                        typeOwners.put(typeByte, type.getKey()));
            }
        }
    }

    @Test
    public void sdkIdsStandInEachAppAtTheSameValue() throws IllegalAccessException {
        Map<String, Map<String, Integer>> sdk = ids(SDK);
        for (Class<?> app : APPS) {
            Map<String, Map<String, Integer>> appIds = ids(app);
            for (Map.Entry<String, Map<String, Integer>> type : sdk.entrySet()) {
                Map<String, Integer> appType = appIds.get(type.getKey());
                for (Map.Entry<String, Integer> id : type.getValue().entrySet()) {
                    String where = app.getName() + "." + type.getKey() + "." + id.getKey();
                    // Checking for null first means a missing nested class or name fails here, so
                    // the next line never dereferences a null appType.
                    assertNotNull(where + ": missing", appType == null ? null : appType.get(id.getKey()));
                    assertEquals(where, id.getValue(), appType.get(id.getKey()));
                }
            }
        }
    }
}
