package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicBoolean

/** The HttpDns record (TencentDnsResolver and LocalDnsResolver build it as ConfigItem). */
typealias DnsRecord = ConfigItem

/** The HttpDns cache kept in the dns_data table (InitManager's name for it). */
typealias DnsCacheStore = DnsCacheHelper

typealias DnsDbHelper = DnsDatabaseHelper

/**
 * HttpDns: the process-wide resolver that InitManager.initNetwork sets up once (the cache and the
 * DnsConfig's resolvers, default-resolver switch, hosts and reporter) and the HTTP clients' DNS
 * (SystemDnsResolver) asks.
 */
class AppComponents {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    var context: Context? = null

    lateinit var dnsManager: DnsManager

    /** What InitManager builds for the DnsManager. */
    class DnsConfig(builder: Builder) {
        @JvmField val useDefaultResolver: Boolean = builder.useDefaultResolver
        @JvmField val dataReporter: DataReporter? = builder.dataReporter
        @JvmField val dnsResolvers: List<DnsResolver> = builder.dnsResolvers
        @JvmField val configHosts: List<String> = builder.configHosts

        class Builder {
            @JvmField var useDefaultResolver = true
            @JvmField var dataReporter: DataReporter? = null
            @JvmField var dnsResolvers: List<DnsResolver> = emptyList()
            @JvmField var configHosts: List<String> = emptyList()

            fun setDnsResolver(resolvers: List<DnsResolver>) = apply { dnsResolvers = resolvers }

            /** Leaves the system resolver out: only the resolvers set here answer. */
            fun disableDefaultDnsResolver() = apply { useDefaultResolver = false }

            /** The hosts that HttpDns resolves; any other host is left to the system resolver. */
            fun setConfigHosts(vararg hosts: String) = apply { configHosts = hosts.toList() }

            fun setDataReporter(reporter: DataReporter) = apply { dataReporter = reporter }

            fun build() = DnsConfig(this)
        }
    }

    companion object {
        @JvmField
        val instance = AppComponents()
    }
}

/** Receives the HttpDns events (NetworkInfoReporter logs them). */
class DataReporter

/**
 * Resolves the configured hosts: a fresh record from the cache, else the resolvers in their order
 * (then the system resolver unless it is disabled), caching what they answer; when none answers,
 * an expired record of the cache still serves.
 */
class DnsManager(private val dnsCache: DnsCache?) {
    @JvmField var useDefaultResolver = true
    @JvmField var dataReporter: DataReporter? = null
    @JvmField var dnsResolvers: List<DnsResolver> = emptyList()
    @JvmField var configHosts: List<String> = emptyList()

    /** The record of [host], or null when HttpDns does not resolve it or nothing answers. */
    fun lookup(host: String): ConfigItem? {
        if (host !in configHosts) {
            return null
        }
        val cached = try {
            dnsCache?.findModule(host)
        } catch (e: Exception) {
            AppLog.error("HttpDns", "[lookup] cache: " + e.message)
            null
        }
        if (cached != null && cached.ips.isNotEmpty() && cached.isFresh(System.currentTimeMillis())) {
            return cached
        }
        val resolvers = if (useDefaultResolver) dnsResolvers + LocalDnsResolver() else dnsResolvers
        for (resolver in resolvers) {
            val record = resolver.lookup(host)
            if (record != null && record.ips.isNotEmpty()) {
                dnsCache?.setModules(listOf(record))
                return record
            }
        }
        return cached?.takeIf { it.ips.isNotEmpty() }
    }
}

/** The in-memory HttpDns cache, used when the database cache can't be opened. */
object MemoryDnsCache {
    @JvmField
    val instance: DnsCache = MemoryDnsRecordStore.Holder.instance
}

/** The open dns_data database that DnsCacheHelper reads and writes. */
enum class DnsDatabase {
    INSTANCE;

    @JvmField val opened = AtomicBoolean(false)
    @JvmField var database: SQLiteDatabase? = null

    /** Stores (or replaces) the row of the record's host. */
    fun save(record: DnsRecord) {
        val db = database ?: return
        val values = ContentValues().apply {
            put("host", record.host)
            put("ips", record.ips.joinToString(";"))
            put("dns_type", record.dnsType)
            put("ttl", record.ttl)
            put("dns_server_ip", record.dnsServerIp)
            put("modify_time", record.modifyTime)
        }
        try {
            db.insertWithOnConflict(DnsDatabaseHelper.DATA_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: Exception) {
            LogHelper.w("DnsDao", "save: " + e.message)
        }
    }
}

/** Hash functions by the order that DnsCacheHelper.hmacAlgorithmName keys on. */
enum class HashType { UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512 }

/** How a gesture handler sees a view's touch rules and its children's drawing order. */
interface GestureViewHelper {
    fun getPointerEventsConfig(view: View): Int
    fun isClippingChildren(view: ViewGroup): Boolean
    fun getChildInDrawingOrderAt(parent: ViewGroup, index: Int): View
}
