/* Stand-in for Cloud Firestore's snapshot listener (not served by any registry). */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
