/*
 * Base for hair-color groups. Subclasses override the five open properties, and toString reads
 * them through those overrides, so it would print the subclass values.
 */
package com.selverel.hairstyles.model

abstract class HairColorGroupInfo(
    open val groupName: String? = null,
    open val groupNameEn: String? = null,
    open val groupID: String? = null,
    open val shouldShowInGetInspired: Boolean = false,
    open val groupImagePath: String? = null
){
    override fun toString(): String {
        return "HairColorGroupInfo(groupName=$groupName, groupNameEn=$groupNameEn, groupID=$groupID, shouldShowInGetInspired=$shouldShowInGetInspired, groupImagePath=$groupImagePath)"
    }
}
