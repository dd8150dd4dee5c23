// Stand-in for the Firebase Realtime Database client, which no registry here serves: a small
// working database held in memory, a tree of values under path keys. At first use it is seeded
// from a JSON file in Firebase's export form, named by the system property firebase.data.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = newNode();
    final List<Object[]> listeners = new ArrayList<>(); // {Query, ValueEventListener}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.data");
            if (file != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    instance.root.putAll(newNode(new JSONObject(json)));
                } catch (IOException | org.json.JSONException e) {
                    throw new IllegalStateException("cannot read firebase.data " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Firebase's key order: keys that are whole numbers first, by value, then the others as text. */
    static Map<String, Object> newNode() {
        return new TreeMap<>((a, b) -> {
            // Any key of up to 18 digits counts as a whole number here, while Firebase sorts by
            // value only keys that fit a 32-bit integer.
            boolean na = a.matches("-?\\d{1,18}"), nb = b.matches("-?\\d{1,18}");
            if (na && nb) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            return na != nb ? (na ? -1 : 1) : a.compareTo(b);
        });
    }

    private static Map<String, Object> newNode(JSONObject json) {
        Map<String, Object> node = newNode();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = fromJson(json.opt(key));
            if (value != null) node.put(key, value);
        }
        return node;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) return newNode((JSONObject) value);
        if (value instanceof JSONArray) { // an export writes children keyed 0, 1, 2... as an array
            JSONArray array = (JSONArray) value;
            Map<String, Object> node = newNode();
            for (int i = 0; i < array.length(); i++) {
                Object child = fromJson(array.opt(i));
                if (child != null) node.put(String.valueOf(i), child);
            }
            return node;
        }
        return JSONObject.NULL.equals(value) ? null : leaf(value);
    }

    static Object leaf(Object value) {
        if (value instanceof Integer || value instanceof Long) return ((Number) value).longValue();
        return value;
    }

    @SuppressWarnings("unchecked")
    Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                if (value == null) return;
                node.put(keys[i], newNode());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        // Removing the last child leaves its parent as an empty map, which then reads as an empty
        // value, where Firebase drops a node left with no children and it reads as null.
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], leaf(value));
        // Each listener at, above or below the path is told before set returns, even when its
        // value did not change; Firebase raises events later and only on a change.
        for (Object[] entry : new ArrayList<>(listeners)) {
            String at = ((Query) entry[0]).path;
            if (at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/"))
                ((Query) entry[0]).tell((ValueEventListener) entry[1]);
        }
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
