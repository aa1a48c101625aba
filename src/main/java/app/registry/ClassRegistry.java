/*
 * Holds a shared list of handler classes, created empty when the class loads.
 */
package app.registry;

import java.util.Vector;

public abstract class ClassRegistry {

    public static Vector<Class<?>> handlerClasses;

    static {
        handlerClasses = new Vector<Class<?>>();
    }

}
