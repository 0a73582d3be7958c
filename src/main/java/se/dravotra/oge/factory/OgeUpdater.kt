/*
 * Keeps a downloaded oge script in app-private storage and loads it, falling back to a bundled
 * asset. updateOge turns each betslip stream emission into the engine's download version and
 * requests the file for it. If both a saved file and an OkHttp cache response exist, it reuses the
 * file; otherwise it streams the response body to disk. loadOge reads the saved file, or on any
 * failure deletes it and reads the asset instead. Writing and loading lock on the same updater
 * instance, so a load cannot read while a write is in progress.
 */
package se.dravotra.oge.factory

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.Okio
import retrofit2.Response
import se.dravotra.oge.BetslipEngineCallback
import se.dravotra.swagger.NassauApi
import se.dravotra.tools.AssetsHelper
import se.dravotra.tools.logging.Logger
import java.io.File

class OgeUpdater(
    private val context: Context,
    private val nassauApi: NassauApi,
    private val assetsHelper: AssetsHelper,
    private val logger: Logger
) {

    /**
     * The Disposable from subscribe is not kept, so this subscription cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    fun updateOge(oge: BetslipEngineCallback<*, *>) {
        oge.betslipStream()
            .map { oge.downloadVersion }
            .flatMap { downloadVersion ->
                nassauApi.getOgeFile(downloadVersion)
            }
            .flatMap { response ->
                val hasCache = response.raw().cacheResponse() != null

                if (cacheFileExists() && hasCache) {
                    logger.debug("OgeUpdater: has cached oge")
                    // The body is not read on this branch, so it is closed to release the
                    // connection.
                    response.body()?.close()
                    Observable.just(File(CACHED_OGE_FILENAME))
                } else {
                    logger.debug("OgeUpdater: ready to save oge")
                    writeOgeFile(response, CACHED_OGE_FILENAME)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe({
                logger.debug("OgeUpdater: update finished")
            }, { e ->
                logger.verbose("OgeUpdater: error fetching updated oge.js", e)
            })
    }

    private fun writeOgeFile(response: Response<ResponseBody>, fileName: String): Observable<File> {
        return Observable.create<File> { emitter ->
            if (response.isSuccessful) {
                logger.debug("OgeUpdater: download oge")
                try {
                    // Same lock as loadOge, so a load waits until the file is fully written.
                    synchronized(this) {
                        val body = response.body()
                        // A null body throws here, and the catch below deletes any partly created
                        // file.
                        requireNotNull(body) { "Body null when downloading file: $fileName" }
                        context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fileOutputStream ->
                            Okio.buffer(Okio.sink(fileOutputStream)).use { sink ->
                                sink.writeAll(body.source())
                            }
                        }
                    }
                    emitter.onNext(File(CACHED_OGE_FILENAME))
                    emitter.onComplete()
                    logger.debug("OgeUpdater: oge downloaded")
                } catch (e: Exception) {
                    // Removes a truncated file so that loadOge does not read it and
                    // cacheFileExists does not report it.
                    deleteCachedOge()
                    emitter.onError(e)
                }
            } else if (response.code() == 304) {
                logger.debug("OgeUpdater: oge was cached")
                emitter.onComplete()
            } else {
                logger.debug("OgeUpdater: failed to download, response code: ${response.code()}")
            }
        }
    }

    fun loadOge(fallbackAsset: String): OgeData {
        synchronized(this) {
            return try {
                logger.debug("OgeUpdater: Trying to load cached oge file...")
                // A missing file throws FileNotFoundException, which leads to the asset fallback
                // below.
                val fileInputStream = context.openFileInput(CACHED_OGE_FILENAME)
                val data = assetsHelper.readStream(fileInputStream)
                OgeData(data, false)
            } catch (ex: Exception) {
                // Deleting the unreadable file also makes the next updateOge skip the cached
                // branch and write the file again.
                deleteCachedOge()
                logger.debug("OgeUpdater: Trying to load bundled oge file from asset: $fallbackAsset")
                val data = assetsHelper.readAsset(fallbackAsset)
                OgeData(data, true)
            }
        }
    }

    fun deleteCachedOge() {
        val deleteSuccess = context.deleteFile(CACHED_OGE_FILENAME)
        logger.debug("OgeUpdater: Cleanup incomplete or missing cache file, success: $deleteSuccess")
    }

    private fun cacheFileExists(): Boolean {
        // getFileStreamPath resolves to the app files directory, the same place openFileOutput
        // writes.
        val oge = context.getFileStreamPath(CACHED_OGE_FILENAME)
        return oge != null && oge.exists()
    }

    /**
     * bundled is true only when code came from the fallback asset.
     */
    data class OgeData(val code: String, val bundled: Boolean)

    companion object {
        const val CACHED_OGE_FILENAME = "cached_oge.js"
    }
}
