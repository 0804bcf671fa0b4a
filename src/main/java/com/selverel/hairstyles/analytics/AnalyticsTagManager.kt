/*
 * Loads a Google Tag Manager container, wires custom macro and tag callbacks into it, and builds
 * event parameter maps. loadTagContainer asks TagManager for a container, preferring a non-default
 * one and falling back to the bundled raw resource, and gives ContainerResultCallback up to 5000
 * ms. On success that callback registers the "increment" and "mod" macros and the "custom_tag" tag
 * on the loaded container. It then attaches a ContainerListener that registers them again on each
 * container it reports as available. buildEventParams does not use the container at all.
 */
package com.selverel.hairstyles.analytics

import android.content.Context
import android.util.Log
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.tagmanager.Container
import com.google.android.gms.tagmanager.ContainerHolder
import com.google.android.gms.tagmanager.TagManager
import com.selverel.hairstyles.common.R
import com.selverel.hairstyles.locale.LocaleManager
import java.util.concurrent.TimeUnit

object AnalyticsTagManager {
    /**
     * Returns the object itself, so getInstance() and direct access reach the same singleton.
     */
    fun getInstance() = this

    fun loadTagContainer(context: Context?) {
        TagManager.getInstance(context).loadContainerPreferNonDefault(
            "GTM_XXXXXXX",
            R.raw.defaultcontainer_binary
        ).setResultCallback(ContainerResultCallback, 5000, TimeUnit.MILLISECONDS)
    }

    fun buildEventParams(
        category: String?,
        action: String?,
        label: String?
    ): HashMap<String, String?> {
        // Null category, action or label are stored as null values. For example, ("menu", "tap",
        // null) yields eventLabel = null alongside the fixed event and ecommerce entries.
        val eventParams = HashMap<String, String?>()
        eventParams["uaId"] = LocaleManager.getInstance().getTrackingId()
        eventParams["event"] = "uaevent"
        eventParams["ecommerce"] = "undefined"
        eventParams["eventCategory"] = category
        eventParams["eventAction"] = action
        eventParams["eventLabel"] = label
        return eventParams
    }

    private object ContainerResultCallback : ResultCallback<ContainerHolder> {
        override fun onResult(containerHolder: ContainerHolder) {
            val container = containerHolder.container
            val status = containerHolder.status
            // On failure nothing is registered and no availability listener is attached, so later
            // containers get no callbacks either.
            if (!status.isSuccess) {
                Log.e("GTM Container", "failure loading container")
                return
            }
            // Registers on the container already loaded, because the listener only reacts to
            // containers that become available afterwards.
            ContainerListener.registerCallbacks(container)
            containerHolder.setContainerAvailableListener(ContainerListener())
        }
    }

    private class ContainerListener : ContainerHolder.ContainerAvailableListener {
        override fun onContainerAvailable(
            containerHolder: ContainerHolder,
            containerVersion: String
        ) {
            val container = containerHolder.container
            registerCallbacks(container)
        }

        companion object ContainerSetup {
            fun registerCallbacks(container: Container) {
                // Each registerCallbacks call creates fresh MacroCallback instances, one per macro
                // name. "increment" and "mod" therefore keep separate counters, and the count
                // restarts whenever a new container is registered.
                container.registerFunctionCallMacroCallback("increment", MacroCallback())
                container.registerFunctionCallMacroCallback("mod", MacroCallback())
                container.registerFunctionCallTagCallback("custom_tag", TagCallback())
            }
        }
    }

    private class MacroCallback : Container.FunctionCallMacroCallback {
        /**
         * Starts at 0; the pre-increment makes the first "increment" call return 1.
         */
        private var counter = 0
        override fun getValue(name: String, parameters: Map<String, Any>): Any {
            return if ("increment" == name) {
                Integer.valueOf(++counter)
            } else if ("mod" == name) {
                // key1 modulo key2, where key2 defaults to 1
                val param1 = (parameters["key1"] as Long?)!!
                // key1 must be present as a Long or the cast or !! throws. key2 is parsed as an
                // integer string. Example: key1 = 10L and key2 = "3" gives 10 % 3 = 1, and a
                // missing key2 gives 10 % 1 = 0.
                val param2 = parameters["key2"] as String?
                param1 % Integer.valueOf(param2 ?: "1")
            } else {
                // Any name other than the two registered ones is rejected.
                throw IllegalArgumentException("Custom macro name: $name is not supported.")
            }
        }

    }

    private class TagCallback : Container.FunctionCallTagCallback {
        override fun execute(tagName: String, parameters: Map<String, Any>) {
            // Firing the tag only writes a log line.
            Log.i("GTM Tag Callback", "Custom function call tag :$tagName is fired.")
        }
    }
}
