/*
 * Formats a decoded field of size 84 as a header part, a value part and, unless the packed date
 * holds one fixed value, a bracketed label followed by a two-digit year, month and day read from
 * the last 16 positions.
 */
package unnamed;

public final class DateTimeValue extends BaseEncoder {

  public final String label;

  public final String prefix;

  public DateTimeValue(DecodeContext context, String prefix, String label) {
    super(context);
    this.label = label;
    this.prefix = prefix;
  }

  @Override
  public final String format() throws CachedException {
    if (data.size != 84)
      throw CachedException.getInstance();
    StringBuilder stringBuilder = new StringBuilder();
    appendHeaderValue(stringBuilder, 8);
    appendPartValue(stringBuilder, 48, 20);
    // packed date: day in the low five bits, above it months counted from year zero
    int packedDate = reader.extractNumericValue(68, 16);
    // The date is omitted only when the packed value equals 38400; e.g. 24261 gives months 758,
    // year 63, month 2 + 1 = 3 and day 5, appending "(label)630305".
    if (packedDate != 38400) {
      stringBuilder.append('(').append(label).append(')');
      int months = packedDate / 32;
      appendDateTime(stringBuilder, months / 12);
      appendDateTime(stringBuilder, months % 12 + 1);
      appendDateTime(stringBuilder, packedDate % 32);
    } 
    return stringBuilder.toString();
  }

  /**
   * Values from 0 to 9 get a leading zero, so 7 becomes "07"; values of 100 or more are printed in
   * full.
   */
  private void appendDateTime(StringBuilder stringBuilder, int dateTime) {
    if (dateTime / 10 == 0)
      stringBuilder.append('0'); 
    stringBuilder.append(dateTime);

  }

  @Override
  public final void appendPart(StringBuilder sb, int periods) {
    // The quotient keeps the digits above the low five, e.g. 1234567 gives "(prefix12)".
    sb.append('(').append(prefix).append(periods / 100000).append(')');
  }

  @Override
  public final int toPartValue(int value) {
    // The remainder keeps the low five digits, so 1234567 gives 34567, the part that appendPart's
    // quotient drops.
    return value % 100000;
  }
}
