/*
 * A serializable hair-color entry holding a mutable list of HairColoringLook plus naming and image
 * fields. equals and hashCode use only coloringLookList, groupName and name. Items that differ
 * only in groupNameEn, groupID or imagePath therefore count as equal.
 */
package com.selverel.hairstyles.model

import com.selverel.hairtracker.api.HairColoringLook
import java.io.Serializable

class HairColorItem(
    var coloringLookList: MutableList<HairColoringLook> = ArrayList(),
    var groupName: String? = null,
    var groupNameEn: String? = null,
    var groupID: String? = null,
    var name: String? = null,
    var imagePath: String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object whose runtime class differs.
        if (javaClass != other?.javaClass) return false

        other as HairColorItem

        // coloringLookList is a MutableList, so adding or removing a look changes both equality
        // and the hash.
        if (coloringLookList != other.coloringLookList) return false
        if (groupName != other.groupName) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coloringLookList.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HairColorItem(coloringLookList=$coloringLookList, groupName=$groupName, groupNameEn=$groupNameEn, groupID=$groupID, name=$name, imagePath=$imagePath)"
    }
}
