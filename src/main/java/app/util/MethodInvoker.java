package app.util;

import app.util.c0_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Creates instances by calling a static method with the class and Object.class. */
public final class MethodInvoker extends c0_2 {
  public final Method method;

  public MethodInvoker(Method method) {
    super();
    this.method = method;
  }

  @Override
  public <T> T b(Class<T> iface)
      throws IllegalAccessException, InvocationTargetException{
    c0_2.a(iface);
    return (T) method.invoke(null, iface, Object.class);
  }
}
