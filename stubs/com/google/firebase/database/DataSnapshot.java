// Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): the value at a path when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : FirebaseDatabase.keys(path)) {
            Object value = snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(key) : null;
            snapshot = new DataSnapshot(key, value);
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
        return children;
    }

    /** A number comes back as a Long for long.class as well as Long.class. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (type == long.class || type == Long.class) return (T) Long.valueOf(((Number) value).longValue());
        // Only casts, so a map never becomes a custom class and a Long never becomes an Integer or
        // Double, which Firebase's own mapping does.
        return type.cast(value);
    }
}
