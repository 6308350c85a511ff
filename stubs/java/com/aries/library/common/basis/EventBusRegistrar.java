// Stand-in helper for the aries common library's base classes (not served): written from the app's callers.
package com.aries.library.common.basis;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/** Registers a screen with EventBus only when its class (or an app superclass) has an @Subscribe method. */
final class EventBusRegistrar {
    private EventBusRegistrar() {
    }

    static void register(Object target) {
        if (hasSubscriber(target.getClass()) && !EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
    }

    static void unregister(Object target) {
        if (EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().unregister(target);
        }
    }

    private static boolean hasSubscriber(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
                    || name.startsWith("com.trello.")) {
                return false;
            }
            try {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        return true;
                    }
                }
            } catch (Throwable ignored) {
                // A class whose methods cannot be listed has no subscriber we could call either.
            }
        }
        return false;
    }
}
