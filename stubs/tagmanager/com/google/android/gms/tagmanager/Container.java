// Stand-in for Google Tag Manager v4 (com.google.android.gms.tagmanager): a loaded container. The
// stand-in loads none, so nothing implements this.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface Container {
    void registerFunctionCallMacroCallback(String name, FunctionCallMacroCallback callback);

    void registerFunctionCallTagCallback(String name, FunctionCallTagCallback callback);

    interface FunctionCallMacroCallback {
        Object getValue(String name, Map<String, Object> parameters);
    }

    interface FunctionCallTagCallback {
        void execute(String name, Map<String, Object> parameters);
    }
}
