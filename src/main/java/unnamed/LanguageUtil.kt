/*
 * Resolves a display name for the device's current locale. It builds a lowercase
 * language-script-country tag and looks it up in turn in a per-tag cache, vendor config files, a
 * bundled asset and a fixed system file. findLanguageName does the lookup in each source, falling
 * back from the full tag to shorter prefixes. A name found in any source is cached under the tag
 * together with the app's version code, which also decides whether a cached zh-tw entry is used.
 */
package unnamed

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object LanguageUtil {
    /**
     * Returns the value of the first key matching the tag or one of its prefixes, compared
     * case-insensitively; e.g. "zh-hant-cn" tries "zh-hant-cn", then "zh-hant", then "zh". A null
     * map gives null. When two keys differ only by case, HashMap iteration order decides which
     * value is returned.
     */
    @JvmStatic
    fun findLanguageName(languageTag: String, hashMap: HashMap<String, String>?): String? {
        if (hashMap != null) {
            val parts = languageTag.split("-")
            // Try the full tag first, then ever shorter prefixes of it
            for (end in parts.indices.reversed()) {
                val prefix = parts.subList(0, end + 1).joinToString("-")
                for (key in hashMap.keys) {
                    if (key.equals(prefix, ignoreCase = true)) {
                        return hashMap[key]
                    }
                }
            }
        }
        return null
    }

    /** The language code of the default locale, e.g. "bo". */
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun resolveLanguageName(): String? {
        // Appends a hyphen after each non-empty part and then drops the last one; e.g. language
        // zh, script Hans, country CN gives "zh-hans-cn", and a locale without a script gives
        // "zh-cn".
        val stringBuffer = StringBuffer()
        val language = Locale.getDefault().language.lowercase(Locale.ENGLISH)
        if (!TextUtils.isEmpty(language)) {
            stringBuffer.append(language)
            stringBuffer.append("-")
        }
        val script = Locale.getDefault().script.lowercase(Locale.ENGLISH)
        if (!TextUtils.isEmpty(script)) {
            stringBuffer.append(script)
            stringBuffer.append("-")
        }
        val country = Locale.getDefault().country.lowercase(Locale.ENGLISH)
        if (!TextUtils.isEmpty(country)) {
            stringBuffer.append(country)
            stringBuffer.append("-")
        }
        if (stringBuffer.isNotEmpty()) {
            stringBuffer.deleteCharAt(stringBuffer.length - 1)
        }
        AppLogger.logWarn(
            "HnLanguageUtil",
            "language " + language + " " + script + " " + country
        )
        val languageRegex = stringBuffer.toString()
        AppLogger.logWarn("HnLanguageUtil", LogMessageBuilder.build("languageRegex ", languageRegex))
        // The tag itself is the cache key, so each locale keeps its own cached name.
        var languageName: String? = SpUtils.getInstance().getString(languageRegex, null)
        // A cached zh-tw entry is ignored while no version code has been stored
        if (SpUtils.getInstance().getString("versionCode", null) == null && languageRegex == "zh-tw") {
            languageName = null
        }
        if (languageName != null) {
            AppLogger.logWarn(
                "HnLanguageUtil",
                "getchached languageName susscess $languageRegex $languageName"
            )
            return languageName
        }
        val configPaths: MutableList<String> = ArrayList()
        try {
            // Asks a vendor configuration-policy class, through reflection, for every copy of the
            // language list file; if the class or method is missing, the exception is logged and
            // the path list stays empty.
            val clazz = Class.forName("com.hihonor.android.cust.HwCfgFilePolicy")
            @Suppress("UNCHECKED_CAST")
            val fileList = clazz.getMethod(
                "getCfgFileList",
                String::class.java,
                Int::class.javaPrimitiveType
            ).invoke(clazz.newInstance(), "xml/hnouc_languagelist.xml", 0) as List<File>
            for (file in fileList) {
                configPaths.add(file.canonicalPath)
            }
        } catch (e: Exception) {
            AppLogger.logDebug("HnLanguageUtil", "get config file path error")
        }
        val hashMap: HashMap<String, String> = HashMap()
        // Maps from later paths overwrite earlier ones for equal keys, so the last listed file
        // wins.
        for (path in configPaths) {
            val languageMap = ConfigFileParser.parseFile(path)
            if (languageMap != null) {
                hashMap.putAll(languageMap)
            }
        }
        val systemLanguageName: String? = findLanguageName(languageRegex, hashMap)
        // Stays 1 if the package lookup fails, and that 1 is then cached as the version code.
        var versionCode = 1L
        if (systemLanguageName != null) {
            AppLogger.logWarn(
                "HnLanguageUtil",
                "getSystem languageName susscess $languageRegex $systemLanguageName"
            )
            val context = AppContextHolder.getContext()
            val packageManager = context.packageManager
            try {
                val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode needs API level 28 or later.
                versionCode = packageInfo.longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogger.logDebug(
                    "getAppVersionCode",
                    "getAppVersionCode  NameNotFoundException:" + AppLogger.describeError(e)
                )
            }
            val versionCodeText = versionCode.toString()
            // Caching the name together with the version code lets the next call return it from
            // the cache without reading any file.
            SpUtils.putString(
                SpUtils.getInstance(),
                languageRegex,
                systemLanguageName
            )
            SpUtils.putString(
                SpUtils.getInstance(),
                "versionCode",
                versionCodeText
            )
            return systemLanguageName
        }
        val assetName: String = "hnouc_languagelist.xml"
        var assetMap: HashMap<String, String>? = null
        if (!TextUtils.isEmpty(assetName)) {
            var inputStream: InputStream? = null
            try {
                val resources = AppContextHolder.getContext().resources
                inputStream = resources.assets.open(assetName)
                assetMap = ConfigFileParser.parseStream(inputStream)
                // The finally block closes the stream again when opening or parsing throws, so a
                // failure leaves no open asset.
                inputStream.close()
            } catch (e: Exception) {
                AppLogger.logDebugMessage(e.message)
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    AppLogger.logDebugMessage(e.message)
                }
            }
        }
        // assetMap stays null when the asset is missing or cannot be parsed, and this lookup then
        // returns null.
        val assetLanguageName: String? = findLanguageName(languageRegex, assetMap)
        if (assetLanguageName != null) {
            AppLogger.logWarn(
                "HnLanguageUtil",
                "getAssetFile languageName susscess $languageRegex $assetLanguageName"
            )
            val context2 = AppContextHolder.getContext()
            val packageManager2 = context2.packageManager
            try {
                val packageInfo2 = packageManager2.getPackageInfo(context2.packageName, 0)
                versionCode = packageInfo2.longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogger.logDebug(
                    "getAppVersionCode",
                    "getAppVersionCode  NameNotFoundException:" + AppLogger.describeError(
                        e
                    )
                )
            }
            val versionCodeText2 = versionCode.toString()
            SpUtils.putString(
                SpUtils.getInstance(),
                languageRegex,
                assetLanguageName
            )
            SpUtils.putString(
                SpUtils.getInstance(),
                "versionCode",
                versionCodeText2
            )
            return assetLanguageName
        }
        // Last source: a fixed system path, tried only after the cache, the config files and the
        // asset have all failed.
        val defaultLanguageName: String? = findLanguageName(
            languageRegex,
            ConfigFileParser.parseFile("/system/magic/base/xml/hnouc_languagelist.xml")
        )
        // Same caching step as the two sources above.
        if (defaultLanguageName != null) {
            AppLogger.logWarn(
                "HnLanguageUtil",
                "getDefaultPath languageName susscess $languageRegex $defaultLanguageName"
            )
            val context3 = AppContextHolder.getContext()
            val packageManager3 = context3.packageManager
            try {
                val packageInfo3 = packageManager3.getPackageInfo(context3.packageName, 0)
                versionCode = packageInfo3.longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogger.logDebug(
                    "getAppVersionCode",
                    "getAppVersionCode  NameNotFoundException:" + AppLogger.describeError(e)
                )
            }
            val versionCodeText3 = versionCode.toString()
            SpUtils.putString(
                SpUtils.getInstance(),
                languageRegex,
                defaultLanguageName
            )
            SpUtils.putString(
                SpUtils.getInstance(),
                "versionCode",
                versionCodeText3
            )
            return defaultLanguageName
        }
        // No source matched, so nothing is cached and the next call searches every source again.
        return null
    }
}
