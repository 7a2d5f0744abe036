/*
 * Builder for a DocumentMap message whose putEntry adds one string key and FieldValue pair to that
 * message's map.
 */
package app.remote;

import com.google.protobuf.GeneratedMessageLite;

public final class DocumentMapBuilder extends com.google.protobuf.n0_2 {
    public final void putEntry(String constraint, FieldValue document) {
        // Either argument being null throws NullPointerException here, before the map changes.
        constraint.getClass();
        document.getClass();
        d();
        DocumentMap.getMutableMap((DocumentMap) b).put(constraint, document);
    }

    public DocumentMapBuilder(GeneratedMessageLite extendableMessage) {
        super(extendableMessage);
    }
}
