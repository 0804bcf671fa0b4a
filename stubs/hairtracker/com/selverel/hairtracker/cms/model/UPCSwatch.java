// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. One catalogue shade, built by MFEHairCMS from the catalogue JSON.
package com.selverel.hairtracker.cms.model;

import com.selverel.hairtracker.api.HairColoringLook;

import java.util.Map;

public class UPCSwatch {
    private final Map<String, String> productName;
    private final Map<String, String> upcName;
    private final String swatchImageUrl;
    private final HairColoringLook look;

    public UPCSwatch(Map<String, String> productName, Map<String, String> upcName,
                     String swatchImageUrl, HairColoringLook look) {
        this.productName = productName;
        this.upcName = upcName;
        this.swatchImageUrl = swatchImageUrl;
        this.look = look;
    }

    /** Product (family) name by language code, e.g. "en" -> "Blondes". */
    public Map<String, String> getProductName() { return productName; }
    /** Shade name by language code. */
    public Map<String, String> getUpcName() { return upcName; }
    public String getSwatchImageUrl() { return swatchImageUrl; }
    public HairColoringLook getLook() { return look; }
}
