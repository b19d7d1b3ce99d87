// Stand-in for Bukkit's player, with an offline-mode id.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.Bukkit

class Player(val name: String) {
    val uniqueId: UUID = UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())

    fun kickPlayer(message: String) {
        Bukkit.server.players.remove(name)
        println("$name was kicked: $message")
    }
}
