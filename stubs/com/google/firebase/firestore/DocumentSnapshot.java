/* Stand-in for Cloud Firestore's document snapshot (not served by any registry): a copy of the fields when read. */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields == null ? null : new HashMap<>(fields);
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return fields != null;
    }

    public Map<String, Object> getData() {
        return fields;
    }

    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    /** The fields as an object of the class (a no-argument constructor and setters); null when missing. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : Fields.toObject(fields, valueType);
    }
}
