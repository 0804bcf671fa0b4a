package com.selverel.loreal.swatchbook

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app from its launcher under Robolectric against the backend
 * stand-in, prints each screen it opens and writes its screenshot under target/screens. Not a test: its
 * name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val host = AppHost(File("target/screens"))
        host.start()
        try {
            host.launch(System.getProperty("app.seconds", "15").toLong())
        } finally {
            host.stop()
        }
    }
}
