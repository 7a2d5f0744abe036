/* Stand-in for Cloud Firestore's query (not served by any registry): filters, order and limit run over the
 * in-memory documents of one collection. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    interface Filter {
        boolean matches(Map<String, Object> fields);
    }

    final FirebaseFirestore firestore;
    final String path;
    final List<Filter> filters;
    final List<Comparator<Map<String, Object>>> order;
    final long limit;

    Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Comparator<Map<String, Object>>> order, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.order = order;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        // A null value also matches a missing field, and numbers match only through equals;
        // Firestore matches only a stored null and compares numbers by value.
        return where(fields -> value == null ? fields.get(field) == null : value.equals(fields.get(field)));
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
        return new Query(firestore, path, more, order, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    /** A document that lacks the field comes last. */
    public Query orderBy(String field, Direction direction) {
        List<Comparator<Map<String, Object>>> more = new ArrayList<>(order);
        // Firestore's orderBy instead leaves out documents that lack the field.
        more.add((a, b) -> {
            Object x = a.get(field);
            Object y = b.get(field);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : 1) : -1;
            }
            int c = x instanceof Boolean ? Boolean.compare((Boolean) x, (Boolean) y) : compare(x, y);
            return direction == Direction.ASCENDING ? c : -c;
        });
        return new Query(firestore, path, filters, more, limit);
    }

    /**
     * Any limit is taken, while Firestore rejects one that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, order, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    /** The listener hears the current result at once, then again after every write. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        // This fires on the writer's thread after any write in the store, even when the result is
        // unchanged; Firestore skips unchanged results.
        Runnable update = () -> listener.onEvent(run(), null);
        synchronized (firestore) {
            firestore.listeners.add(update);
        }
        update.run();
        return () -> {
            synchronized (firestore) {
                firestore.listeners.remove(update);
            }
        };
    }

    QuerySnapshot run() {
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents(path).entrySet()) {
                if (matchesAll(entry.getValue())) {
                    found.add(entry);
                }
            }
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            Comparator<Map<String, Object>> comparator = order.get(i);
            found.sort((a, b) -> comparator.compare(a.getValue(), b.getValue()));
        }
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : found) {
            if (documents.size() >= limit) {
                break;
            }
            documents.add(new DocumentSnapshot(new DocumentReference(firestore, path, entry.getKey()), entry.getValue()));
        }
        return new QuerySnapshot(documents);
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
