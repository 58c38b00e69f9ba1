// Stand-in for the URI router's service registry: interface + key → implementation class, one
// instance per implementation once it has been created.
package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.core.Debugger;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {
    private final Map<String, Class<?>> implementations = new HashMap<>();
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    public synchronized <T> void register(Class<T> interfaceClass, String key, Class<? extends T> implementation) {
        implementations.put(interfaceClass.getName() + "#" + key, implementation);
    }

    public synchronized <T> T get(Class<T> interfaceClass, String key) {
        Class<?> implementation = implementations.get(interfaceClass.getName() + "#" + key);
        if (implementation == null) {
            return null;
        }
        Object instance = singletons.get(implementation);
        if (instance == null) {
            try {
                instance = implementation.newInstance();
                singletons.put(implementation, instance);
            } catch (Exception e) {
                Debugger.fatal(e);
                return null;
            }
        }
        return interfaceClass.cast(instance);
    }
}
