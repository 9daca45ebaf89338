package com.dorbebex.health.library.account.repository.network.response

import java.lang.reflect.Constructor
import unnamed.ec1
import unnamed.ob1
import unnamed.se3
import unnamed.tu1
import unnamed.yb1

class TokenInfoBeanJsonAdapter(
  moshi: tu1
) : ob1<TokenInfoBean>() {
  /**
   * Read loop branch numbers follow this order: 0 userId, 1 at, 2 rt.
   */
  private val options: yb1.a = yb1.a.a("userId", "at", "rt")

  private val stringAdapter: ob1<String?> = moshi.c(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<TokenInfoBean>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TokenInfoBean)"

  override fun a(reader: yb1): TokenInfoBean {
    var userId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    // Each read clears one bit: userId bit 0, at bit 1, rt bit 2.
    var mask0 = -1
    reader.b()
    while (reader.j()) {
      when (reader.G(options)) {
        0 -> {
          userId = stringAdapter.a(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          accessToken = stringAdapter.a(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          refreshToken = stringAdapter.a(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.L()
          reader.N()
        }
      }
    }
    reader.h()
    // 0xfffffff8 means all three bits are cleared. For example, a missing rt leaves 0xfffffffc and
    // refreshToken takes its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present - invoke the constructor directly.
      TokenInfoBean(
          userId = userId,
          accessToken = accessToken,
          refreshToken = refreshToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor = constructorRef ?: TokenInfoBean::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          se3.c
          ).also { constructorRef = it }
      // The mask marks which parameters take their defaults, and null fills the last parameter.
      constructor.newInstance(userId, accessToken, refreshToken, mask0, null)
    }
  }

  /**
   * Output key order matches the read options, and a null value is rejected.
   */
  override fun f(writer: ec1, value: TokenInfoBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("userId")
    stringAdapter.f(writer, value.userId)
    writer.l("at")
    stringAdapter.f(writer, value.accessToken)
    writer.l("rt")
    stringAdapter.f(writer, value.refreshToken)
    writer.j()
  }
}
