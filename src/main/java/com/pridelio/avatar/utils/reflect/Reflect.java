/*
 * Wraps either a class or an object so methods and fields can be reached by name through
 * reflection, and wraps every result again so calls can chain. invoke first looks for a method
 * whose parameter types exactly match the arguments' runtime classes. It then falls back to any
 * method whose parameters accept them after boxing, searching public members before declared ones
 * up the superclass chain. Non-public members are made accessible before use, and every reflective
 * failure surfaces as the unchecked ReflectException.
 */
package com.pridelio.avatar.utils.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

@SuppressWarnings("unchecked")
public class Reflect {

    /**
     * For a class wrapper this holds the Class itself and isClass is true; type() uses that flag
     * to tell the two cases apart.
     */
    private final Object target;
    private final boolean isClass;

    private Reflect(Class<?> type) {
        this.target = type;
        this.isClass = true;
    }

    private Reflect(Object target) {
        this.target = target;
        this.isClass = false;
    }

    public static Reflect forClass(Class<?> type) {
        return new Reflect(type);
    }

    public static Reflect forObject(Object object) {
        return new Reflect(object);
    }

    public static Reflect forClassName(String name) {
        return forClass(loadClass(name));
    }

    /**
     * Example: invoke("setCount", 5) builds the types {Integer}. A method declared as
     * setCount(int) fails the exact lookup but passes the similar lookup, because int is boxed to
     * Integer. A null argument becomes NullArgument, which never matches exactly but fits any
     * parameter in the fallback.
     */
    public Reflect invoke(String name, Object... args) {
        final Class<?>[] types = typesOf(args);
        try {
            return invokeMethod(findMethod(name, types), target, args);
        } catch (NoSuchMethodException e) {
            try {
                return invokeMethod(findSimilarMethod(name, types), target, args);
            } catch (NoSuchMethodException e1) {
                throw new ReflectException(e1);
            }
        }
    }


    /**
     * A void method returns the current target wrapped again, so calls chain on the same object.
     * Otherwise the return value is wrapped, null included.
     */
    private static Reflect invokeMethod(Method method, Object target, Object... args) {
        try {
            makeAccessible(method);
            if (method.getReturnType() == void.class) {
                method.invoke(target, args);
                return forObject(target);
            } else {
                return forObject(method.invoke(target, args));
            }
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }


    public <T> T get() {
        return (T) target;
    }

    public Class<?> type() {
        if (isClass) {
            return (Class<?>) target;
        } else {
            return target.getClass();
        }
    }

    public <T> T getField(String name) {
        return field(name).get();
    }

    /**
     * On a class wrapper the object passed to Field.get is the Class itself, so instance fields
     * there end in a ReflectException.
     */
    public Reflect field(String name) {
        try {
            Field field = findField(name);
            return forObject(field.get(target));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Public fields, inherited ones included, are tried first. Otherwise each class up the chain
     * is searched for a declared field of any visibility, and the first hit is made accessible.
     */
    private Field findField(String name) {
        Class<?> type = type();
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException ignore) {
                }
                type = type.getSuperclass();
            } while (type != null);
            throw new ReflectException(e);
        }
    }



        public Reflect call(String name) {
            return invoke(name);
        }



    /**
     * Public members of public classes are returned untouched; any other member gets
     * setAccessible(true) only if it is not already accessible. Null passes through.
     */
    public static <T extends AccessibleObject> T makeAccessible(T accessible) {
        if (accessible == null) {
            return null;
        }
        if (accessible instanceof Member) {
            Member member = (Member) accessible;
            if (Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return accessible;
            }
        }
        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }

    private Method findMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = type();
        try {
            return type.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            do {
                try {
                    return type.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException ignore) {
                }
                type = type.getSuperclass();
            } while (type != null);
            throw new NoSuchMethodException();
        }
    }

    /**
     * Takes the first name-and-type match. getMethods and getDeclaredMethods return members in no
     * set order, so when several overloads fit, which one wins is not fixed.
     */
    private Method findSimilarMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = type();

        for (Method method : type.getMethods()) {
            if (matchesMethod(method, name, types)) {
                return method;
            }
        }

        do {
            for (Method method : type.getDeclaredMethods()) {
                if (matchesMethod(method, name, types)) {
                    return method;
                }
            }
            type = type.getSuperclass();
        } while (type != null);
        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(types)
                + " could be found on type " + type() + ".");
    }

    private boolean matchesMethod(Method method, String name, Class<?>[] types) {
        return method.getName().equals(name) && matchParameterTypes(method.getParameterTypes(), types);
    }

    private boolean matchParameterTypes(Class<?>[] methodParameterTypes, Class<?>[] types) {
        if (methodParameterTypes.length != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            // Arguments map to parameters by position only, with no varargs expansion or primitive
            // widening. For example, an Integer argument does not fit a long parameter.
            if (t != NullArgument.class && !boxed(methodParameterTypes[i]).isAssignableFrom(boxed(t))) {
                return false;
            }
        }
        return true;
    }

    private static Class<?>[] typesOf(Object... values) {
        // A null varargs array, as in invoke(name, (Object[]) null), is treated as no arguments.
        if (values == null) {
            return new Class[0];
        }

        Class<?>[] result = new Class[values.length];

        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            result[i] = value == null ? NullArgument.class : value.getClass();
        }
        return result;
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }


    /**
     * Non-primitive classes come back unchanged, which lets matchParameterTypes box both sides
     * without checking first.
     */
    public static Class<?> boxed(Class<?> primitive) {
        if (primitive == null) {
            return null;
        }

        if (primitive.isPrimitive()) {
            if (boolean.class == primitive) {
                return Boolean.class;
            } else if (int.class == primitive) {
                return Integer.class;
            } else if (long.class == primitive) {
                return Long.class;
            } else if (short.class == primitive) {
                return Short.class;
            } else if (byte.class == primitive) {
                return Byte.class;
            } else if (double.class == primitive) {
                return Double.class;
            } else if (float.class == primitive) {
                return Float.class;
            } else if (char.class == primitive) {
                return Character.class;
            } else if (void.class == primitive) {
                return Void.class;
            }
        }
        return primitive;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing delegate to the wrapped target, so two wrappers of equal objects
        // are equal.
        return (o instanceof Reflect) && target.equals(((Reflect) o).get());
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    @Override
    public String toString() {
        return target.toString();
    }

    public static class NullArgument {

    }
}
