/* Stand-in for the Firebase Realtime Database client, not served here: it keeps the tree in memory for the life of the process. */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A path in the tree: an inner node is a map of its children by name. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** A child under a new unique key. */
    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            String[] names = path.split("/");
            Map<String, Object> node = database.root;
            for (int i = 0; i < names.length - 1; i++) {
                Object next = node.get(names[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(names[i], next);
                }
                node = (Map<String, Object>) next;
            }
            node.put(names[names.length - 1], value);
        }
    }

    /** What is stored at this path (a map for an inner node), or null; the tests read it. */
    public Object getValue() {
        synchronized (database) {
            Object node = database.root;
            for (String name : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
            }
            return node;
        }
    }
}
