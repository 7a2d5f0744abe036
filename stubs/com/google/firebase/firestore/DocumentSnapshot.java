/* Stand-in for Cloud Firestore's document snapshot (not served by any registry): a copy of the fields when read. */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields == null ? null : new HashMap<>(fields);
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }
}
