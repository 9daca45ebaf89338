package com.hihonor.serialization.tson

import android.util.Xml
import com.hihonor.serialization.bytes.data.ByteOrder
import com.hihonor.serialization.bytes.data.SerializationException
import com.hihonor.serialization.bytes.text.HexString
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/** JSON to TLV bytes and back through Tson, as health data is packed for a device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TsonTest {
    private val schema = """
        <tson>
          <struct tag="1" key="sample">
            <int32 tag="2" key="steps"/>
            <uint8 tag="3" key="level"/>
            <string tag="4" key="name"/>
            <boolean tag="5" key="ok"/>
            <bytes tag="6" key="raw"/>
            <uint64 tag="7" key="big"/>
            <double tag="8" key="rate" byte_order="little_endian"/>
            <struct tag="9" key="inner">
              <int16 tag="1" key="x"/>
            </struct>
          </struct>
        </tson>
    """.trimIndent()

    private fun parser(): XmlPullParser =
        Xml.newPullParser().apply { setInput(StringReader(schema)) }

    private val tson = Tson.Builder().setDefaultOrder(ByteOrder.BIG_ENDIAN).create()

    @Test
    fun jsonRoundTripsThroughTlv() {
        val json = JSONObject(
            """{"sample":{"steps":12345,"level":200,"name":"走路","ok":true,"raw":"AQID",
            "big":"18446744073709551615","rate":72.5,"inner":{"x":-3}}}"""
        )
        val bytes = tson.fromJsonString(json.toString(), parser())
        val back = JSONObject(tson.toJsonString(bytes, parser())).getJSONObject("sample")
        assertEquals(12345, back.getInt("steps"))
        assertEquals(200, back.getInt("level"))
        assertEquals("走路", back.getString("name"))
        assertTrue(back.getBoolean("ok"))
        assertEquals("AQID", back.getString("raw"))
        assertEquals("18446744073709551615", back.getString("big"))
        assertEquals(72.5, back.getDouble("rate"), 0.0)
        assertEquals(-3, back.getJSONObject("inner").getInt("x"))
    }

    @Test
    fun encodesStructAsTaggedLengthValueAndSkipsMissingKeys() {
        val bytes = tson.fromJsonString("""{"sample":{"steps":1}}""", parser())
        assertEquals("81 06 02 04 00 00 00 01", HexString().delimiter(" ").toHexString(bytes))
    }

    @Test
    fun valueOutOfRangeFails() {
        val e = assertThrows(SerializationException::class.java) {
            tson.fromJsonString("""{"sample":{"level":300}}""", parser())
        }
        assertTrue(e.message!!.contains("out of range"))
    }
}
