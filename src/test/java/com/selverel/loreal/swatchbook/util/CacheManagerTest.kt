/*
 * Checks under Robolectric that CacheManager evicts older cached entries once their total passes
 * ten megabytes, writing entries directly and reading them back by URL.
 */
package com.selverel.loreal.swatchbook.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Names each entry by the MD5 hash of the URL, yet the reads below pass the plain URL, so
     * readFileContent is expected to hash it the same way.
     */
    private fun write(url: String, content: String) = CacheManager.writeFile(context, HashUtils.hashMD5(url), content)

    @Test
    fun responsesPastTenMegabytesEvictTheOldest() {
        val big = "x".repeat(5_500_000)
        write("http://127.0.0.1/a", big)
        write("http://127.0.0.1/b", big)
        // 11 MB are cached now: the next write first drops the oldest entries (both, fewer than 9).
        assertEquals(big.length, CacheManager.readFileContent(context, "http://127.0.0.1/a")?.length)

        write("http://127.0.0.1/c", "{}")

        assertNull(CacheManager.readFileContent(context, "http://127.0.0.1/a"))
        assertNull(CacheManager.readFileContent(context, "http://127.0.0.1/b"))
        assertEquals("{}", CacheManager.readFileContent(context, "http://127.0.0.1/c"))
    }
}
