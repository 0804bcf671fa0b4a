// Stand-in for the Batch engagement SDK (com.batch.android): edits to the user profile, applied in
// order to the in-memory profile (Batch.User) by save().
package com.batch.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters only queue a closure and its log text; save() runs the closures while holding the
 * Batch.User class lock, logs the texts once, then empties both so the editor can be reused.
 */
public class BatchUserDataEditor {
    private final List<Runnable> changes = new ArrayList<>();
    private final StringBuilder description = new StringBuilder();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setLanguage(String language) {
        return change("language=" + language, () -> Batch.User.language = language);
    }

    public BatchUserDataEditor setRegion(String region) {
        return change("region=" + region, () -> Batch.User.region = region);
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        return change("identifier=" + identifier, () -> Batch.User.identifier = identifier);
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        return change(key + "=" + value, () -> Batch.User.attributes.put(key, value));
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        return change(key + "=" + value, () -> Batch.User.attributes.put(key, value));
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        return change("+" + collection + ":" + tag, () -> Batch.User.tags(collection).add(tag));
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        return change("clear " + collection, () -> Batch.User.tags(collection).clear());
    }

    public void save() {
        synchronized (Batch.User.class) {
            for (Runnable change : changes) {
                change.run();
            }
        }
        Log.d(Batch.TAG, "User data saved:" + description);
        changes.clear();
        description.setLength(0);
    }

    private BatchUserDataEditor change(String text, Runnable change) {
        changes.add(change);
        description.append(' ').append(text);
        return this;
    }
}
