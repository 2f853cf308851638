/*
 * Resolves a manager interface to one cached instance built by reflection. registerManager stores
 * a class name per interface and evicts any cached instance. getManager returns the cached
 * instance, else tries the registered name, then the interface name plus "Test", and caches only a
 * successful build. The synchronized static methods guard both maps with the class lock.
 */
package com.common.common.managers;

import com.common.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one instance per manager interface: of the class registered for it when that class loads,
 * else of "&lt;interface name&gt;Test" (LoginManagerTest, SyncInfoManagerTest, ...).
 */
public class ManagerClient {
    private static final String TAG = "COM-ManagerClient";
    /**
     * Maps each interface to the class name registered for it; it is read only when no instance is
     * cached.
     */
    private static final Map<Class<?>, String> classNames = new HashMap<>();
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    /**
     * A manager already handed out for this interface is dropped, so the next getManager builds the
     * registered class.
     */
    public static synchronized void registerManager(Class<?> manager, String className) {
        classNames.put(manager, className);
        managers.remove(manager);
    }

    public static synchronized <T> T getManager(Class<T> manager) {
        Object instance = managers.get(manager);
        if (instance == null) {
            instance = newInstance(manager, classNames.get(manager));
            if (instance == null) {
                instance = newInstance(manager, manager.getName() + "Test");
            }
            // When both names fail, getManager returns null and caches nothing, so the next call
            // tries again.
            if (instance != null) {
                managers.put(manager, instance);
            }
        }
        return manager.cast(instance);
    }

    private static Object newInstance(Class<?> manager, String className) {
        if (className == null) {
            return null;
        }
        try {
            // The class is initialised with the interface's loader; for example, LocationManager
            // falls back to com.common.common.managers.LocationManagerTest. A class without a
            // usable no-arg constructor, or one that fails the cast, ends in the catch.
            Class<?> cls = Class.forName(className, true, manager.getClassLoader());
            return manager.cast(cls.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            LogUtil.d(TAG, "no manager " + className + " for " + manager.getSimpleName());
            return null;
        }
    }
}
