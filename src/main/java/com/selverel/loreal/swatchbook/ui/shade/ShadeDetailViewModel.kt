/*
 * Holds the shade being shown and derives every detail stream for that screen from it. setShade
 * posts a shade, and each switchMap then re-queries a repository with it, dropping the source it
 * had for the previous shade. The picture and note sources depend on whether a user is logged in
 * when the shade changes. Picture and external media share one index space for the media viewer:
 * pictures come first, then the liveOlapic items. Clicks become single-shot events that the view
 * consumes once.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserNoteRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserPictureRepository
import com.selverel.loreal.swatchbook.domain.OlapicMedia
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.util.SessionManager
import kotlin.Pair

class ShadeDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built on the singleton database's shade DAO and used for all lookups that do not depend on
     * the user.
     */
    var repository: ShadeRepository = ShadeRepository(ShadeDatabase.getInstance(getApplication()).shadeDAO())
    /**
     * Bound to the session user id read once at construction, so a later login or logout does not
     * change which user these query.
     */
    private var userPictureRepository:UserPictureRepository? = UserPictureRepository(SessionManager.getUserId(getApplication()),application)
    var userNoteRepository:UserNoteRepository? = UserNoteRepository(SessionManager.getUserId(getApplication()),application)
    val shade: MutableLiveData<Shade> = MutableLiveData()

    /**
     * setShade posts asynchronously, so a read right after it can still return the previous shade.
     */
    fun getShadeValue():Shade? = shade.value

    /**
     * Country and locale codes are read on each shade change, so a language change only takes
     * effect with the next shade.
     */
    val liveShadeRanges = Transformations.switchMap(shade){
        repository.getShadeRanges(it,
            LanguageSetting.getCountryCode(application),
            LanguageSetting.getLocaleCode(application))
    }
    val liveOlapic = Transformations.switchMap(shade){
        repository.getOlapicMedia(getApplication(),it)
    }
    /**
     * Filled by the view through updatePictures rather than by the database streams, and it is the
     * list that media indices are counted against.
     */
    val livePictures:MutableLiveData<List<PictureDB>> = MutableLiveData()
    /**
     * Login is checked when the shade changes, not when login changes: logged-in users get their
     * own pictures, others get the repository's.
     */
    val databasePictures = Transformations.switchMap(shade){
        if(isUserLogged()) {
            userPictureRepository?.getPicturesForShade(it)
        } else {
            repository.getPictures(it)
        }
    }
    // The recommended shades are exposed as domain shades without conversion
    val liveShadeReco = Transformations.switchMap(shade){
        Transformations.map(repository.getShadeReco(it,LanguageSetting.getCountryCode(application),LanguageSetting.getLocaleCode(application))) { list -> list as List<Shade>}
    }
    /**
     * Same login rule as databasePictures, applied to notes.
     */
    val liveNote = Transformations.switchMap(shade){
        if(isUserLogged()) {
            userNoteRepository?.getNotes(it)
        } else {
            repository.getNotes(it)
        }
    }
    val liveShadeBuyFranchises = Transformations.switchMap(shade) {shade ->
        repository.getShadeBuyRanges(shade,LanguageSetting.getCountryCode(application),LanguageSetting.getLocaleCode(application))
    }
    val liveShadeAvailability = Transformations.switchMap(shade){shade ->
        repository.getShadeAvailability(shade, LanguageSetting.getCountryCode(application), LanguageSetting.getLocaleCode(application))
    }

    /**
     * Exposes the shade's baseLevel, not a name.
     */
    var categoryName = Transformations.map(shade){
        it.baseLevel
    }

    val actionDisplayGuide: SingleLiveEvent<Pair<BrandDB?,String>> = SingleLiveEvent()
    val actionClickDetailShade: SingleLiveEvent<Shade> = SingleLiveEvent()
    val actionDisplayMedias: SingleLiveEvent<Int> = SingleLiveEvent()
    val actionHideMedias: SingleLiveEvent<Void> = SingleLiveEvent()

    fun onGuideClicked(brand:BrandDB?) {
        val countryCode = LanguageSetting.getCountryCode(getApplication())
        val localeCode = LanguageSetting.getLocaleCode(getApplication())
        // Without a brand, a fixed range id is used so the guide still opens.
        val rangeName = brand?.name ?: "range.colorphilosophy"
        val url = "https://hairguides.example/technical-guides/?id=$rangeName"+"&lang="+countryCode+"_"+localeCode+"&logged="+SessionManager.isLoggedIn(getApplication())
        actionDisplayGuide.postValue(Pair(brand,url))
    }

    fun onShadeRecoClicked(shade:Shade) {
        actionClickDetailShade.postValue(shade)
    }

    /**
     * Media follow the pictures: with 3 pictures, the second liveOlapic item (index 1) posts 4.
     * Unknown media give -1 and post nothing.
     */
    fun onMediaClicked(media:OlapicMedia) {
        val sizePictures = getPictures().size
        val index = getOlapics().indexOf(media)
        if(index > -1) {
            actionDisplayMedias.postValue(index+sizePictures)
        }
    }

    /**
     * Pictures take indices from 0, ahead of all media.
     */
    fun onPictureClicked(picture: PictureDB) {
        val index = getPictures().indexOf(picture)
        if(index > -1) {
            actionDisplayMedias.postValue(index)
        }
    }

    fun updatePictures(pictures:List<PictureDB>) {
        livePictures.postValue(pictures)
    }

    fun getPictures():List<PictureDB> {
        // Empty until updatePictures has delivered a list.
        return livePictures.value ?: emptyList()
    }
    fun getOlapics():List<OlapicMedia> {
        // switchMap results only hold a value while liveOlapic is observed, so without an observer
        // this is empty and onMediaClicked posts nothing.
        return liveOlapic.value ?: emptyList()
    }

    fun setShade(shade: Shade) {
        // postValue delivers on the main thread later, and if several posts come before then, only
        // the last one reaches observers.
        this.shade.postValue(shade)
    }
}
