/* Stand-in for Cloud Firestore's collection reference (not served by any registry). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>(), new ArrayList<>(), Long.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path, id);
    }

    public DocumentReference document() {
        return document(firestore.newId());
    }

    /** Stores the object's fields (a map, or a bean's properties) under a new id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        firestore.write(path, document.getId(), Fields.of(data));
        return Tasks.forResult(document);
    }
}
