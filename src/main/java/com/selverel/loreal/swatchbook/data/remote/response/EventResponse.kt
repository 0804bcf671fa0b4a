package com.selverel.loreal.swatchbook.data.remote.response

/**
 * The response format holding the animations and the launchings.
 */

data class EventResponse(
    val animations: List<EventNetwork>,
    val launchings: List<EventCategoryNetwork>
) {
    /**
     * Nested lists print in full, so one log line may get long.
     */
    override fun toString(): String {
        return "EventResponse(animations=$animations, launchings=$launchings)"
    }

}
