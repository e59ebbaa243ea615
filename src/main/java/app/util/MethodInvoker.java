package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Creates instances by calling a static method with the class and Object.class. */
public final class MethodInvoker extends UnsafeAllocator {
  public final Method method;

  public MethodInvoker(Method method) {
    super();
    this.method = method;
  }

  @Override
  public <T> T newInstance(Class<T> type)
      throws IllegalAccessException, InvocationTargetException{
    UnsafeAllocator.assertInstantiable(type);
    return (T) method.invoke(null, type, Object.class);
  }
}
