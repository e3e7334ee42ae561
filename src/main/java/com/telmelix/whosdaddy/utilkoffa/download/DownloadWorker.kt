/*
 * Defines a WorkManager worker whose doWork returns success right away without doing any work.
 */
package com.telmelix.whosdaddy.utilkoffa.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class DownloadWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        return Result.success()
    }
}
