package com.dorbebex.health.library.account.repository.network.response

import java.lang.reflect.Constructor
import unnamed.ec1
import unnamed.ob1
import unnamed.se3
import unnamed.tu1
import unnamed.yb1

class AccountCenterUserInfoJsonAdapter(
  moshi: tu1
) : ob1<AccountCenterUserInfo>() {
  /**
   * Each name's index in this list is its branch number in the read loop, so reordering breaks the
   * mapping.
   */
  private val options: yb1.a = yb1.a.a("gender", "birthDate")

  private val stringAdapter: ob1<String?> = moshi.c(String::class.java, emptySet(),
      "gender")

  @Volatile
  private var constructorRef: Constructor<AccountCenterUserInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AccountCenterUserInfo)"

  override fun a(reader: yb1): AccountCenterUserInfo {
    var gender: String? = null
    var birthDate: String? = null
    // All bits start set. Reading gender clears bit 0 and reading birthDate clears bit 1.
    var mask0 = -1
    reader.b()
    while (reader.j()) {
      when (reader.G(options)) {
        0 -> {
          gender = stringAdapter.a(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          birthDate = stringAdapter.a(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.L()
          reader.N()
        }
      }
    }
    reader.h()
    // 0xfffffffc means both bits are cleared. For example, gender alone leaves 0xfffffffe, so
    // birthDate takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters present - invoke the constructor directly.
      AccountCenterUserInfo(
          gender = gender,
          birthDate = birthDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor = constructorRef ?: AccountCenterUserInfo::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          se3.c
          ).also { constructorRef = it }
      constructor.newInstance(gender, birthDate, mask0, null)
    }
  }

  /**
   * Written names must match the read options for the output to parse back.
   */
  override fun f(writer: ec1, value: AccountCenterUserInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("gender")
    stringAdapter.f(writer, value.gender)
    writer.l("birthDate")
    stringAdapter.f(writer, value.birthDate)
    writer.j()
  }
}
