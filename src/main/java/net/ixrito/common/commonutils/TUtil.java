package net.ixrito.common.commonutils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数创建实例（presenter、model）
 */
public class TUtil {

    /**
     * 取o的直接父类第i个泛型参数的类并new一个实例，没有声明泛型或无法创建时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (!(arg instanceof Class)) {
                return null;
            }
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
