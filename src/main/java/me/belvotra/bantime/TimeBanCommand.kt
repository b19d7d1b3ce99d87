/*
 * Handles /timeban by turning an amount and unit into milliseconds, storing an absolute expiry per
 * player UUID in bans.yml and kicking the online target. The companion functions reopen that file
 * on every call, so the command and the login listener share state only through it.
 */
package me.belvotra.bantime

import java.io.File
import java.util.UUID
import org.bukkit.Bukkit
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class TimeBanCommand(private val plugin: JavaPlugin) : CommandExecutor {

    /**
     * The companion functions rebuild this same path from plugin.dataFolder.
     */
    private val banFile: File = File(plugin.dataFolder, "bans.yml")

    init {
        if (!banFile.exists()) {
            banFile.parentFile.mkdirs()
            banFile.createNewFile()
        }
    }

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (args.size != 3) {
            sender.sendMessage("§cUsage: /timeban <player> <amount> <s|m|h|d>")
            return true
        }

        // Only online players resolve, since the target is kicked; each error path returns true so
        // Bukkit sends no usage text.
        val target: Player = Bukkit.getPlayer(args[0]) ?: return sender.sendMessage("§cPlayer not found.").let { true }
        val amount = args[1].toLongOrNull() ?: return sender.sendMessage("§cInvalid amount.").let { true }
        if (amount <= 0) return sender.sendMessage("§cInvalid amount.").let { true }

        val unit = args[2].lowercase()
        // Example: amount 2 with unit h gives 2 * 60 * 60_000 = 7,200,000 ms.
        val duration: Long = when (unit) {
            "s" -> amount * 1000
            "m" -> amount * 60_000
            "h" -> amount * 60 * 60_000
            "d" -> amount * 24 * 60 * 60_000
            else -> return sender.sendMessage("§cInvalid unit. Use s, m, h, or d.").let { true }
        }

        // An absolute epoch time, compared directly against the clock at login.
        val until = System.currentTimeMillis() + duration
        saveBan(target.uniqueId, target.name, until)

        target.kickPlayer("You are banned for ${formatDuration(duration)}.")
        sender.sendMessage("§a${target.name} banned for ${formatDuration(duration)}.")
        return true
    }

    /**
     * Reloads the file first so entries changed by removeBan are kept when saving.
     */
    private fun saveBan(uuid: UUID, name: String, until: Long) {
        val config = YamlConfiguration.loadConfiguration(banFile)
        config.set("$uuid.name", name)
        config.set("$uuid.until", until)
        config.save(banFile)
    }

    companion object {
        fun getBanInfo(plugin: JavaPlugin, uuid: UUID): Pair<String, Long>? {
            val file = File(plugin.dataFolder, "bans.yml")
            if (!file.exists()) return null
            val config = YamlConfiguration.loadConfiguration(file)
            // -1 marks a missing key, so this UUID has no ban.
            val until = config.getLong("$uuid.until", -1)
            if (until == -1L) return null
            return Pair(config.getString("$uuid.name", "Unknown") ?: "Unknown", until)
        }

        fun removeBan(plugin: JavaPlugin, uuid: UUID) {
            val file = File(plugin.dataFolder, "bans.yml")
            if (!file.exists()) return
            val config = YamlConfiguration.loadConfiguration(file)
            // Nulling the UUID section drops both name and until.
            config.set(uuid.toString(), null)
            config.save(file)
        }

        /**
         * Truncates to whole seconds and skips zero parts: 90,061,000 ms gives 1d 1h 1m 1s,
         * 3,600,000 gives 1h, and under one second gives an empty string.
         */
        fun formatDuration(millis: Long): String {
            var seconds = millis / 1000
            val days = seconds / 86400
            seconds %= 86400
            val hours = seconds / 3600
            seconds %= 3600
            val minutes = seconds / 60
            seconds %= 60

            return buildString {
                if (days > 0) append("${days}d ")
                if (hours > 0) append("${hours}h ")
                if (minutes > 0) append("${minutes}m ")
                if (seconds > 0) append("${seconds}s")
            }.trim()
        }
    }
}
