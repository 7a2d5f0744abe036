/* Stand-in for Cloud Firestore (not served by any registry): a small document store in memory, in this process
 * only. Documents are field maps under slash-separated paths ("post/<id>/messages/<id>"); a write reaches the
 * snapshot listeners at once. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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

    /**
     * Stores or removes (null fields) a document, then tells every listener. As the backend does, a like or a reply
     * added to or removed from a post (post/{id}/likes, post/{id}/messages) keeps the post's counts and its
     * last-message date.
     */
    void write(String collectionPath, String id, Map<String, Object> fields) {
        synchronized (this) {
            if (fields == null) {
                documents(collectionPath).remove(id);
            } else {
                documents(collectionPath).put(id, fields);
            }
            String[] path = collectionPath.split("/");
            if (path.length == 3 && path[0].equals("post") && (path[2].equals("likes") || path[2].equals("messages"))
                    && documents("post").containsKey(path[1])) {
                Map<String, Object> post = new HashMap<>(documents("post").get(path[1]));
                post.put("numberOfLikes", documents("post/" + path[1] + "/likes").size());
                Map<String, Map<String, Object>> replies = documents("post/" + path[1] + "/messages");
                post.put("numberOfReplays", replies.size());
                Object last = post.get("messageDate");
                for (Map<String, Object> reply : replies.values()) {
                    Object date = reply.get("messageDate");
                    if (date instanceof Date && (!(last instanceof Date) || ((Date) date).after((Date) last))) {
                        last = date;
                    }
                }
                post.put("lastMessageDate", last);
                documents("post").put(path[1], post);
            }
        }
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
