// Stand-in for the Spotlight 1.x tutorial overlay library (com.takusemba.spotlight, served by no
// registry): told when one target is shown and when it is closed.
package com.takusemba.spotlight;

import com.takusemba.spotlight.target.Target;

public interface OnTargetStateChangedListener<T extends Target> {
    void onStarted(T target);

    void onEnded(T target);
}
