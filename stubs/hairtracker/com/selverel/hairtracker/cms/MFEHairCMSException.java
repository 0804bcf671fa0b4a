// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. A catalogue load or cache read that failed.
package com.selverel.hairtracker.cms;

public class MFEHairCMSException extends Exception {
    public MFEHairCMSException(String message) {
        super(message);
    }
}
