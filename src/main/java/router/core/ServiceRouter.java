package router.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the provider a linked plug-in module registers for a route interface
 * (java.util.ServiceLoader). A found provider is kept; null when no module provides it.
 */
public class ServiceRouter {
    private static volatile ServiceRouter instance;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceRouter() {
    }

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    public synchronized <T> T getService(Class<T> service) {
        Object cached = services.get(service);
        if (cached != null) {
            return service.cast(cached);
        }
        Iterator<T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
        if (!it.hasNext()) {
            return null;
        }
        T provider = it.next();
        services.put(service, provider);
        return provider;
    }
}
