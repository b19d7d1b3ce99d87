/*
 * Wires the timeban command and a login listener; on each login the player's stored expiry is read
 * from the ban file, entry is refused while it lies ahead, and expired entries are deleted.
 */
package me.belvotra.bantime

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerLoginEvent
import org.bukkit.plugin.java.JavaPlugin

class Bantime : JavaPlugin(), Listener {

    override fun onEnable() {
        getCommand("timeban")?.setExecutor(TimeBanCommand(this))
        server.pluginManager.registerEvents(this, this)
    }

    @EventHandler
    fun onPlayerLogin(event: PlayerLoginEvent) {
        val uuid = event.player.uniqueId
        // Null means the file holds no expiry for this UUID, so login proceeds.
        val banData = TimeBanCommand.getBanInfo(this, uuid) ?: return

        val until = banData.second
        val now = System.currentTimeMillis()
        if (until > now) {
            val remaining = until - now
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned for another ${TimeBanCommand.formatDuration(remaining)}.")
        } else {
            TimeBanCommand.removeBan(this, uuid)
        }
    }

    override fun onDisable() {

    }
}
