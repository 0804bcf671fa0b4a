/*
 * Runs one user's data sync as a WorkManager job. The user id from the input data builds a
 * UserSyncRepository. Its note, picture, board and board-item syncs then run in that order on the
 * IO dispatcher. Any exception from those steps turns into a retry. Otherwise the same id is
 * handed back in the output data.
 */
package com.selverel.loreal.swatchbook.service

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.selverel.loreal.swatchbook.data.repository.user.UserSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SyncUserWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) :
    Worker(context, workerParams) {

    /**
     * The Result is returned once every sync step has read its rows and sent its requests (their
     * answers come later); a step that throws asks for a retry. The output echoes the same userId.
     */
    override fun doWork(): Result {
        val userId = inputData.getString(USER_ID)
        val repository = UserSyncRepository(userId, context)

        if (repository != null) {
            Log.d(TAG, "Do work for userId: $userId")
            try {
                // runBlocking holds the worker thread until all four suspend calls return, because
                // a plain Worker reports its outcome only through the value doWork returns. The
                // steps run one after another, so a step that throws stops the ones after it.
                runBlocking(Dispatchers.IO) {
                    repository.syncNotes()
                    repository.syncPictures()
                    repository.syncBoards()
                    repository.syncBoardItems()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Sync failed for userId: $userId", e)
                return Result.retry()
            }

            Log.d(TAG, "Do work for userId: $userId")

            val outputData = workDataOf(
                USER_ID to userId
            )

            return Result.success(outputData)
        } else {
            val outputData = workDataOf(
                ERROR_MESSAGE to "Repository not found"
            )
            return Result.failure(outputData)
        }
    }


    companion object {
        private const val TAG = "SyncUser"
        /**
         * The same key is used for the input and the output data, so whoever reads the result
         * finds the id under the key it was given with.
         */
        const val USER_ID = "userId"
        const val ERROR_MESSAGE = "errorMessage"
    }
}
