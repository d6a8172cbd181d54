/*
 * Reflect pairs a lookup class (mType) with a target (mObject) and gives chained reflective access
 * to it: creating instances, calling methods, reading and writing fields, and exposing the target
 * through an interface proxy. Each call's result is wrapped in a new Reflect, so calls chain, and
 * checked reflection exceptions are turned into ReflectException. Method lookup first tries exact
 * runtime argument types, checking public methods and then declared methods up the superclass
 * chain. If that fails it uses a looser match in which null arguments fit any parameter and
 * primitives compare as their wrappers. The static helpers work on plain objects without building
 * a Reflect.
 */
package com.brimemex.framework.base.reflect;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.Consumer;

public final class Reflect {
  /**
   * Built once in the static block below; the asProxy handlers use it to create a Lookup for the
   * proxied interface, so that unreflectSpecial can bind a default method to the proxy.
   */
  static final Constructor<MethodHandles.Lookup> CACHED_LOOKUP_CONSTRUCTOR;

  static {
    // The field stays null when the private Lookup(Class) constructor cannot be found or made
    // accessible. The default-method path in asProxy is skipped when it is null.
    Constructor<MethodHandles.Lookup> tmp;

    try {
      // Any failure, whether the constructor is missing or setAccessible refuses, is caught as
      // Throwable, so loading Reflect never fails here.
      tmp = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class);
      tmp.setAccessible(true);
    }
    catch (Throwable ignore) {
      tmp = null;
    }

    CACHED_LOOKUP_CONSTRUCTOR = tmp;
  }

  /**
   * The class used for every lookup; this can differ from the target's runtime class, for example
   * a field's declared type in field(String).
   */
  private final Class<?> mType;
  /**
   * For a class-only wrapper this is the Class object itself; Method.invoke and Field.get ignore
   * the receiver for static members, so static access works through it.
   */
  private final Object mObject;

  private Reflect(Class<?> type) {
    this(type, type);
  }
  private Reflect(Class<?> type, Object object) {
    this.mType = type;
    this.mObject = object;
  }

  /**
   * Public members of public classes are returned untouched, anything else gets
   * setAccessible(true), and null passes through as null.
   */
  public static <T extends AccessibleObject> T accessible(T accessible) {
    if (accessible == null) {
      return null;
    }

    if (accessible instanceof Member) {
      Member member = (Member) accessible;

      if (Modifier.isPublic(member.getModifiers()) &&
          Modifier.isPublic(member.getDeclaringClass().getModifiers())) {

        return accessible;
      }
    }


    if (!accessible.isAccessible()) {
      accessible.setAccessible(true);
    }

    return accessible;
  }

  public static Reflect apply(Class<?> type) {
    return new Reflect(type);
  }

  private static Reflect apply(Class<?> type, Object object) {
    return new Reflect(type, object);
  }

  public static Reflect apply(Object object) {
    // A null object is wrapped with Object.class as its type and a null target.
    return new Reflect((object == null ? Object.class : object.getClass()), object);
  }

  public static Reflect apply(String name) {
    return apply(forName(name));
  }
  public static Reflect apply(String name, ClassLoader classLoader) {
    return apply(forName(name, classLoader));
  }

  /**
   * The new instance is wrapped with the constructor's declaring class as its type; exceptions
   * thrown by the constructor body arrive wrapped in ReflectException.
   */
  private static Reflect apply(Constructor<?> constructor, Object... args) {
    try {
      return apply(constructor.getDeclaringClass(),
                   accessible(constructor).newInstance(args));
    }
    catch (Exception e) {
      throw new ReflectException(e);
    }
  }

  private static Reflect apply(Method method, Object object, Object... args) {
    try {
      accessible(method);

      // A void call returns a wrapper of the same receiver so the chain continues on it; a static
      // call on a class wrapper is re-wrapped through apply(Class), so the type stays that class
      // rather than becoming Class.class.
      if (method.getReturnType() == void.class) {
        method.invoke(object, args);
        return (Modifier.isStatic(method.getModifiers()) && object instanceof Class)
               ? apply((Class<?>) object) : apply(object);
      }
      else {
        // A non-void result is wrapped by its runtime class; a null return gives a wrapper with
        // type Object.class.
        return apply(method.invoke(object, args));
      }
    }
    catch (Exception e) {
      throw new ReflectException(e);
    }
  }

  private Method exactMethod(String name, Class<?>[] types)
    throws NoSuchMethodException{

    // getMethod finds only public methods, inherited ones included; the loop then checks private
    // and protected declarations class by class, and past Object it throws a new exception with no
    // message.
    Class<?> mType = type();

    try {
      return mType.getMethod(name, types);
    }
    catch (NoSuchMethodException e) {
      // 沿父类链逐级查找声明的方法
      while (true) {
        try {
          return mType.getDeclaredMethod(name, types);
        }
        catch (NoSuchMethodException e1) {
          mType = mType.getSuperclass();
          if (mType == null) {
            throw new NoSuchMethodException();
          }
        }
      }
    }
  }

  /**
   * Same two-stage search as exactMethod; the field found is made accessible, and a miss throws
   * ReflectException wrapping the first NoSuchFieldException.
   */
  private Field fieldName(String name) {
    Class<?> mType = type();

    try {
      return accessible(mType.getField(name));
    }
    catch (NoSuchFieldException e) {
      // 沿父类链逐级查找声明的字段
      while (true) {
        try {
          return accessible(mType.getDeclaredField(name));
        }
        catch (NoSuchFieldException e1) {
          mType = mType.getSuperclass();
          if (mType == null) {
            throw new ReflectException(e);
          }
        }
      }
    }
  }

  private static Class<?> forName(String name) {
    try {
      return Class.forName(name);
    }
    catch (Exception e) {
      throw new ReflectException(e);
    }
  }

  private static Class<?> forName(String name, ClassLoader classLoader) {
    try {
      return Class.forName(name, true, classLoader);
    }
    catch (Exception e) {
      throw new ReflectException(e);
    }
  }

  public static Field getAccessibleField(Object obj, String name) {
    if (obj == null) {
      return null;
    }

    if (name == null) {
      return null;
    }

    // The walk stops before Object, so fields declared on Object are never found; a null object or
    // name returns null instead of throwing.
    Class<?> classOrInterface = obj.getClass();
    for (; classOrInterface != Object.class; ) {
      try {
        Field field = classOrInterface.getDeclaredField(name);
        makeAccessible(field);

        return field;
      }
      catch (NoSuchFieldException e) {
        classOrInterface = classOrInterface.getSuperclass();
      }
    }

    return null;
  }

  public static Object getFieldValue(Object obj, String name) {
    Field field = getAccessibleField(obj, name);
    if (field == null) {
      throw new ReflectException("Could not find field [" + name + "] on target [" + obj + "]");
    }

    try {
      return field.get(obj);
    }
    catch (IllegalAccessException ex) {
      throw new ReflectException(ex);
    }
  }

  /**
   * Gives the boxed default of a primitive type, for example Integer 0 for int.class; every other
   * type, void.class included, yields null.
   */
  public static <T> T initValue(Class<T> type) {
    if (type == boolean.class) {
      return (T)((Boolean)false);
    }
    else if (type == byte.class) {
      return (T)((Byte)(byte)0x00);
    }
    else if (type == short.class) {
      return (T)((Short)(short)0);
    }
    else if (type == int.class) {
      return (T)((Integer)0);
    }
    else if (type == long.class) {
      return (T)((Long)0L);
    }
    else if (type == double.class) {
      return (T)((Double)0.0d);
    }
    else if (type == float.class) {
      return (T)((Float)0.0f);
    }
    else if (type == char.class) {
      return (T)((Character)'\0');
    }

    return null;
  }

  public static Object invokeStaticMethod(Class aClass, String methodName,
                                          Class<?>[] classTypes, Object[] args) {
    try {
      // getMethod sees only public methods, and the null receiver works only for static ones.
      return aClass.getMethod(methodName, classTypes).invoke(null, args);
    }
    catch (Exception ex) {
      throw new ReflectException(ex);
    }
  }

  private boolean isSimilarSignature(Method possiblyMatch,
                                     String desiredMethodName,
                                     Class<?>[] desiredParamTypes) {
    return possiblyMatch.getName().equals(desiredMethodName) &&
           match(possiblyMatch.getParameterTypes(), desiredParamTypes);
  }

  /**
   * Make a Field object accessible.
   * If it is non-public or final then try to make it accessible.
   *
   * @param field The object to change if non-public or final
   */
  public static void makeAccessible(Field field) {
    // Public final fields are opened as well, because for a non-static final field
    // setAccessible(true) is what lets Field.set write it.
    if ((!Modifier.isPublic(field.getModifiers()) ||
         !Modifier.isPublic(field.getDeclaringClass().getModifiers()) ||
          Modifier.isFinal(field.getModifiers())) &&
        !field.isAccessible()) {
      field.setAccessible(true);
    }
  }

  /**
   * Make a Method object accessible.
   * If it is non-public then try to make it accessible.
   *
   * @param method The object to change if non-public
   */
  public static void makeAccessible(Method method) {
    if ((!Modifier.isPublic(method.getModifiers()) ||
         !Modifier.isPublic(method.getDeclaringClass().getModifiers())) &&
        !method.isAccessible()) {
      method.setAccessible(true);
    }
  }

  /**
   * The lengths must be equal; each argument type is then checked against its parameter after
   * boxing both. For example, parameter int and argument Integer give Integer against Integer, a
   * match, while a NULL marker matches any parameter.
   */
  private boolean match(Class<?>[] mParameterTypes, Class<?>[] mArgumentTypes) {
    if (mParameterTypes.length == mArgumentTypes.length) {
      for (int i = 0; i < mArgumentTypes.length; i++) {
        if (mArgumentTypes[i] != NULL.class) {
          Class<?> mType1 = wrapper(mParameterTypes[i]);
          Class<?> mType2 = wrapper(mArgumentTypes[i]);

          if (!mType1.isAssignableFrom(mType2))
            return false;
        }
      }

      return true;
    }

    return false;
  }

  public static void setFieldValue(Object obj, String name, Object value) {
    Field field = getAccessibleField(obj, name);
    if (field == null) {
      throw new ReflectException("Could not find field [" + name + "] on target [" + obj + "]");
    }

    try {
      field.set(obj, value);
    }
    catch (IllegalAccessException ex) {
      throw new ReflectException(ex);
    }
  }

  /**
   * The first compatible method wins, first among public methods and then among declared methods
   * from mType upward; with several compatible overloads the choice follows the order returned by
   * reflection.
   */
  private Method similarMethod(String name, Class<?>[] types)
    throws NoSuchMethodException {
    Class<?> mType = type();

    for (Method method : mType.getMethods()) {
      if (isSimilarSignature(method, name, types)) {
        return method;
      }
    }

    do {
      for (Method method : mType.getDeclaredMethods()) {
        if (isSimilarSignature(method, name, types)) {
          return method;
        }
      }

      mType = mType.getSuperclass();
    }
    while (mType != null);

    throw new NoSuchMethodException("No similar method " + name + " with params " +
                                    Arrays.toString(types) + " could be found apply mType " + type() + ".");
  }

  private static Class<?>[] types(Object... values) {
    // A null varargs array, which a proxy passes for no-argument methods, becomes an empty type
    // list.
    if (values == null) {
      return new Class[0];
    }

    Class<?>[] result = new Class[values.length];

    for (int i = 0; i < values.length; i++) {
      Object value = values[i];
      // null has no class, so NULL.class marks its position and match() skips the type check
      // there.
      result[i] = value == null ? NULL.class : value.getClass();
    }

    return result;
  }

  @SuppressWarnings("rawtypes")
  public static Class<?> wrapper(Class<?> type) {
    Class<?> wrapperType = type;
    if (wrapperType == null) {
      return null;
    }

    if (wrapperType.isPrimitive()) {
      if (boolean.class == wrapperType) {
        wrapperType = Boolean.class;
      } else if (int.class == wrapperType) {
        wrapperType = Integer.class;
      } else if (long.class == wrapperType) {
        wrapperType = Long.class;
      } else if (short.class == wrapperType) {
        wrapperType = Short.class;
      } else if (byte.class == wrapperType) {
        wrapperType = Byte.class;
      } else if (double.class == wrapperType) {
        wrapperType = Double.class;
      } else if (float.class == wrapperType) {
        wrapperType = Float.class;
      } else if (char.class == wrapperType) {
        wrapperType = Character.class;
      } else if (void.class == wrapperType) {
        wrapperType = Void.class;
      }
    }
    return wrapperType;
  }

  @SuppressWarnings("unchecked")
  public <P> P asProxy(final Class<P> proxyType) {
    // Each interface call is forwarded by name and runtime argument types to the wrapped target,
    // so the target does not need to implement proxyType.
    InvocationHandler handler = new InvocationHandler() {
      @Override
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();

        try {
          return Reflect.apply(mType, mObject).callMethod(name, args).get();
        }
        catch (ReflectException e) {
          // Only when forwarding fails and the interface method has a default body is that body
          // run on the proxy itself; any other failure is rethrown.
          if (method.isDefault() && Reflect.CACHED_LOOKUP_CONSTRUCTOR != null) {
          // 通过Lookup的私有构造器获取接口的访问权限，调用接口的default方法
          return Reflect.CACHED_LOOKUP_CONSTRUCTOR
            .newInstance(proxyType)
            .unreflectSpecial(method, proxyType)
            .bindTo(proxy)
            .invokeWithArguments(args);
          }

          throw e;
        }
      }
    };

    return (P)Proxy.newProxyInstance(proxyType.getClassLoader(),
                                     new Class[] {proxyType},
                                     handler);
  }

  @SuppressWarnings("unchecked")
  public <P, T> P asProxy(final Class<P> proxyType,
                          final Consumer<T> before,
                          final Consumer<T> after,
                          final T t) {
    // The before consumer runs on every call; after runs only if the forwarded call returns, and
    // not when the default-method fallback is taken.
    InvocationHandler handler = new InvocationHandler() {
      @Override
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();

        try {
          before.accept(t);
          Object res = Reflect.apply(mType, mObject).callMethod(name, args).get();
          after.accept(t);

          return res;
        }
        catch (ReflectException e) {
          if (method.isDefault() && Reflect.CACHED_LOOKUP_CONSTRUCTOR != null) {
          return Reflect.CACHED_LOOKUP_CONSTRUCTOR
            .newInstance(proxyType)
            .unreflectSpecial(method, proxyType)
            .bindTo(proxy)
            .invokeWithArguments(args);
          }

          throw e;
        }
      }
    };

    return (P)Proxy.newProxyInstance(proxyType.getClassLoader(),
                                     new Class[] {proxyType},
                                     handler);
  }

  public Reflect callConstructor() {
    return callConstructor(new Object[0]);
  }

  public Reflect callConstructor(Object... args) {
    Class<?>[] types = types(args);

    try {
      // Exact lookup uses runtime types, so an Integer argument misses a constructor taking int;
      // the loop below then takes the first declared constructor that match() accepts.
      Constructor<?> constructor = type().getDeclaredConstructor(types);
      return apply(constructor, args);
    }
    catch (NoSuchMethodException e) {
      for (Constructor<?> constructor : type().getDeclaredConstructors()) {
        if (match(constructor.getParameterTypes(), types)) {
          return apply(constructor, args);
        }
      }

      throw new ReflectException(e);
    }
  }

  public Reflect callMethod(String name) {
    return callMethod(name, new Object[0]);
  }

  public Reflect callMethod(String name, Object... args) {
    Class<?>[] types = types(args);

    try {
      // For example, calling foo with 5 looks for foo(Integer); if only foo(int) exists, the exact
      // lookup fails and similarMethod finds it through boxing.
      Method method = exactMethod(name, types);
      return apply(method, mObject, args);
    }
    catch (NoSuchMethodException e) {
      try {
        return apply(similarMethod(name, types), mObject, args);
      }
      catch (NoSuchMethodException e1) {
        throw new ReflectException(e1);
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Reflect) {
      // Equality and hashCode depend only on the wrapped targets, not on mType.
      return mObject.equals(((Reflect)obj).get());
    }

    return false;
  }

  public Reflect field(String name) {
    try {
      Field field = fieldName(name);
      // The result's type is the field's declared type, not the value's runtime class; for a
      // static field on a class wrapper, mObject is the Class and Field.get ignores it.
      return apply(field.getType(), field.get(mObject));
    }
    catch (Exception e) {
      throw new ReflectException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get()
  {
    return (T)mObject;
  }

  @SuppressWarnings("unchecked")
  public <T> T get(String name) {
    return (T)field(name).get();
  }

  @Override
  public int hashCode() {
    return mObject.hashCode();
  }

  public Reflect set(String name, Object value) {
    try {
      Field field = fieldName(name);
      // A Reflect passed as the value is unwrapped to its target first; returning this keeps the
      // chain on the same object.
      field.set(mObject, (value instanceof Reflect) ? ((Reflect)value).get() : value);
      return this;
    }
    catch (Exception e) {
      throw new ReflectException(e);
    }
  }

  @Override
  public String toString() {
    return String.valueOf(mObject);
  }

  public Class<?> type() {
    return mType;
  }

  /**
   * Type marker for null arguments, created by types() and recognised by match().
   */
  private static class NULL {}
}
