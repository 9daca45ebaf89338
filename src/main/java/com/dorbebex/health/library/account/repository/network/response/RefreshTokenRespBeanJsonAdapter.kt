package com.dorbebex.health.library.account.repository.network.response

import java.lang.reflect.Constructor
import unnamed.ec1
import unnamed.ob1
import unnamed.se3
import unnamed.tu1
import unnamed.yb1

class RefreshTokenRespBeanJsonAdapter(
  moshi: tu1
) : ob1<RefreshTokenRespBean>() {
  /**
   * The wire name "at" maps to accessToken, and read branch numbers follow this list.
   */
  private val options: yb1.a = yb1.a.a("at")

  private val stringAdapter: ob1<String?> = moshi.c(String::class.java, emptySet(),
      "accessToken")

  @Volatile
  private var constructorRef: Constructor<RefreshTokenRespBean>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenRespBean)"

  override fun a(reader: yb1): RefreshTokenRespBean {
    var accessToken: String? = null
    // Bit 0 starts set and is cleared once "at" has been read.
    var mask0 = -1
    reader.b()
    while (reader.j()) {
      when (reader.G(options)) {
        0 -> {
          accessToken = stringAdapter.a(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.L()
          reader.N()
        }
      }
    }
    reader.h()
    // Only a present "at" gives 0xfffffffe. Otherwise the mask stays -1 and accessToken takes its
    // default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present - invoke the constructor directly.
      RefreshTokenRespBean(
          accessToken = accessToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor = constructorRef ?: RefreshTokenRespBean::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          se3.c
          ).also { constructorRef = it }
      constructor.newInstance(accessToken, mask0, null)
    }
  }

  override fun f(writer: ec1, value: RefreshTokenRespBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("at")
    stringAdapter.f(writer, value.accessToken)
    writer.j()
  }
}
