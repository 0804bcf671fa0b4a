// Stand-in for Google Tag Manager v4 (com.google.android.gms.tagmanager): one data layer per process,
// and container loads that fail (no Tag Manager server here).
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Status status = new Status(false, "container " + containerId + " not available");
        return new PendingResult<>(new ContainerHolder(status, null));
    }
}
