/* Stand-in for Cloud Firestore's object mapping (not served by any registry): a map stays a map; a bean's getters
 * (getX, isX) give its fields, and its setters take them back. */
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

final class Fields {
    private Fields() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> of(Object data) {
        if (data instanceof Map) {
            return new HashMap<>((Map<String, Object>) data);
        }
        Map<String, Object> fields = new HashMap<>();
        // Only public getters are read here; Firestore's mapper also writes a bean's public
        // fields.
        for (Method method : data.getClass().getMethods()) {
            String name = property(method.getName(), method.getName().startsWith("is") ? 2 : 3);
            if (name != null && method.getParameterCount() == 0 && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers()) && (method.getName().startsWith("get") || method.getName().startsWith("is"))) {
                try {
                    fields.put(name, method.invoke(data));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return fields;
    }

    static <T> T toObject(Map<String, Object> fields, Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = property(method.getName(), 3);
                // Only setters are filled here; Firestore's mapper also sets public fields.
                if (method.getName().startsWith("set") && name != null && method.getParameterCount() == 1 && fields.containsKey(name)) {
                    Object value = fields.get(name);
                    Class<?> type = method.getParameterTypes()[0];
                    if (value instanceof Number && type == int.class) {
                        // A number is narrowed with no range check, while Firestore's mapper
                        // throws when a Long does not fit an int.
                        value = ((Number) value).intValue();
                    } else if (value instanceof Number && type == long.class) {
                        value = ((Number) value).longValue();
                    }
                    method.invoke(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map to " + valueType, e);
        }
    }

    private static String property(String methodName, int prefix) {
        if (methodName.length() <= prefix) {
            return null;
        }
        return Character.toLowerCase(methodName.charAt(prefix)) + methodName.substring(prefix + 1);
    }
}
