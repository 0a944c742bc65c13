// Stand-in for AndroidEventBus (org.simple.eventbus, not served by Maven Central), written from this project's callers:
// EventBus.getDefault().register(Object) / unregister(Object) / post(Object event, String tag), with @Subscriber methods
// (mostly private) taking one parameter (String, int, or an event class) or none.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tag-and-type event bus. register() finds the @Subscriber methods of an object (private ones and those of its
 * superclasses included); post(event, tag) calls every registered method whose tag equals the tag and whose parameter
 * accepts the event (primitive parameters take their boxed values, so an Integer reaches an int parameter). A method
 * with no parameter is called for every event of its tag. MAIN methods run on the main Looper: at once when the post
 * comes from the main thread, else through a Handler.
 */
public final class EventBus {

    private static final String TAG = "EventBus";

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects (by identity) with their subscriber methods, in registration order of the objects. */
    private final Map<Object, List<Subscription>> mSubscriptions = new IdentityHashMap<>();
    private final List<Object> mOrder = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> found = findSubscriptions(subscriber);
        synchronized (this) {
            if (mSubscriptions.containsKey(subscriber)) {
                return;
            }
            mSubscriptions.put(subscriber, found);
            mOrder.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            if (mSubscriptions.remove(subscriber) != null) {
                for (int i = 0; i < mOrder.size(); i++) {
                    if (mOrder.get(i) == subscriber) {
                        mOrder.remove(i);
                        break;
                    }
                }
            }
        }
    }

    public void post(Object event, String tag) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Object subscriber : mOrder) {
                for (Subscription s : mSubscriptions.get(subscriber)) {
                    if (s.accepts(event, tag)) {
                        targets.add(s);
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : targets) {
            if (s.mode == ThreadMode.MAIN && !onMain) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(s, event);
                    }
                });
            } else {
                deliver(s, event);
            }
        }
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return mSubscriptions.containsKey(subscriber);
    }

    /** Calls the method if its object is still registered (it may have been unregistered since the post). */
    private void deliver(Subscription s, Object event) {
        if (!isRegistered(s.target)) {
            return;
        }
        try {
            if (s.paramType == null) {
                s.method.invoke(s.target);
            } else {
                s.method.invoke(s.target, event);
            }
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + s.method + " failed on tag " + s.tag, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "subscriber " + s.method + " not callable", e);
        }
    }

    /** Walks the class and its superclasses (framework classes excluded) for @Subscriber methods. */
    private static List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> list = new ArrayList<>();
        Set<String> overridable = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c.getName()); c = c.getSuperclass()) {
            Method[] methods;
            try {
                methods = c.getDeclaredMethods();
            } catch (LinkageError e) {
                continue;
            }
            for (Method m : methods) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                Class<?>[] params = m.getParameterTypes();
                if (annotation == null || params.length > 1 || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                if (!Modifier.isPrivate(m.getModifiers())) {
                    // A superclass method that a subclass overrides is reached through the override; take it once.
                    String signature = m.getName() + (params.length == 0 ? "()" : "(" + params[0].getName() + ")");
                    if (!overridable.add(signature)) {
                        continue;
                    }
                }
                m.setAccessible(true);
                list.add(new Subscription(subscriber, m, annotation.tag(), annotation.mode(),
                        params.length == 0 ? null : params[0]));
            }
        }
        return list;
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("com.android.") || name.startsWith("dalvik.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;
        /** The declared parameter type, or null for a method without parameter. */
        final Class<?> paramType;
        final Class<?> boxedType;

        Subscription(Object target, Method method, String tag, ThreadMode mode, Class<?> paramType) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
            this.paramType = paramType;
            this.boxedType = paramType == null ? null : box(paramType);
        }

        boolean accepts(Object event, String postTag) {
            if (!tag.equals(postTag)) {
                return false;
            }
            if (paramType == null) {
                return true;
            }
            if (event == null) {
                // null fits any object parameter but no primitive one.
                return !paramType.isPrimitive();
            }
            return boxedType.isInstance(event);
        }
    }
}
