/*
 * Exercises the timeban command through Server: each test gets a fresh temporary plugins folder
 * with Steve joined, and run dispatches each line while replies collects what comes back. The
 * login test builds a second Server on the same folder to check that bans persist.
 */
package me.belvotra.bantime

import kotlin.io.path.createTempDirectory
import kotlin.test.*
import org.bukkit.Server
import org.bukkit.command.CommandSender

class BantimeTest {
    private val folder = createTempDirectory().toFile()
    private val server = Server(folder).apply { join("Steve") }
    private val replies = mutableListOf<String>()

    private fun run(vararg lines: String) = lines.forEach { server.dispatch(CommandSender(replies::add), it) }

    @Test
    fun ban() {
        run("timeban Steve 90 m")
        assertEquals(listOf("§aSteve banned for 1h 30m."), replies)
        assertNull(server.players["Steve"])
    }

    @Test
    fun login() {
        run("timeban Steve 90 m")
        val restarted = Server(folder)
        assertTrue(restarted.join("Steve")!!.startsWith("You are banned for another 1h 29m"))
        val bans = folder.resolve("Bantime/bans.yml")
        // Rewrites each stored until to 1 so the ban reads as expired; the next join should then
        // succeed and leave the file empty.
        bans.writeText(bans.readText().replace(Regex("until: \\d+"), "until: 1"))
        assertNull(restarted.join("Steve"))
        assertEquals("{}", bans.readText().trim())
    }

    @Test
    fun argumentErrors() {
        run("timeban Steve 1", "timeban Bob 1 m", "timeban Steve x m", "timeban Steve 0 m", "timeban Steve 5 w")
        val usage = "§cUsage: /timeban <player> <amount> <s|m|h|d>"
        assertEquals(listOf(usage, "§cPlayer not found.", "§cInvalid amount.", "§cInvalid amount.", "§cInvalid unit. Use s, m, h, or d."), replies)
        assertNotNull(server.players["Steve"])
    }

    @Test
    fun formatDuration() = assertEquals("1d 2h 3m 4s", TimeBanCommand.formatDuration(93_784_000))
}
