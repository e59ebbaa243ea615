/*
 * Checks that MethodInvoker builds instances by calling a static (class, class) factory
 * reflectively, and that it refuses interfaces and abstract classes with
 * UnsupportedOperationException. The test's own create method serves as the factory.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.AbstractList;

import org.junit.Test;

public class MethodInvokerTest {

    public static class Point {
        int x = 7;
    }

    /** A factory of the form MethodInvoker wraps: (class, stop class) -> instance. */
    public static Object create(Class<?> type, Class<?> stop) throws ReflectiveOperationException {
        assertEquals(Object.class, stop);
        return type.getDeclaredConstructor().newInstance();
    }

    @Test
    public void createsThroughTheStaticMethodAndRefusesTypesWithoutInstances() throws Exception {
        MethodInvoker invoker = new MethodInvoker(
                MethodInvokerTest.class.getMethod("create", Class.class, Class.class));
        assertEquals(7, invoker.newInstance(Point.class).x);

        // Runnable is an interface and AbstractList is abstract; neither can be instantiated, so
        // the invoker must refuse both instead of letting a reflective error escape.
        assertThrows(UnsupportedOperationException.class, () -> invoker.newInstance(Runnable.class));
        assertThrows(UnsupportedOperationException.class, () -> invoker.newInstance(AbstractList.class));
    }
}
