package com.selverel.loreal.swatchbook.util.user

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent

/**
 * Changes to the logged-in user's boards, board items and pictures, posted by the user
 * repositories and screens so that other open screens apply them without reloading. Each change
 * is delivered once (a screen created later does not get it again). refreshItems and
 * refreshShadeItems collect the changes until the boards screen applies and clears them.
 */
object UserDataStateSingleton {

    enum class State { ADD, UPDATE, DELETE }

    val moodboardListStateLiveData = SingleLiveEvent<Pair<State, Board>>()

    private val moodboardStateLiveData = SingleLiveEvent<Pair<State, BoardItem>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val picturesStateLiveData = SingleLiveEvent<Pair<State, PictureDB>>()

    val refreshItems = mutableListOf<Pair<State, BoardItem>>()
    val refreshItemsLiveData = SingleLiveEvent<List<Pair<State, BoardItem>>>()

    val refreshShadeItems = mutableListOf<BoardItem>()
    val refreshShadeItemsLiveData = SingleLiveEvent<List<BoardItem>>()

    fun getMoodboardStateLiveData(): LiveData<Pair<State, BoardItem>> = moodboardStateLiveData

    fun getPicturesStateLiveData(): LiveData<Pair<State, PictureDB>> = picturesStateLiveData

    fun postMoodboardState(state: Pair<State, BoardItem>) {
        mainHandler.post { moodboardStateLiveData.value = state }
    }

    fun postPictureState(state: Pair<State, PictureDB>) {
        picturesStateLiveData.postValue(state)
    }

    fun addItem(item: Pair<State, BoardItem>) {
        refreshItems.add(item)
        refreshItemsLiveData.postValue(refreshItems.toList())
    }

    fun addShadeItems(items: List<BoardItem>) {
        refreshShadeItems.addAll(items)
        refreshShadeItemsLiveData.postValue(refreshShadeItems.toList())
    }
}
