/*
 * Serves shade data to the UI by turning calls into ShadeDAO queries, most of which come back as
 * LiveData that the caller observes. Where a shade has a shade number, lookups go by that number;
 * otherwise they go by its id. Writes for pictures, notes and keywords start on GlobalScope with
 * Dispatchers.IO and return at once, and note writes report completion through noteStatusLiveData.
 * getRangesForShades splits shades into numbered and unnumbered groups, queries each group, and
 * merges the two results in the inner ShadeRangeLiveData. Olapic media is fetched outside the DAO
 * and posted into a fresh LiveData.
 */
package com.selverel.loreal.swatchbook.data.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityDB
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.ShadeBrand
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.data.local.ShadeKeywordsDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO
import com.selverel.loreal.swatchbook.data.service.OlapicInteractor
import com.selverel.loreal.swatchbook.domain.OlapicMedia
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.domain.ShadeRange
import com.selverel.loreal.swatchbook.util.PictureUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ShadeRepository(var shadeDAO: ShadeDAO) {

    /**
     * One stream is shared by all four note write methods, and each posts SAVED after its DAO
     * call. postValue keeps only the latest value posted before the main thread dispatches, so two
     * quick saves may reach observers as one.
     */
    var noteStatusLiveData: MutableLiveData<Pair<ErrorStatus, NoteDB?>> = MutableLiveData()

    /**
     * A new LiveData is built on every call, and the fetch callback posts into it. A failed fetch
     * posts an empty list, so observers get a list either way. postValue is used because it may be
     * called from any thread.
     */
    fun getOlapicMedia(context: Context, shade: Shade): LiveData<List<OlapicMedia>> {
        val liveData = MutableLiveData<List<OlapicMedia>>()
        GlobalScope.async {
            OlapicInteractor().fetchArticles(context, shade.idStream) { isSuccess, medias ->
                if (isSuccess) {
                    liveData.postValue(medias)
                } else {
                    liveData.postValue(listOf())
                }
            }
        }
        return liveData
    }

    fun getCategories(country: String, locale: String): LiveData<List<ShadeCategory>> {
        // The identity map passes the DAO's values through unchanged, just as
        // getShadeCategoriesForCountry does.
        return Transformations.map(shadeDAO.getShadeCategoriesForCountry(country, locale)) { it }
    }

    fun getShadeForQuery(query: String, country: String, locale: String): LiveData<List<Shade>> {
        // Commas become dots so a typed "7,1" searches as "7.1"; the text may stand anywhere in a keyword.
        return Transformations.map(shadeDAO.searchShade("%" + query.replace(",", ".") + "%", country, locale)) { it }
    }

    fun getShadeRanges(shade: Shade, country: String, locale: String) : LiveData<List<BrandDB>> {
        var ranges: LiveData<List<BrandDB>>
        // A shade with a number is looked up by number only, and its id is ignored.
        if (shade.shadeNumber != null) {
            ranges = shadeDAO.getAllFranchisesForShadeNumber(country, locale, shade.shadeNumber!!)
        } else {
            ranges = shadeDAO.getAllFranchisesForShadeId(country, locale, shade.id)
        }
        return ranges
    }

    fun getShadeBuyRanges(shade: Shade, country: String, locale: String) : LiveData<List<ShadeBuy>> {
        var ranges: LiveData<List<ShadeBuy>>
        if (shade.shadeNumber != null) {
            ranges = shadeDAO.getAllFranchisesBuyForShadeNumber(country, locale, shade.shadeNumber!!)
        } else {
            ranges = shadeDAO.getAllFranchisesBuyForShadeId(country, locale, shade.id)
        }
        return ranges
    }

    /**
     * For example, shade A numbered "7.1" and shade B with no number and id 12 give shadeNumbers
     * ["7.1"] and shadeIds [12]. Both queries run even when one list is empty.
     */
    fun getRangesForShades(shades: List<Shade>, country: String, locale: String): LiveData<List<ShadeRange>> {
        // need to split the shades into two list
        val shadesWithNumber: List<Shade> = shades.filter { it.shadeNumber != null }
        val shadeNumbers: List<String> = shadesWithNumber.map { it.shadeNumber!! }
        val resultRangesNumber = shadeDAO.getAllFranchisesForShadeNumbers(country, locale, shadeNumbers)

        val shadesWithoutNumber: List<Shade> = shades.filter { it.shadeNumber == null }
        val shadeIds: List<Int> = shadesWithoutNumber.map { it.id }
        val resultRangesId = shadeDAO.getAllFranchisesForShadeIds(country, locale, shadeIds)

        // need to combined both result
        val shadeRangeLiveData = ShadeRangeLiveData(shades, resultRangesNumber, resultRangesId)
        // The switchMap wraps each merged list in a new LiveData with its value already set, so
        // observers receive the list that ShadeRangeLiveData emitted.
        return Transformations.switchMap(shadeRangeLiveData) {
            val livedata = MutableLiveData<List<ShadeRange>>()
            livedata.value = it
            livedata
        }
    }

    fun getShadeReco(shade: Shade, country: String, locale: String): LiveData<List<ShadeDB>> {
        val emptyList: MutableLiveData<List<ShadeDB>> = MutableLiveData()
        // recommandation is a comma-separated id string, so "3,17" becomes ["3","17"]. When it is
        // empty, the returned LiveData never gets a value and observers are never called.
        if (shade.recommandation.isNotEmpty()) {
            return shadeDAO.getRecoForShadeIDs(country, locale, shade.recommandation.split(","))
        }
        return emptyList
    }

    fun getShadeMoodboard(shades: String, country: String, locale: String): LiveData<List<ShadeDB>> {
        val emptyList: MutableLiveData<List<ShadeDB>> = MutableLiveData()
        // The same rule as getShadeReco applies: the comma-separated ids are split, and an empty
        // string gives a LiveData that never emits.
        if (shades.isNotEmpty()) {
            return shadeDAO.getShadeForMoodboard(country, locale, shades.split(","))
        }
        return emptyList
    }

    fun getShadeAvailability(shade: Shade, country: String, locale: String): LiveData<CountryShadeAvailabilityDB> {
        return shadeDAO.getShadeAvailability(country, locale, shade.id)
    }

    fun getPictures(shade: Shade): LiveData<List<PictureDB>> {
        // Pictures are matched by number or id together with baseLevel, the same field the insert
        // methods store in the category slot.
        if (shade.shadeNumber != null) {
            return shadeDAO.getAllPictures(shade.shadeNumber!!, shade.baseLevel)
        } else {
            return shadeDAO.getAllPictures(shade.id, shade.baseLevel)
        }
    }

    fun insertPictureForCategory(labelCategory: String, filename: String) {
        Log.d(TAG, "insertPictureForCategory")
        // Category pictures leave both shade fields null. Shade pictures in insertPictureForShade
        // carry the shade's category, which getPictures reads them back by.
        val picture = PictureDB(null, filename, labelCategory, null, null)
        // The insert runs off the caller's thread and returns nothing, and no success or failure
        // is reported back.
        GlobalScope.async(Dispatchers.IO) {
            shadeDAO.insert(picture)
        }
    }

    fun insertPictureForShade(shade: Shade, filename: String) {
        Log.d(TAG, "insertPictureForShade")

        // The fields follow the order of the category picture: filename, then baseLevel in the
        // category slot, then the shade number (which may be null) and the id.
        val picture = PictureDB(null, filename, shade.baseLevel, shade.shadeNumber, shade.id)

        GlobalScope.async(Dispatchers.IO) {
            shadeDAO.insert(picture)
        }
    }

    fun deletePicture(context: Context, picture: PictureDB) {
        GlobalScope.async(Dispatchers.IO) {
            val url = picture.url
            // The row is deleted before the lookup so that it does not count itself. The file in
            // the picture folder is removed only when no remaining row names the same local file,
            // so a file shared by several pictures stays until its last row is gone.
            shadeDAO.delete(picture)
            url?.let { it ->
                val pictures = shadeDAO.getAllPicturesWithLocalFile(it)
                if (pictures.isEmpty()) {
                    val file = File(PictureUtils.getPictureFolder(context), url)
                    file.delete()
                }
            }
        }
    }

    fun getNotes(shade: Shade): LiveData<List<NoteDB>> {
        // Notes use the same number-or-id choice with baseLevel as getPictures.
        if (shade.shadeNumber != null) {
            return shadeDAO.getAllNotes(shade.shadeNumber!!, shade.baseLevel)
        } else {
            return shadeDAO.getAllNotes(shade.id, shade.baseLevel)
        }
    }

    fun insertNoteForCategory(labelCategory: String, content: String) {
        // A category note leaves both shade fields null. After the insert, observers of
        // noteStatusLiveData get SAVED with this note.
        val note = NoteDB(null, content, labelCategory, null, null)
        GlobalScope.async(Dispatchers.IO) {
            shadeDAO.insert(note)
            noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.SAVED), note))
        }
    }

    fun insertNoteForShade(shade: Shade, content: String) {
        val note = NoteDB(null, content, shade.baseLevel, shade.shadeNumber, shade.id)
        GlobalScope.async(Dispatchers.IO) {
            shadeDAO.insert(note)
            noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.SAVED), note))
        }
    }

    /**
     * An edited note goes through the same insert call as a new note, passing the note with its
     * existing id.
     */
    fun updateNote(note: NoteDB) {
        GlobalScope.async(Dispatchers.IO) {
            shadeDAO.insert(note)
            noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.SAVED), note))
        }
    }

    fun deleteNote(note: NoteDB) {
        GlobalScope.async(Dispatchers.IO) {
            shadeDAO.delete(note)
            // A delete posts SAVED with a null note, so observers can tell it apart from a save.
            noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.SAVED), null))
        }
    }

    fun generateShadeKeywords(country: String, locale: String) {
        GlobalScope.async(Dispatchers.IO) {
            // Keywords are built only when the keyword table is empty, so later calls do nothing
            // while rows exist.
            val count = shadeDAO.getKeywordsCount()
            if (count == 0) {
                val list = mutableListOf<ShadeKeywordsDB>()
                val shades = shadeDAO.getAllShades(country, locale)
                // Each entry in a shade's searchKey becomes one row, holding its label from
                // LanguageSetting in lowercase. For example, shade 5 with two keys gives two rows
                // with id "5". All rows are inserted in one batch at the end.
                shades?.forEach { shadeDB ->
                    shadeDB.searchKey!!.forEach { key ->
                        val label = LanguageSetting.getInstance().getStringForKeyShadeKeywords(key, false)
                        val shadeKeyword = ShadeKeywordsDB(null, shadeDB.id.toString(), label.toString().lowercase())
                        list.add(shadeKeyword)
                    }
                }
                shadeDAO.insertAllShadeKeywords(list)
            }
        }
    }

    fun getShadeCategoriesForCountry(countryCode: String, localeCode: String): LiveData<List<ShadeCategory>> {
        return Transformations.map(shadeDAO.getShadeCategoriesForCountry(countryCode, localeCode)) { it }
    }

    /**
     * unselectedFranchises is passed straight to the DAO query.
     */
    fun  getShadeCategoriesForCountryByFranchises(countryCode: String, localeCode: String, unselectedFranchises: List<String>): LiveData<List<ShadeCategory>> {
        return Transformations.map(shadeDAO.getShadeCategoriesForCountryByFranchises(countryCode, localeCode, unselectedFranchises)) { it }
    }

    fun getAllFranchises(countryCode: String, localeCode: String, unselectedFranchises: List<String>): LiveData<List<BrandDB>> {
        return shadeDAO.getAllFranchisesLive(countryCode, localeCode, unselectedFranchises)
    }

    /**
     * Merges two DAO streams into ShadeRange entries for the given shades. It emits only after
     * both streams have delivered a non-null list.
     */
    inner class ShadeRangeLiveData(shades: List<Shade>, rangesShadeNumber : LiveData<List<ShadeBrand>>, rangesShadeId: LiveData<List<ShadeBrand>>) : MediatorLiveData<List<ShadeRange>>() {

        /**
         * This stays null until the number source delivers a non-null list, and updateResultValue
         * checks it as a gate. A later null emission keeps the previous list, so the gate never
         * closes again.
         */
        var mRangesShadeNumber: List<ShadeBrand>? = null
        var mRangesShadeID : List<ShadeBrand>? = null
        /**
         * Each source rebuilds its own list; the published value holds matches from the number
         * lookup and the id lookup together.
         */
        var resultNumber: MutableList<ShadeRange> = mutableListOf()
        var resultId: MutableList<ShadeRange> = mutableListOf()

        init {
            // Each shade collects the brands whose shadeNumber equals its own, and shades with no
            // match are dropped. For example, shades [A "7.1", B "8"] with brands [x "7.1", y
            // "7.1"] give resultNumber [A:[x,y]].
            this.addSource(rangesShadeNumber) {
                val bulkRangesNumber: MutableList<ShadeBrand> = mutableListOf()
                it?.let {
                    bulkRangesNumber.addAll(it)
                    mRangesShadeNumber = it
                }
                // The list is cleared so that a re-emission replaces earlier matches instead of
                // adding to them.
                resultNumber.clear()

                shades.forEach { shade->
                    val bulkRanges = ShadeRange(shade, mutableListOf<ShadeBrand>())
                    val shadeRanges = mutableListOf<ShadeBrand>()
                    bulkRangesNumber.forEach { shadeBrand->
                        if (shadeBrand.shadeNumber == shade.shadeNumber) {
                            shadeRanges.add(shadeBrand)
                        }
                    }
                    bulkRanges.ranges = shadeRanges
                    if (bulkRanges.ranges.isNotEmpty()) {
                        resultNumber.add(bulkRanges)
                    }
                }
                updateResultValue()
            }

            // This is the id-side counterpart: brands are matched on shadeId against shade.id, and
            // the result is rebuilt into resultId.
            this.addSource(rangesShadeId) {
                val bulkRangesId: MutableList<ShadeBrand> = mutableListOf()

                it?.let {
                    bulkRangesId.addAll(it)
                    mRangesShadeID = it
                }
                resultId.clear()
                shades.forEach { shade->
                    val bulkRanges = ShadeRange(shade, mutableListOf<ShadeBrand>())
                    val shadeRanges = mutableListOf<ShadeBrand>()
                    bulkRangesId.forEach { shadeBrand->
                        if (shadeBrand.shadeId == shade.id) {
                            shadeRanges.add(shadeBrand)
                        }
                    }
                    bulkRanges.ranges = shadeRanges
                    if (bulkRanges.ranges.isNotEmpty()) {
                        resultId.add(bulkRanges)
                    }
                }
                updateResultValue()
            }
        }

        fun updateResultValue() {
            if ((mRangesShadeNumber != null) && (mRangesShadeID != null)) {
                // The published list holds the number matches first, followed by the id matches.
                value = resultNumber + resultId
            }
        }
    }

    companion object {
        private const val TAG = "ShadeRepository"
    }

}
