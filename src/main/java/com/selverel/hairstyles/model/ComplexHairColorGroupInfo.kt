/*
 * A hair-color group whose colors are split into roots, middles and tips lists of HairColorItem,
 * alongside the group fields it overrides from HairColorGroupInfo. equals, hashCode and toString
 * cover all eight properties, so two groups match only when every field matches. Each list must
 * also hold equal items in the same order. Most properties are var, so changing one after the
 * object is stored in a hash-based collection changes its hash.
 */
package com.selverel.hairstyles.model

class ComplexHairColorGroupInfo(
    override var groupName: String? = null,
    override var groupNameEn: String? = null,
    override var groupID: String? = null,
    override val shouldShowInGetInspired: Boolean = false,
    override var groupImagePath: String? = null,
    var roots: List<HairColorItem> = ArrayList(),
    var middles: List<HairColorItem> = ArrayList(),
    var tips: List<HairColorItem> = ArrayList()
) : HairColorGroupInfo(){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check means this never equals a SimpleHairColorGroupInfo, even when all shared
        // group fields match.
        if (other !is ComplexHairColorGroupInfo) return false

        if (groupName != other.groupName) return false
        if (groupNameEn != other.groupNameEn) return false
        if (groupID != other.groupID) return false
        if (shouldShowInGetInspired != other.shouldShowInGetInspired) return false
        if (groupImagePath != other.groupImagePath) return false
        // List equality relies on HairColorItem.equals, which compares only coloringLookList,
        // groupName and name.
        if (roots != other.roots) return false
        if (middles != other.middles) return false
        if (tips != other.tips) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0 and true contributes 1, with each step multiplying the running
        // result by 31 in the same field order as equals.
        var result = groupName?.hashCode() ?: 0
        result = 31 * result + (groupNameEn?.hashCode() ?: 0)
        result = 31 * result + (groupID?.hashCode() ?: 0)
        result = 31 * result + (if (shouldShowInGetInspired) 1 else 0)
        result = 31 * result + (groupImagePath?.hashCode() ?: 0)
        result = 31 * result + roots.hashCode()
        result = 31 * result + middles.hashCode()
        result = 31 * result + tips.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComplexHairColorGroupInfo(groupName=$groupName, groupNameEn=$groupNameEn, groupID=$groupID, shouldShowInGetInspired=$shouldShowInGetInspired, groupImagePath=$groupImagePath, roots=$roots, middles=$middles, tips=$tips)"
    }
}
