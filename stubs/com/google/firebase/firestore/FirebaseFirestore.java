/* Stand-in for Cloud Firestore (not served by any registry): a small document store in memory, in this process
 * only. Documents are field maps under slash-separated paths ("post/<id>/messages/<id>"); a write reaches the
 * snapshot listeners at once. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** Collection path to document id to fields, in insertion order. */
    final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    final List<Runnable> listeners = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private int nextId;

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /** getInstance(), under the made-up name that CreateAccountFragment calls. */
    public static FirebaseFirestore b() {
        return getInstance();
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }

    synchronized String newId() {
        return String.format("doc%06d", ++nextId);
    }

    /** Stores or removes (null fields) a document, then tells every listener. */
    void write(String collectionPath, String id, Map<String, Object> fields) {
        synchronized (this) {
            if (fields == null) {
                documents(collectionPath).remove(id);
            } else {
                documents(collectionPath).put(id, fields);
            }
        }
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
