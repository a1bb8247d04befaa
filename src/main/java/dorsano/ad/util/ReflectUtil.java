/*
 * Looks up a public method by its name alone, without regard to parameter types.
 */
package dorsano.ad.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * The first public method of the class with this name; the SDK declares each name once.
     */
    public static Method getMethod(Class clazz, String name) throws NoSuchMethodException {
        // getMethods includes inherited public methods, so a match may come from a superclass;
        // when a name is overloaded, whichever comes first in the returned array wins.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
