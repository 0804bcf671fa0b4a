/*
 * Room access to the shade catalogue: shades, brands (franchises), shade categories, colour
 * families, availability per country and locale, keywords, cached shade images, and the notes and
 * pictures attached to shades. Nearly every read is scoped by a country and locale pair. Many
 * reads take lists of unselected brand or family ids and turn them into NOT IN filters, so the
 * user's deselections hide the matching rows. Some brand reads return raw rows that ranges()
 * collapses, either directly or through Transformations.map on LiveData. The set* methods replace
 * a table, or one country's slice of it, by deleting and then inserting inside one transaction.
 */
package com.selverel.loreal.swatchbook.data.local.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityDB
import com.selverel.loreal.swatchbook.data.local.FamilyDB
import com.selverel.loreal.swatchbook.data.local.ImageShadeDB
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.ShadeBrand
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.data.local.ShadeCategoryDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB
import com.selverel.loreal.swatchbook.data.local.ShadeKeywordsDB
import com.selverel.loreal.swatchbook.data.local.ShadeStatus

/**
 * A range has a row for each category of its shades: the brand lists name each range once, in the
 * referential's order.
 */
private fun List<BrandDB>.ranges() = distinct().sortedBy { it.order }

@Dao
interface ShadeDAO {

    //region GET
    @Query("SELECT * FROM ShadeDB")
    fun getAllShadesLiveData(): LiveData<List<ShadeDB>>

    /**
     * Returns shades of every country and locale, with no filter.
     */
    @Query("SELECT * FROM shadeDB")
    fun getAllShades(): List<ShadeDB>

    @Query("SELECT * FROM shadeDB WHERE country= :country AND locale= :locale")
    fun getAllShades(country: String, locale: String): List<ShadeDB>

    @Query(getAllShades)
    fun getAllShades(country: String, locale: String, unselectedFamilies: List<String>, unselectedFranchises: List<String>): LiveData<List<ShadeStatus>>

    /**
     * The query string goes to LIKE as given, so the caller supplies any % wildcards, and SQLite's
     * LIKE ignores ASCII case. The path runs from matching keywords to the family link rows that
     * carry them, and then to those shade ids.
     */
    @Query("SELECT * FROM shadeDB WHERE id in " +
            "(SELECT shadeId FROM ShadeFK_shadeFamilyColorDB WHERE keyword in " +
            "(SELECT keyword FROM shadeColorKeywordsDB WHERE keyword like :query AND country= :country AND locale = :locale))")
    fun searchShade(query: String, country: String, locale: String): LiveData<List<ShadeDB>>

    /**
     * The LiveData emits null when no availability row matches the country, locale and shade.
     */
    @Query("SELECT availability FROM CountryShadeAvailabilityDB WHERE country= :country AND locale=:locale AND shadeId= :shadeId")
    fun getShadeAvailability(country: String, locale: String, shadeId: Int):LiveData<CountryShadeAvailabilityDB>

    /**
     * Returns raw brand rows as stored. getAllFranchises wraps this query to produce the range
     * list.
     */
    @Query(getAllFranchises)
    fun getAllFranchiseRows(country: String, locale: String, unselectedFranchises: List<String>): List<BrandDB>

    /**
     * distinct() drops rows that are equal under BrandDB's equals. sortedBy then orders by order
     * and is stable, so rows with equal order keep their query order. For example, rows A(order
     * 2), B(order 1), A(order 2), where the two A rows are equal, give [B, A].
     */
    fun getAllFranchises(country: String, locale: String, unselectedFranchises: List<String>): List<BrandDB> =
        getAllFranchiseRows(country, locale, unselectedFranchises).ranges()

    @Query(getAllFranchises)
    fun getAllFranchiseRowsLive(country: String, locale: String, unselectedFranchises: List<String>): LiveData<List<BrandDB>>

    /**
     * Transformations.map applies ranges() again to every list the source emits. The source only
     * runs its query while the mapped LiveData is observed.
     */
    fun getAllFranchisesLive(country: String, locale: String, unselectedFranchises: List<String>): LiveData<List<BrandDB>> =
        Transformations.map(getAllFranchiseRowsLive(country, locale, unselectedFranchises)) { it.ranges() }

    @Query(getAllFranchisesForShadeCategoryLive)
    fun getAllFranchiseRowsForShadeCategoryLive(
        country: String,
        locale: String,
        unselectedFranchises: List<String>,
        shadeCategory: String
    ): LiveData<List<BrandDB>>

    fun getAllFranchisesForShadeCategoryLive(country: String, locale: String, unselectedFranchises: List<String>, shadeCategory: String) =
        Transformations.map(getAllFranchiseRowsForShadeCategoryLive(country, locale, unselectedFranchises, shadeCategory)) { it.ranges() }

    /**
     * Unlike the Live variant, this returns the rows without passing them through ranges(), so
     * duplicates and query order remain.
     */
    @Query(getAllFranchisesForShadeCategory)
    fun getAllFranchisesForShadeCategory(
        country: String,
        locale: String,
        unselectedFranchises: List<String>,
        shadeCategory: String
    ): List<BrandDB>

    /**
     * shadeId here is the integer ShadeDB.id, not the string shade number.
     */
    @Query(getAllFranchisesForShadeId)
    fun getAllFranchiseRowsForShadeId(country: String, locale: String, shadeId: Int):LiveData<List<BrandDB>>

    fun getAllFranchisesForShadeId(country: String, locale: String, shadeId: Int): LiveData<List<BrandDB>> =
        Transformations.map(getAllFranchiseRowsForShadeId(country, locale, shadeId)) { it.ranges() }

    /**
     * Returns brand relation rows rather than brands. shadeIds holds integer ShadeDB.id values.
     */
    @Query("SELECT * FROM ShadeBrandRelationDB WHERE shadeId in (:shadeIds) AND country= :country AND locale= :locale")
    fun getAllFranchisesForShadeIds(country: String, locale: String, shadeIds: List<Int>):LiveData<List<ShadeBrand>>

    @Query(getAllFranchisesBuyForShadeId)
    fun getAllFranchisesBuyForShadeId(country: String, locale: String, shadeId: Int): LiveData<List<ShadeBuy>>

    /**
     * The shade number is resolved through CountryShadeAvailabilityDB.shadeNumber, and the shade
     * ids found there are then matched against relation rows.
     */
    @Query(getAllFranchisesBuyForShadeNumber)
    fun getAllFranchisesBuyForShadeNumber(country: String, locale: String, shadeNumber: String):LiveData<List<ShadeBuy>>

    /**
     * shadeNumber is compared with ShadeDB.shadeId, which is the string number, and not with the
     * integer id.
     */
    @Query("SELECT * FROM ShadeBrandRelationDB WHERE shadeId in (SELECT id FROM shadeDB WHERE shadeId = :shadeNumber  AND country= :country AND locale= :locale) AND country= :country AND locale= :locale")
    fun getAllFranchisesForShadeNumber(country: String, locale: String, shadeNumber: String):LiveData<List<BrandDB>>

    @Query(getAllFranchisesForShadeNumbers)
    fun getAllFranchisesForShadeNumbers(country: String, locale: String, shadeNumbers: List<String>):LiveData<List<ShadeBrand>>

    /**
     * Matches on the ShadeDB.shadeId strings. Numbers missing for this country and locale are
     * skipped without error, and the result follows table order, not argument order.
     */
    @Transaction
    @Query("SELECT * FROM ShadeDB WHERE shadeId in (:shadeIds) AND country= :country AND locale= :locale")
    fun getRecoForShadeIDs(country: String, locale: String, shadeIds: List<String>): LiveData<List<ShadeDB>>

    /**
     * Resolves in three steps: the given shade numbers lead to every mood board that contains any
     * of them, then to every shade number on those boards, and then to the ShadeDB rows. A given
     * shade that sits on a mood board is therefore returned as well.
     */
    @Transaction
    @Query("SELECT * FROM ShadeDB WHERE shadeId in (SELECT shadeNumber FROM ShadeMoodBoardDB WHERE moodBoardId in (SELECT moodBoardId FROM ShadeMoodBoardDB WHERE shadeNumber in (:shadeIds) AND country= :country AND locale= :locale) AND country= :country AND locale= :locale) AND country= :country AND locale= :locale")
    fun getShadeForMoodboard(country: String, locale: String, shadeIds: List<String>): LiveData<List<ShadeDB>>

    @Query(getShadeCategoriesForCountryByFranchises)
    fun getShadeCategoriesForCountryByFranchises(country: String, locale: String, unselectedFranchises: List<String>): LiveData<List<ShadeCategoryDB>>

    @Query(getShadeCategoriesForCountry)
    fun getShadeCategoriesForCountry(country: String, locale: String): LiveData<List<ShadeCategoryDB>>

    @Query(getAllShadesForCategory)
    fun getAllShadesForCategory(shadeCategory: String, country: String, locale: String, unselectedFamilies: List<String>, unselectedFranchises: List<String>): LiveData<List<ShadeStatus>>

    /**
     * Counts every ShadeKeywordsDB row, across all countries. The count is 0 only when the table
     * is empty.
     */
    @Query(getKeywordsCountOfCountry)
    fun getKeywordsCount(): Int

    /**
     * Returns families of shades available in this country and locale whose category is reached
     * from BrandDB. The shadeCategory argument is compared with BrandDB.brandName, and brands
     * listed in unselectedFranchises are skipped. The text matches the
     * getAllFamiliesForShadeCategory constant.
     */
    @Query("SELECT * from ShadeFamilyColorDB WHERE country = :country AND locale= :locale AND familyName is not null AND id in " +
            "(SELECT relatedColorID FROM ShadeFamilyColorRelDB WHERE shadeID in" +
            "(SELECT shadeId FROM CountryShadeAvailabilityDB WHERE country= :country AND locale= :locale AND shadeCategory in" +
            "(SELECT shadeCategory FROM BrandDB WHERE brandName = :shadeCategory AND country = :country AND locale = :locale AND id NOT IN (:unselectedFranchises)))) AND country= :country AND locale = :locale")
    fun getAllFamiliesForShadeCategoryLive(country: String, locale: String, unselectedFranchises: List<String>, shadeCategory: String): LiveData<List<ShadeFamilyColorDB>>

    @Query(getAllFamiliesForShadeCategory)
    fun getAllFamiliesForShadeCategory(country: String, locale: String, unselectedFranchises: List<String>, shadeCategory: String): List<ShadeFamilyColorDB>

    @Query(getAllFamiliesLive)
    fun getAllFamiliesLive(country: String, locale: String, unselectedFranchises: List<String>): LiveData<List<ShadeFamilyColorDB>>

    @Query(getAllFamilies)
    fun getAllFamilies(country: String, locale: String, unselectedFranchises: List<String>): List<ShadeFamilyColorDB>

    @Query("SELECT * FROM CountryShadeCategoryDB")
    fun getAllShadeCategories(): List<ShadeCategoryDB>

    @Query("SELECT * FROM CountryShadeCategoryDB WHERE shadeCategory = :name")
    fun getCategoriesForName(name: String):List<ShadeCategoryDB>

    @Query("SELECT * FROM CountryShadeCategoryDB WHERE country = :country AND locale = :locale AND shadeCategory = :name")
    fun getShadeCategoryForCountryByName(country: String, locale: String,name: String): ShadeCategoryDB

    @Query("SELECT * FROM CountryShadeCategoryDB WHERE country = :country AND locale = :locale AND shadeCategory = :name")
    fun getLiveShadeCategoryForCountryByName(country: String, locale: String, name: String): LiveData<ShadeCategoryDB>

    /**
     * Because of id NOT IN, an unselected brand's row is never returned, even when its name
     * matches.
     */
    @Query("SELECT * FROM BrandDB WHERE brandName = :name AND country = :country AND locale = :locale AND id NOT IN (:unselectedFranchises)")
    fun getFranchiseByName(country: String, locale: String, unselectedFranchises: List<String>, name: String): BrandDB

    @Query("SELECT * FROM NoteDB WHERE shadeId = :shadeId AND shadeCategory = :categoryName")
    fun getAllNotes(shadeId: Int, categoryName: String): LiveData<List<NoteDB>>

    /**
     * The shade number is matched against CountryShadeAvailabilityDB.shadeId, and notes are then
     * matched on that availability row's id.
     */
    @Query("SELECT * FROM NoteDB WHERE shadeId in (SELECT id FROM CountryShadeAvailabilityDB WHERE shadeId = :shadeNumber) AND shadeCategory = :categoryName")
    fun getAllNotes(shadeNumber: String, categoryName: String): LiveData<List<NoteDB>>

    @Query("SELECT * FROM PictureDB WHERE shadeId = :shadeId AND shadeCategory = :categoryName")
    fun getAllPictures(shadeId: Int, categoryName: String): LiveData<List<PictureDB>>

    @Query("SELECT * FROM PictureDB WHERE shadeId in (SELECT id FROM CountryShadeAvailabilityDB WHERE shadeId = :shadeNumber) AND shadeCategory = :categoryName")
    fun getAllPictures(shadeNumber: String, categoryName: String): LiveData<List<PictureDB>>

    @Query("SELECT * FROM NoteDB")
    fun getAllNotesForSync(): List<NoteDB>

    @Query("SELECT * FROM PictureDB")
    fun getAllPicturesForSync(): List<PictureDB>

    /**
     * Matches either the display path or the original path, like the board item file lookup.
     */
    @Query("SELECT * FROM PictureDB WHERE localUrl = :filePath OR localUrlOriginal = :filePath")
    fun getAllPicturesWithLocalFile(filePath: String): List<PictureDB>

    //endregion

    //region INSERT
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(shadeCategory: ShadeCategoryDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(countryShadeAvailabilityDB: CountryShadeAvailabilityDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllShadeKeywords(shadeKeywords: List<ShadeKeywordsDB>)

    @Query("DELETE FROM ShadeKeywordsDB")
    fun deleteAllShadeKeywords()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(shade: ShadeDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(picture: PictureDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(note: NoteDB)

    /**
     * Marks every picture with this local url as deleted by setting isDeletedSync to 3. The rows
     * stay in the table.
     */
    @Query("UPDATE PictureDB SET isDeletedSync = 3 WHERE localUrl = :url")
    fun update(url:String)

    /**
     * Stamps lastUpdate on every cached image row with this url, not just one.
     */
    @Query("UPDATE ImageShadeDB SET lastUpdate = :lastUpdate WHERE url = :url")
    fun update(url: String, lastUpdate: String)

    @Delete
    fun delete(note: NoteDB)

    @Delete
    fun delete(picture: PictureDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(imageShade: ImageShadeDB)

    /**
     * Inserts first, so that the following update also stamps the new row. Both steps run in one
     * transaction.
     */
    @Transaction
    fun insert(imageShade: ImageShadeDB, lastUpdate: String) {
        insert(imageShade)
        update(imageShade.url, lastUpdate)
    }

    @Query("SELECT * FROM ImageShadeDB WHERE url = :url")
    fun getImagesShade(url: String): List<ImageShadeDB>

    /**
     * Removes rows whose createdAt compares below date('now','-120 day'), which is a UTC
     * YYYY-MM-DD string. The cut-off therefore holds only when createdAt is stored in a form that
     * compares with that string.
     */
    @Query("DELETE FROM ImageShadeDB WHERE createdAt < date('now','-120 day')")
    fun deleteOldImagesShade()

    /**
     * Clears only this country and locale. deleteAllShades clears every country.
     */
    @Query("DELETE FROM shadeDB WHERE country = :country AND locale = :locale")
    fun deleteCountryShades(country: String, locale: String)

    @Query("DELETE FROM shadeDB")
    fun deleteAllShades()
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllShades(shade:List<ShadeDB>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllBrands(brands:List<BrandDB>)

    @Query("DELETE FROM BrandDB")
    fun deleteAllBrands()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFamilies(families:List<FamilyDB>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllShadeFamilies(brands:List<ShadeFamilyColorDB>)

    @Query("DELETE FROM ShadeFamilyColorDB")
    fun deleteAllShadeFamilies()

    @Query("DELETE FROM FamilyDB")
    fun deleteAllFamilies()

    @Query("DELETE FROM CountryShadeAvailability WHERE country = :country AND locale = :locale")
    fun deleteCountryAvailability(country: String, locale: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCountryAvailability(countryShadeAvailabilityDB:List<CountryShadeAvailabilityDB>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCategory(shadeCategory:List<ShadeCategoryDB>)

    /**
     * Follows the chain from brands of this country not in unselectedFranchises to their relation
     * rows and the linked availability ids. It then finds availability rows whose shadeId equals
     * one of those ids, and returns this country's category names found among their categories.
     */
    @Query("SELECT shadeCategory FROM CountryShadeCategoryDB WHERE country= :country AND locale= :locale AND shadeCategory in (SELECT shadeCategory FROM CountryShadeAvailabilityDB WHERE shadeId in (SELECT id FROM CountryShadeAvailabilityDB WHERE id in (SELECT countryShadeAvailabilityId FROM ShadeBrandRelationDB WHERE brandId in (SELECT id FROM BrandDB WHERE country= :country AND locale= :locale AND id NOT IN (:unselectedFranchises)))))")
    fun getShadeCategoriesName(country: String, locale: String, unselectedFranchises: List<String>): List<String>

    @Query("DELETE FROM CountryShadeCategoryDB")
    fun deleteAllShadeCategories()

    /**
     * Delete and insert run in one transaction. LiveData observers are invalidated once, after
     * both steps, and a failing insert rolls back to the old rows.
     */
    @Transaction
    fun setBrands(listBrands: List<BrandDB>) {
        deleteAllBrands()
        insertAllBrands(listBrands)
    }

    @Transaction
    fun setShadeCategories(listShadeCategory: List<ShadeCategoryDB>) {
        deleteAllShadeCategories()
        insertAllCategory(listShadeCategory)
    }

    @Transaction
    fun setFamilies(listFamilies: List<FamilyDB>) {
        deleteAllFamilies()
        insertAllFamilies(listFamilies)
    }

    /**
     * Empties ShadeDB for every country before inserting, not for one country only.
     */
    @Transaction
    fun setShades(list: List<ShadeDB>) {
        deleteAllShades()
        insertAllShades(list)
    }

    @Transaction
    fun setShadeFamilies(list: List<ShadeFamilyColorDB>) {
        deleteAllShadeFamilies()
        insertAllShadeFamilies(list)
    }

    /**
     * Clears both availability and shades for this one country and locale, but inserts only the
     * availability list. ShadeDB has no rows for that pair until shades are inserted again.
     */
    @Transaction
    fun setCountryAvailability(country: String, locale: String, list: List<CountryShadeAvailabilityDB>) {
        deleteCountryAvailability(country, locale)
        deleteCountryShades(country, locale)
        insertAllCountryAvailability(list)
    }

    //endregion

    //region CONSTANTS
    companion object {
        /**
         * Selects brand rows (aliased a) linked to the shade through ShadeBrandRelationDB for this
         * country and locale. Each row gets an extra isAvailable column from a subquery that reads
         * a.brandName from the outer row.
         */
        private const val getAllFranchisesForShadeId =
            "SELECT *, " +
            "EXISTS(SELECT COUNT(*) " +
            "WHERE country = :country AND locale = :locale AND id in " +
            "(SELECT countryShadeAvailabilityId FROM ShadeBrandRelationDB WHERE brandId in " +
            "(SELECT id FROM BrandDB WHERE brandName = a.brandName AND country = :country AND locale = :locale) " +
            "AND country = :country AND locale = :locale)) as 'isAvailable' " +
            "FROM BrandDB a WHERE id in " +
            "(SELECT brandId FROM ShadeBrandRelationDB WHERE shadeId = :shadeId  AND country= :country AND locale= :locale) AND country= :country AND locale= :locale"

        /**
         * Exclusion works by name. If unselected id 7 has brandName X, every X row in this
         * category is removed, not only row 7. An empty list removes nothing.
         */
        const val getAllFranchisesForShadeCategory =
            "SELECT * FROM BrandDB " +
            "WHERE shadeCategory = :shadeCategory " +
            "AND country = :country AND locale = :locale " +
            "AND brandName not in (SELECT brandName FROM BrandDB WHERE country = :country AND locale = :locale AND id IN (:unselectedFranchises))"

        private const val getAllFranchisesBuyForShadeId =
            "SELECT * FROM CountryShadeAvailabilityDB WHERE id in (SELECT countryShadeAvailabilityId FROM ShadeBrandRelationDB WHERE shadeId = :shadeId AND country= :country AND locale= :locale) AND country= :country AND locale= :locale"

        private const val getAllFranchisesBuyForShadeNumber =
            "SELECT * FROM ShadeBrandRelationDB WHERE shadeId in (SELECT id FROM shadeDB WHERE id in (SELECT shadeId FROM CountryShadeAvailabilityDB WHERE country= :country AND locale= :locale AND shadeNumber = :shadeNumber)  AND country= :country AND locale= :locale) AND country= :country AND locale= :locale"

        const val getAllFranchisesForShadeCategoryLive =
            "SELECT * FROM BrandDB WHERE shadeCategory = :shadeCategory " +
            "AND country = :country AND locale = :locale" +
            " AND brandName not in (SELECT brandName FROM BrandDB WHERE country = :country AND locale = :locale AND id IN (:unselectedFranchises))"

        /**
         * Drops every category in which any unselected brand appears, so one unselected brand
         * hides its whole category.
         */
        const val getShadeCategoriesForCountryByFranchises  =
            "SELECT * FROM CountryShadeCategoryDB WHERE country = :country" +
            " AND locale = :locale AND shadeCategory not in (SELECT shadeCategory FROM CountryShadeCategoryDB WHERE country = :country AND locale = :locale AND shadeCategory IN (SELECT shadeCategory FROM BrandDB WHERE id IN (:unselectedFranchises)))"

        /**
         * In this filter the unselectedFranchises values are compared with BrandDB.brandName. The
         * brand ids found that way are then compared with ShadeFamilyColorDB.id. Families with a
         * null familyName are never returned.
         */
        const val getAllFamilies =
            "SELECT * FROM ShadeFamilyColorDB " +
            "WHERE familyName is not null AND country = :country AND locale= :locale " +
            "AND familyName not in (SELECT familyName FROM ShadeFamilyColorDB WHERE country = :country AND locale = :locale AND id IN (SELECT id FROM BrandDB WHERE brandName IN (:unselectedFranchises)))"

        /**
         * Has the same text as getAllFamilies and serves the LiveData reader.
         */
        const val getAllFamiliesLive =
            "SELECT * FROM ShadeFamilyColorDB " +
            "WHERE familyName is not null AND country = :country AND locale= :locale " +
            "AND familyName not in (SELECT familyName FROM ShadeFamilyColorDB WHERE country = :country AND locale = :locale AND id IN (SELECT id FROM BrandDB WHERE brandName IN (:unselectedFranchises)))"

        /**
         * Rows with a null brandName are skipped. Any brand that shares a name with an unselected
         * id is removed in every category.
         */
        const val getAllFranchises =
            "SELECT * FROM BrandDB " +
            "WHERE brandName is not null AND country = :country AND locale= :locale " +
            "AND brandName not in (SELECT brandName FROM BrandDB WHERE country = :country AND locale = :locale AND id IN (:unselectedFranchises))"

        /**
         * Applies two exclusions: categories that hold an unselected brand, and families whose
         * separateName belongs to an unselected family id. The IS NOT NULL check keeps NULL out of
         * the NOT IN list, since a single NULL there would make NOT IN match nothing. A shade
         * whose own familyName is NULL passes only while that list is empty.
         */
        const val getAllShades =
            "SELECT * FROM ShadeDB WHERE " +
            "country= :country AND locale =:locale " +
            "AND shadeCategory not in (SELECT shadeCategory FROM CountryShadeCategoryDB WHERE country = :country AND locale = :locale AND shadeCategory IN (SELECT shadeCategory FROM BrandDB WHERE id IN (:unselectedFranchises))) " +
            "AND " +
            "familyName not in (SELECT separateName FROM ShadeFamilyColorDB WHERE separateName IS NOT NULL AND country = :country AND locale = :locale AND id in (:unselectedFamilies))"

        /**
         * Unlike getAllShades, the category exclusion reads BrandDB directly, without country or
         * locale scoping, and the shadeCategory argument limits results to one category.
         */
        const val getAllShadesForCategory =
            "SELECT * FROM ShadeDB WHERE " +
            "shadeCategory = :shadeCategory AND country= :country AND locale =:locale " +
            "AND shadeCategory not in (SELECT shadeCategory FROM BrandDB WHERE id IN (:unselectedFranchises)) " +
            "AND " +
            "familyName not in (SELECT separateName FROM ShadeFamilyColorDB WHERE separateName IS NOT NULL AND country = :country AND locale = :locale AND id in (:unselectedFamilies))"

        private const val getKeywordsCountOfCountry = "SELECT COUNT(*) FROM ShadeKeywordsDB"

        private const val getAllFranchisesForShadeNumbers =
            "SELECT * FROM ShadeBrandRelationDB WHERE shadeId " +
                    "in (SELECT id FROM shadeDB WHERE shadeId in (:shadeNumbers)  AND country= :country AND locale= :locale) " +
                    "AND country= :country AND locale= :locale"

        /**
         * Has the same text as the query on getAllFamiliesForShadeCategoryLive, so the
         * shadeCategory argument is again matched against brandName.
         */
        private const val getAllFamiliesForShadeCategory =
            "SELECT * from ShadeFamilyColorDB " +
                    "WHERE country = :country AND locale= :locale AND familyName is not null AND " +
                    "id in " +
                    "(SELECT relatedColorID FROM ShadeFamilyColorRelDB " +
                    "WHERE shadeID in" +
                    "(SELECT shadeId FROM CountryShadeAvailabilityDB WHERE country= :country AND locale= :locale AND shadeCategory in" +
                    "(SELECT shadeCategory FROM BrandDB WHERE brandName = :shadeCategory AND country = :country AND locale = :locale AND id NOT IN (:unselectedFranchises)))) " +
                    "AND country= :country AND locale = :locale"

        /**
         * Returns only categories of this country and locale that have at least one availability
         * row in the same country and locale.
         */
        private const val getShadeCategoriesForCountry = "SELECT " +
                "* FROM CountryShadeCategoryDB " +
                "WHERE shadeCategory in " +
                "(SELECT shadeCategory FROM CountryShadeAvailabilityDB WHERE " +
                "country = :country AND locale= :locale) AND country= :country AND locale= :locale"
    }
    //endregion

}
