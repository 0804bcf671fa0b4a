/*
 * A hair-color group holding one flat items list of HairColorItem, overriding the shared group
 * fields from HairColorGroupInfo. equals and hashCode compare all six properties. The items list
 * compares element by element in order, through HairColorItem.equals.
 */
package com.selverel.hairstyles.model

class SimpleHairColorGroupInfo(
    override val groupName: String? = null,
    override val groupNameEn: String? = null,
    override val groupID: String? = null,
    override val shouldShowInGetInspired: Boolean = false,
    override var groupImagePath: String? = null,
    val items: List<HairColorItem> = ArrayList()
) : HairColorGroupInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check means this never equals a ComplexHairColorGroupInfo, even when all shared
        // group fields match.
        if (other !is SimpleHairColorGroupInfo) return false

        if (groupName != other.groupName) return false
        if (groupNameEn != other.groupNameEn) return false
        if (groupID != other.groupID) return false
        if (shouldShowInGetInspired != other.shouldShowInGetInspired) return false
        if (groupImagePath != other.groupImagePath) return false
        // Two groups with the same items in a different order are not equal.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        // groupImagePath is the only var here, so reassigning it changes the hash of an instance
        // already stored in a set or map key.
        var result = groupName?.hashCode() ?: 0
        result = 31 * result + (groupNameEn?.hashCode() ?: 0)
        result = 31 * result + (groupID?.hashCode() ?: 0)
        result = 31 * result + (if (shouldShowInGetInspired) 1 else 0)
        result = 31 * result + (groupImagePath?.hashCode() ?: 0)
        // The list hash depends on element order and on HairColorItem.hashCode, which ignores
        // groupNameEn, groupID and imagePath.
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleHairColorGroupInfo(groupName=$groupName, groupNameEn=$groupNameEn, groupID=$groupID, shouldShowInGetInspired=$shouldShowInGetInspired, groupImagePath=$groupImagePath, items=$items)"
    }
}
