package com.dorbebex.health.library.account.repository.network.request

import java.lang.reflect.Constructor
import unnamed.ec1
import unnamed.ob1
import unnamed.se3
import unnamed.tu1
import unnamed.yb1

class GetTokenParamsJsonAdapter(moshi: tu1) : ob1<GetTokenParams>() {
    private val options: yb1.a = yb1.a.a("code")

    private val stringAdapter: ob1<String?> =
        moshi.c(String::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<GetTokenParams>? = null

    override fun a(reader: yb1): GetTokenParams {
        var code: String? = null
        // Every bit starts set and reading a field clears its bit, so mask0 ends as ~0x1 (-2) only
        // when "code" was present.
        var mask0 = -1
        reader.b()
        while (reader.j()) {
            when (reader.G(options)) {
                -1 -> {
                    reader.L()
                    reader.N()
                }

                0 -> {
                    code = stringAdapter.a(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.h()
        // When every field was read the primary constructor is called directly; otherwise the set
        // bit makes the defaults constructor use the declared default.
        return if (mask0 == 0x1.inv()) {
            GetTokenParams(code)
        } else {
            // Fall back to the synthetic defaults constructor for fields absent from the JSON
            val localConstructor = constructorRef ?: GetTokenParams::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, se3.c
            ).also { constructorRef = it }
            localConstructor.newInstance(code, mask0, null)
        }
    }

    override fun f(writer: ec1, value: GetTokenParams?) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("code")
        stringAdapter.f(writer, value.code)
        writer.j()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetTokenParams)"
}
