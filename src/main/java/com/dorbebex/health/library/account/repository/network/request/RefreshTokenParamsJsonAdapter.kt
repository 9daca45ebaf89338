package com.dorbebex.health.library.account.repository.network.request

import java.lang.reflect.Constructor
import unnamed.ec1
import unnamed.ob1
import unnamed.se3
import unnamed.tu1
import unnamed.yb1

class RefreshTokenParamsJsonAdapter(moshi: tu1) : ob1<RefreshTokenParams>() {
    private val options: yb1.a = yb1.a.a("userId", "rt")

    private val longAdapter: ob1<Long?> =
        moshi.c(Long::class.javaObjectType, emptySet(), "userId")

    private val stringAdapter: ob1<String?> =
        moshi.c(String::class.java, emptySet(), "refreshToken")

    /**
     * Looked up once and reused; concurrent first calls may each look it up, and either stored
     * result works.
     */
    @Volatile
    private var constructorRef: Constructor<RefreshTokenParams>? = null

    override fun a(reader: yb1): RefreshTokenParams {
        var userId: Long? = null
        var refreshToken: String? = null
        // Bit 0 tracks userId and bit 1 tracks "rt". Both present: -1 and ~1 and ~2 = -4, which is
        // ~0x3. Only "rt" present: -3, so userId keeps its declared default.
        var mask0 = -1
        reader.b()
        while (reader.j()) {
            when (reader.G(options)) {
                -1 -> {
                    reader.L()
                    reader.N()
                }

                0 -> {
                    userId = longAdapter.a(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    refreshToken = stringAdapter.a(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.h()
        return if (mask0 == 0x3.inv()) {
            RefreshTokenParams(userId, refreshToken)
        } else {
            // Fall back to the synthetic defaults constructor for fields absent from the JSON
            val localConstructor = constructorRef ?: RefreshTokenParams::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, se3.c
            ).also { constructorRef = it }
            localConstructor.newInstance(userId, refreshToken, mask0, null)
        }
    }

    override fun f(writer: ec1, value: RefreshTokenParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("userId")
        longAdapter.f(writer, value.userId)
        // The field refreshToken goes out under "rt", the same key the options list reads.
        writer.l("rt")
        stringAdapter.f(writer, value.refreshToken)
        writer.j()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenParams)"
}
