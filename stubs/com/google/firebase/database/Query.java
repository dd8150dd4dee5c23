// Stand-in for Firebase's Query (see FirebaseDatabase): a path, with an optional filter that keeps
// the children whose named child equals a string.
package com.google.firebase.database;

import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final String orderBy;
    final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Tells the listener now and again after each write at, above or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new Object[]{this, listener});
        tell(listener);
        return listener;
    }

    /** Removes the listener where it was added at this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.listeners.removeIf(entry -> entry[1] == listener && ((Query) entry[0]).path.equals(path));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tell(listener);
    }

    void tell(ValueEventListener listener) {
        String[] keys = FirebaseDatabase.keys(path);
        String key = keys.length == 0 ? null : keys[keys.length - 1];
        Object value = database.get(path);
        if (equalTo != null && value instanceof Map) {
            Map<String, Object> kept = FirebaseDatabase.newNode();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object field = new DataSnapshot(null, child.getValue()).child(orderBy).value;
                // Only a child value that is an equal string matches, so a numeric field never
                // does.
                if (equalTo.equals(field)) kept.put((String) child.getKey(), child.getValue());
            }
            // With no matches this is an empty map, not null as in Firebase, so getValue returns a
            // map.
            value = kept;
        }
        listener.onDataChange(new DataSnapshot(key, value));
    }
}
