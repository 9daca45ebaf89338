/*
 * Loads member_config.json from assets, lays the section named by the current environment over the
 * "common" section, and flattens the result into configMap as strings. A call clears the map and
 * refills it, so configMap reflects the latest load.
 */
package unnamed

import com.google.gson.JsonParser
import com.hihonor.membercard.McSingle
import java.io.InputStreamReader

class MemberConfigLoader {

    val configMap: LinkedHashMap<String, String> = linkedMapOf()

    fun loadConfig() {
        val context = McSingle.application
        val stream = context.getAssets().open("member_config.json")
        val configRoot = InputStreamReader(stream).use { JsonParser.parseReader(it) }.getAsJsonObject()
        val common = configRoot.getAsJsonObject("common")
        val section = configRoot.getAsJsonObject(McSingle.config.env)
        // entries of the selected section override the common ones
        section?.asMap()?.forEach { (envKey, envConfig) ->
            common?.add(envKey, envConfig)
        }
        configMap.clear()
        common?.asMap()?.forEach { (key, element) ->
            configMap[key] = element.asString
        }
        McCardLogger.logWithArgs("LocalCardLoader", "[MemConfig]: $configMap")
    }

}
