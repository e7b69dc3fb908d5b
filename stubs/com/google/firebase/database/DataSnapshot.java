// Stand-in for Firebase Realtime Database's snapshot: the value a path of the in-memory tree held.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }

    /** The value as {@code type}; numbers are converted between Integer, Long and Double. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (type == Long.class) return (T) Long.valueOf(n.longValue());
            if (type == Double.class) return (T) Double.valueOf(n.doubleValue());
        }
        return type.cast(value);
    }
}
