package net.ixrito.common.commonutils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates instances (presenter, model) from generic parameters.
 */
public class TUtil {

    /**
     * Gets the class of the i-th generic parameter of o's direct superclass and creates an
     * instance; null when no generic type is declared or it can't be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            // Only the direct superclass is inspected. If a subclass extends a class that already
            // fixed the type arguments, the result is null. A null o throws a
            // NullPointerException, which is not caught.
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            // An i outside the declared arguments throws ArrayIndexOutOfBoundsException, which is
            // caught and gives null.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            // A type variable or a parameterized argument such as List<String> is not a Class, so
            // the result is null.
            if (!(arg instanceof Class)) {
                return null;
            }
            // Needs an accessible no-argument constructor. Exceptions thrown inside the
            // constructor itself are not caught here.
            return ((Class<T>) arg).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }
}
