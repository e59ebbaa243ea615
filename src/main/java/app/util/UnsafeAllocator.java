package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/** Creates instances of a class without calling its constructors. */
public abstract class UnsafeAllocator {

    public abstract <T> T newInstance(Class<T> c) throws IllegalAccessException, InvocationTargetException;

    /** Refuses interfaces and abstract classes, which have no instances. */
    public static void assertInstantiable(Class<?> c) {
        int modifiers = c.getModifiers();
        // Checked first because interfaces also carry the abstract modifier and would otherwise
        // get the abstract-class message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + c.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + c.getName());
        }
    }
}
