/* Stand-in for Cloud Firestore's document reference (not served by any registry). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, getPath() + "/" + name);
    }

    /** A missing document gives a snapshot whose exists() is false. */
    public Task<DocumentSnapshot> get() {
        Map<String, Object> fields;
        synchronized (firestore) {
            fields = firestore.documents(collectionPath).get(id);
        }
        // The task comes back already complete, while Firestore finishes its read later.
        return Tasks.forResult(new DocumentSnapshot(this, fields));
    }

    public Task<Void> set(Object data) {
        firestore.write(collectionPath, id, Fields.of(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> fields;
        synchronized (firestore) {
            fields = firestore.documents(collectionPath).get(id);
        }
        if (fields == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + getPath()));
        }
        Map<String, Object> updated = new HashMap<>(fields);
        // The name goes in as one top-level key; Firestore reads a dotted name given to update as
        // a path into nested maps.
        updated.put(field, value);
        firestore.write(collectionPath, id, updated);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return Tasks.forResult(null);
    }
}
