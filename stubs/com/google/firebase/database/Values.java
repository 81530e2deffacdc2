// Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase):
// the tree's values and their conversion to and from the app's objects.
// A node is null (no data), a String, Long, Double, Boolean, or a map of child nodes.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    // Firebase's key order: keys that are 32-bit integers first, by value, then the others.
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a);
            Integer y = asInt(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null) {
                return -1;
            }
            if (y != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private Values() {
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[0-9]{1,10}") || key.matches("-?0[0-9]+|-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    static Map<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    static Object at(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    // Puts value at path under node and returns the new node (null when left empty).
    @SuppressWarnings("unchecked")
    static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : newMap();
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = newMap();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    // An app value (a POJO by its public fields, a map, a list, a number...) as a node.
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long
                || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> map = newMap();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(map, Integer.toString(index++), item);
            }
        } else {
            // Only public fields are written and read here. Firebase's own mapper also uses
            // getters and setters.
            for (Field field : value.getClass().getFields()) {
                if (stored(field)) {
                    try {
                        putChild(map, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object node = toTree(value);
        if (node != null) {
            map.put(key, node);
        }
    }

    private static boolean stored(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                && !Modifier.isFinal(modifiers);
    }

    // A node read as the given type: a boxed scalar, String, Map / Object, or a POJO
    // whose public fields are filled from the node's children.
    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object node, Class<T> type) {
        return (T) convert(node, type);
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object node, Class<?> type) {
        if (node == null) {
            return null;
        }
        if (type == Object.class || Map.class.isAssignableFrom(type)) {
            return copy(node);
        }
        if (type == String.class) {
            if (node instanceof Map) {
                throw new IllegalArgumentException("Cannot read a map as a String");
            }
            // A number or boolean read as a String gives its text here, where Firebase throws a
            // DatabaseException.
            return String.valueOf(node);
        }
        if (type == Boolean.class || type == boolean.class) {
            // A String such as "true" is parsed here, where Firebase throws unless the value is
            // already a Boolean.
            return node instanceof Boolean ? node : Boolean.valueOf(String.valueOf(node));
        }
        if (type == Long.class || type == long.class) {
            return number(node).longValue();
        }
        if (type == Integer.class || type == int.class) {
            return number(node).intValue();
        }
        if (type == Double.class || type == double.class) {
            return number(node).doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return number(node).floatValue();
        }
        if (!(node instanceof Map)) {
            // Failures here throw IllegalArgumentException, where Firebase throws
            // DatabaseException.
            throw new IllegalArgumentException("Cannot read " + node + " as " + type.getName());
        }
        Map<String, Object> map = (Map<String, Object>) node;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field field : type.getFields()) {
                Object child = map.get(field.getName());
                if (stored(field) && child != null) {
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName()
                    + " (it needs a constructor without arguments)", e);
        }
    }

    private static Number number(Object node) {
        if (node instanceof Number) {
            return (Number) node;
        }
        if (node instanceof String) {
            // Numeric strings are parsed here, where Firebase won't read a String as a number and
            // throws.
            return Double.valueOf((String) node);
        }
        throw new IllegalArgumentException("Cannot read " + node + " as a number");
    }
}
