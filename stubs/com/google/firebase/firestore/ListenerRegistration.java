/* Stand-in for Cloud Firestore's listener registration (not served by any registry). */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
