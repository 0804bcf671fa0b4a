// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. Camera choice for MFEHairView.startRunningWithCamera; the front camera by default.
package com.selverel.hairtracker.api;

public class MFEAndroidCameraParameters {
    private boolean frontCamera = true;

    public boolean isFrontCamera() { return frontCamera; }
    public void setFrontCamera(boolean frontCamera) { this.frontCamera = frontCamera; }
}
