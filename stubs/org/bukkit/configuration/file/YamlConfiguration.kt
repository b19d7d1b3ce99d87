// Stand-in for Bukkit's YAML configuration, on SnakeYAML.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.Yaml

class YamlConfiguration {
    private val root = mutableMapOf<String, Any?>()

    private fun get(path: String) = path.split(".").fold<String, Any?>(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    fun set(path: String, value: Any?) {
        val keys = path.split(".")
        var section = root
        for (key in keys.dropLast(1)) section = section.getOrPut(key) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
        if (value == null) section.remove(keys.last()) else section[keys.last()] = value
    }

    fun getLong(path: String, def: Long) = (get(path) as? Number)?.toLong() ?: def

    fun getString(path: String, def: String?) = get(path)?.toString() ?: def

    /**
     * Unlike Bukkit, this does not create parent folders.
     */
    fun save(file: File) = file.writeText(Yaml().dumpAsMap(root))

    companion object {
        // A missing file throws here, whereas Bukkit returns an empty configuration.
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            Yaml().load<Map<String, Any?>?>(file.readText())?.let { root.putAll(it) }
        }
    }
}
