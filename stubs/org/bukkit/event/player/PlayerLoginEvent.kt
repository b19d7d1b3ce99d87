// Stand-in for Bukkit's login event.
package org.bukkit.event.player

import org.bukkit.entity.Player

class PlayerLoginEvent(val player: Player) {
    enum class Result { KICK_BANNED }

    var message: String? = null

    /**
     * Result is ignored here, unlike Bukkit.
     */
    fun disallow(result: Result, message: String) {
        this.message = message
    }
}
