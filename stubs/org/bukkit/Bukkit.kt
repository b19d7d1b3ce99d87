// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names; main is its console.
package org.bukkit

import java.io.File
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerLoginEvent
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

object Bukkit {
    lateinit var server: Server

    /**
     * Exact, case-sensitive lookup here, unlike Bukkit, which also matches a name prefix ignoring
     * case.
     */
    fun getPlayer(name: String) = server.players[name]
}

class Server(pluginsFolder: File) {
    private val description: Map<String, Any> = Yaml().load(javaClass.getResourceAsStream("/plugin.yml"))
    val dataFolder = File(pluginsFolder, description["name"].toString())
    val commands = (description["commands"] as Map<String, *>).mapValues { Command() }
    val players = mutableMapOf<String, Player>()
    val pluginManager = this
    private val listeners = mutableListOf<Listener>()
    val plugin: JavaPlugin

    init {
        Bukkit.server = this
        plugin = Class.forName(description["main"].toString()).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.onEnable()
    }

    /**
     * The plugin argument is ignored here, whereas Bukkit records it as the owner.
     */
    fun registerEvents(listener: Listener, plugin: JavaPlugin) = listeners.add(listener)

    fun dispatch(sender: CommandSender, line: String) {
        val words = line.split(" ")
        commands[words[0]]?.execute(sender, words[0], words.drop(1).toTypedArray()) ?: sender.sendMessage("Unknown command.")
    }

    fun join(name: String): String? {
        val event = PlayerLoginEvent(Player(name))
        for (listener in listeners) for (method in listener.javaClass.methods) {
            if (method.isAnnotationPresent(EventHandler::class.java)) method.invoke(listener, event)
        }
        if (event.message == null) players[name] = event.player
        return event.message
    }
}

fun main() {
    val server = Server(File("plugins"))
    for (line in generateSequence(::readLine)) {
        val name = line.removePrefix("join ")
        if (name == line) server.dispatch(CommandSender(::println), line)
        else println(server.join(name)?.let { "$name could not join: $it" } ?: "$name joined the game.")
    }
    server.plugin.onDisable()
}
