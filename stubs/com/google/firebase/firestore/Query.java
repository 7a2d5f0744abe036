/* Stand-in for Cloud Firestore's query (not served by any registry): filters run over the in-memory documents. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Query {
    interface Filter {
        boolean matches(Map<String, Object> fields);
    }

    final FirebaseFirestore firestore;
    final String path;
    final List<Filter> filters;

    Query(FirebaseFirestore firestore, String path, List<Filter> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(fields -> compare(fields.get(field), value) > 0);
    }

    public Query whereIn(String field, List<?> values) {
        return where(fields -> values.contains(fields.get(field)));
    }

    Query where(Filter filter) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(firestore, path, more);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents(path).entrySet()) {
                if (matchesAll(entry.getValue())) {
                    documents.add(new DocumentSnapshot(entry.getKey(), entry.getValue()));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    private boolean matchesAll(Map<String, Object> fields) {
        for (Filter filter : filters) {
            if (!filter.matches(fields)) {
                return false;
            }
        }
        return true;
    }

    /** Orders values of one kind (numbers, dates or text); a missing value or values of two kinds never match. */
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return Integer.MIN_VALUE;
    }
}
