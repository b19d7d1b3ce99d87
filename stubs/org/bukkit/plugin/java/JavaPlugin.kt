// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java

import org.bukkit.Bukkit

open class JavaPlugin {
    val server = Bukkit.server
    val dataFolder = server.dataFolder

    fun getCommand(name: String) = server.commands[name]

    open fun onEnable() {}

    open fun onDisable() {}
}
