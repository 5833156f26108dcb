/*
 * Tracks size and count totals for cache files in a directory under the app's cache dir. The
 * companion's init sets the root directory, and getInstance then hands out one shared helper per
 * directory-and-limits combination. A helper creates its DiskCacheManager on first use. The
 * manager's constructor starts a thread that scans files with the cache prefix, summing their
 * lengths and recording their last-modified times. Size, count, remove and clear calls join that
 * thread first, so they work on totals that include the initial scan.
 */
package com.quavimex.base.cache

import android.content.Context
import java.io.File
import java.io.FilenameFilter
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Built by getInstance, which passes its map key as mCacheKey. The directory, including missing
 * parents, is created here if absent.
 */
class CacheDiskHelper(private val mCacheDir: File, private val mCacheKey: String, private val mMaxSize: Long, private val mMaxCount: Int) {

    init {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs()
        }
    }

    private var mDiskCacheManager: DiskCacheManager? = null

    private val diskCacheManager: DiskCacheManager?
        get() {
            // The first access creates the manager and so starts its scan thread.
            if (mDiskCacheManager == null) {
                mDiskCacheManager = DiskCacheManager(mCacheDir, mMaxSize, mMaxCount)
            }
            return mDiskCacheManager
        }

    /**
     * Null when the directory has been removed since construction.
     */
    val pathFile: File?
        get() = if (mCacheDir.exists()) mCacheDir else null

    val cacheSize: Long
        get() {
            val diskCacheManager = diskCacheManager
            return if (diskCacheManager != null) {
                diskCacheManager.getCacheSize()
            } else 0
        }

    val cacheCount: Int
        get() {
            val diskCacheManager = diskCacheManager
            return if (diskCacheManager != null) {
                diskCacheManager.getCacheCount()
            } else 0
        }


    /**
     * Also returns true when no file exists for the key. It is false only when a delete fails.
     */
    fun remove(key: String): Boolean {
        val diskCacheManager = diskCacheManager
        return if (diskCacheManager != null) {
            diskCacheManager.removeByKey(key)
        } else true
    }

    fun clear(): Boolean {
        val diskCacheManager = diskCacheManager
        return if (diskCacheManager != null) {
            diskCacheManager.clear()
        } else true
    }

    /**
     * Only files whose names start with CACHE_PREFIX are counted, cleared or removed.
     */
    inner class DiskCacheManager(internal val cacheDir: File, private val sizeLimit: Long, private val countLimit: Int) {
        private val cacheSize = AtomicLong()
        private val cacheCount = AtomicInteger()
        /**
         * Maps each cache file to its last-modified time from the scan. Entries are dropped as
         * files are deleted.
         */
        internal val lastUsageDates: MutableMap<File, Long> = Collections.synchronizedMap(HashMap())
        private var mThread: Thread = Thread(Runnable {
            // listFiles gives null when the directory is missing or unreadable, leaving both
            // totals at zero.
            val files = this.cacheDir.listFiles(FilenameFilter { dir, filename -> filename.startsWith(CACHE_PREFIX) })
            if (files != null) {
                var size: Long = 0
                var count = 0
                for (file in files) {
                    size += file.length()
                    count += 1
                    lastUsageDates[file] = file.lastModified()
                }
                cacheSize.getAndAdd(size)
                cacheCount.getAndAdd(count)
            }
        })

        internal fun getCacheSize(): Long {
            try {
                // Blocks until the initial scan ends. If interrupted, it returns the current
                // total, which may be incomplete.
                mThread?.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            return cacheSize.get()
        }

        internal fun getCacheCount(): Int {
            try {
                mThread?.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            return cacheCount.get()
        }

        init {
            // Runs after mThread's initializer because it is declared later, so the scan starts as
            // soon as the manager is constructed.
            mThread?.start()
        }

        internal fun clear(): Boolean {
            try { mThread.join() } catch (e: InterruptedException) { e.printStackTrace() }
            val files = cacheDir.listFiles(FilenameFilter { dir, filename -> filename.startsWith(CACHE_PREFIX) })
            var allSuccess = true
            // Having nothing to delete counts as success.
            if (files == null || files.size == 0) {
                return allSuccess
            }
            for (f in files) {
                val fileLength = f.length()
                val fileSuccess = f.delete()
                // A failed delete leaves that file's size and count in the totals and makes the
                // result false.
                if (!fileSuccess) {
                    allSuccess = false
                } else {
                    cacheSize.addAndGet(-fileLength)
                    cacheCount.addAndGet(-1)
                    lastUsageDates.remove(f)
                }
            }
            // The totals are reset to zero only when every delete succeeded.
            if (allSuccess) {
                // clear the map anyway
                lastUsageDates.clear()
                cacheSize.set(0)
                cacheCount.set(0)
            }
            return allSuccess
        }

        private fun getFileIfExists(key: String): File? {
            // The file name is the prefix plus the key's hashCode: key "a" (hash 97) maps to
            // "cdu97". Keys with equal hash codes share one file.
            val f = File(cacheDir, CACHE_PREFIX + key.hashCode())
            return if (!f.exists()) {
                null
            } else f
        }

        private fun put(file: File) {
            cacheCount.addAndGet(1)
            cacheSize.addAndGet(file.length())
            while (cacheCount.get() > countLimit || cacheSize.get() > sizeLimit) {
                cacheSize.addAndGet(-removeOldest())
                cacheCount.addAndGet(-1)
            }
        }

        private fun removeOldest(): Long {
            if (lastUsageDates.isEmpty()) {
                return 0
            }
            var oldestUsage: Long? = java.lang.Long.MAX_VALUE
            var mostLongUsedFile: File? = null
            synchronized(lastUsageDates) {
                val entries = lastUsageDates.entries
                for (entry in entries) {
                    val lastValueUsage = entry.value
                    if (lastValueUsage < oldestUsage!!) {
                        oldestUsage = lastValueUsage
                        mostLongUsedFile = entry.key
                    }
                }
            }

            var fileSize: Long = 0
            if (mostLongUsedFile != null) {
                val fileLength = mostLongUsedFile!!.length()
                if (mostLongUsedFile!!.delete()) {
                    fileSize = fileLength
                    lastUsageDates.remove(mostLongUsedFile)
                }
            }
            return fileSize
        }

        internal fun removeByKey(key: String): Boolean {
            // Waits for the scan so the subtraction applies to complete totals.
            try { mThread.join() } catch (e: InterruptedException) { e.printStackTrace() }
            val file = getFileIfExists(key)
            if (file != null) {
                val fileLength = file.length()
                val fileSuccess = file.delete()
                if (!fileSuccess) {
                    return false
                } else {
                    cacheSize.addAndGet(-fileLength)
                    cacheCount.addAndGet(-1)
                    lastUsageDates.remove(file)
                }
            }
            return true
        }
    }

    companion object {

        const val IMAGE_CACHE_DIR = "Images"

        /**
         * Prefix a file name must carry to be seen by the scan, clear and remove.
         */
        private val CACHE_PREFIX = "cdu"
        private val DEFAULT_MAX_SIZE = java.lang.Long.MAX_VALUE
        private val DEFAULT_MAX_COUNT = Integer.MAX_VALUE

        private val ROOT_CACHE_NAME = "RootCache"

        private var mContext: Context? = null
        private lateinit var mRootCacheDir: File
        /**
         * Holds the result of mkdirs, which is false if the root directory couldn't be created.
         */
        private var mHasRootCacheDir = false

        //用来管理多个缓存实例
        private val CACHE_MAP = HashMap<String, CacheDiskHelper>()

        /**
         * Must run before getInstance, which reads the lateinit mRootCacheDir. BaseApp calls it
         * from onCreate.
         */
        fun init(context: Context) {
            mContext = context
            mRootCacheDir = File(context.cacheDir, ROOT_CACHE_NAME)
            mHasRootCacheDir = if (!mRootCacheDir.exists()) {
                mRootCacheDir.mkdirs()
            } else {
                true
            }
        }

        /**
         * The same directory with different limits yields separate instances.
         */
        fun getInstance(cacheDir: String, maxSize: Long = DEFAULT_MAX_SIZE, maxCount: Int = DEFAULT_MAX_COUNT): CacheDiskHelper {
            val dir = File(mRootCacheDir, cacheDir)

            // E.g. RootCache/Images with default limits gives its absolute path followed by
            // "-9223372036854775807-2147483647".
            val key = dir.absolutePath + "-" + maxSize + "-" + maxCount
            // The lookup and the creation step both lock on the class object, so concurrent
            // callers get one instance per key.
            var diskCache: CacheDiskHelper? = synchronized(CacheDiskHelper::class.java) { CACHE_MAP[key] }
            if (diskCache == null) {
                // On a miss, the map is checked again inside the lock before creating an
                // instance.
                synchronized(CacheDiskHelper::class.java) {
                    diskCache = CACHE_MAP[key]
                    if (diskCache == null) {
                        diskCache = CacheDiskHelper(dir, key, maxSize, maxCount)
                        CACHE_MAP[key] = diskCache!!
                    }
                }
            }
            return diskCache!!
        }
    }
}
