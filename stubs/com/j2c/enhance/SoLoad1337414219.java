/*
 * Stand-in for the j2c native-code protector's runtime loader (not served by any registry).
 * loadJ2CSo loads the named native library when this machine has it; otherwise the class that
 * called it stays loadable, and its `native` methods, whose code is not in the sources, stay unbound.
 */
package com.j2c.enhance;

public final class SoLoad1337414219 {
    private SoLoad1337414219() {
    }

    public static void loadJ2CSo(String library, Class<?> owner) {
        try {
            System.loadLibrary(library);
        } catch (Throwable notOnThisMachine) {
            // the library is not here: the caller's native methods stay unbound
        }
    }
}
