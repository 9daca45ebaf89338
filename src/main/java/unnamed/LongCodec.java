/*
 * Converts long values to and from JSON. write emits a Long as a number, or as null when the value
 * is absent. deserialize turns an integer, a decimal, an object or any other parsed value into a
 * Long, or into an AtomicLong when that type is requested. The shared INSTANCE holds no state.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

public final class LongCodec
  implements ObjectWriter, Deserializer
{
  public static final LongCodec INSTANCE = new LongCodec();
  
  public LongCodec() {}
  
  @Override
  public final int getFastMatchToken()
  {
    // Returns 2, the same token code that deserialize reads directly as a long.
    return 2;
  }
  
  @Override
  public final void write(FilterContext paramFilterContext, Object paramObject1, Object paramObject2, Type paramType, int paramInt)
    throws IOException
  {
    JsonWriter2 localJsonWriter2 = paramFilterContext.writer;
    if (paramObject1 == null)
    {
      // Passing WriteNullNumberAsZero lets the writer's setting decide how an absent number is
      // written.
      localJsonWriter2.writeNull(SerializerFeature.WriteNullNumberAsZero);
      return;
    }
    long l = ((Long)paramObject1).longValue();
    localJsonWriter2.writeLong(l);
    // When WriteClassName is on and the declared type is neither Long nor long, a value such as 5,
    // which fits in an int, gets an 'L' suffix. A value such as 3000000000 lies outside int range
    // and is written without it.
    if (localJsonWriter2.isEnabled(SerializerFeature.WriteClassName) && (l <= 2147483647L) && (l >= -2147483648L) && (paramType != Long.class) && (paramType != Long.TYPE)) {
      // 'L'
      localJsonWriter2.write(76);
    }
  }
  
  @Override
  public final <T> T deserialize(JsonTextParser paramParser, Type paramType, Object paramObject)
  {
    JsonTokenizer tokenizer = paramParser.tokenizer;
    Number number;
    Long value;
    try
    {
      int token = tokenizer.token();
      // Token 2 is read with longValue. Token 3 goes through decimalValue and decimalToLong, and
      // the tokenizer advances only after that conversion.
      if (token == 2)
      {
        long l = tokenizer.longValue();
        tokenizer.nextToken(16);
        value = l;
        number = value;
      }
      else if (token == 3)
      {
        value = TypeConverter.decimalToLong(tokenizer.decimalValue());
        number = value;
        tokenizer.nextToken(16);
      }
      else
      {
        // Token 12 is parsed into a JsonMap and cast to Long, and any other token is parsed
        // generically and cast. Only these two branches can produce null, and then null is
        // returned.
        if (token == 12)
        {
          JsonMap jsonMap = new JsonMap(true);
          paramParser.parseObject(jsonMap, null);
          value = TypeConverter.castToLong(jsonMap);
          number = value;
        }
        else
        {
          value = TypeConverter.castToLong(paramParser.parse(null));
          number = value;
        }
        if (number == null) {
          return null;
        }
      }
    }
    catch (Exception e)
    {
      // Any failure while reading or converting is wrapped, with paramObject appended to the
      // message.
      throw new JsonFormatException(StringUtils.concat("parseLong error, field : ", paramObject), e);
    }
    // An AtomicLong is built from the parsed value only when paramType is AtomicLong.class;
    // otherwise the number is returned as T through an unchecked cast.
    return paramType == AtomicLong.class ? (T) new AtomicLong(value.longValue()) : (T) number;
  }
}
