/*
 * Caches canonical strings in a 4096-slot table, one string per slot, indexed by the low bits of a
 * hash the caller supplies. A hit needs equal hash, length and characters and returns the cached
 * string. On a collision a new uninterned string is returned and the slot keeps its first
 * occupant. An empty slot is filled with the interned string. The constructor seeds slots before
 * any lookup.
 */
package unnamed;

public final class StringInterner {

  public final String[] table;

  public StringInterner() {
    table = new String[mask + 1];

    internSubstring(0, 4, 1185263, "");
    String line = StringUtils3.DEFAULT_TEXT;
    // Seeds the default text's slot using its own hashCode.
    internSubstring(0, line.length(), line.hashCode(), line);
  }

  public final int mask = 4095;

  public final String internChars(int start, int length, int hash, char[] chars) {
    // hash & 4095 keeps the low 12 bits, so a hash of 8195 maps to slot 3.
    int index = hash & mask;
    String cached = table[index];
    if (cached != null) {
      boolean match = true;
      // Hash and length are compared first, which skips the character loop for most mismatches.
      if (hash != cached.hashCode() || length != cached.length()) {
        match = false;
      }
      for (int i = 0; i < length && match; ++i) {
        if (chars[start + i] != cached.charAt(i)) {
          match = false;
          break;
        }
      }
      if (match) {
        return cached;
      } else {
        // The slot is not replaced, so the first string stored there stays cached.
        return new String(chars, start, length);
      }
    }

    cached = new String(chars, start, length).intern();
    table[index] = cached;
    return cached;
  }

  public final String internSubstring(int start, int length, int hash, String str) {
    int index = hash & mask;
    String cached = table[index];
    if (cached != null) {
      boolean match = true;
      // With equal lengths, startsWith at offset start means the substring equals the cached
      // string.
      if (hash != cached.hashCode() || length != cached.length() || !str.startsWith(cached, start)) {
        match = false;
      }
      if (match) {
        return cached;
      } else {
        char[] chars = new char[length];
        str.getChars(start, start + length, chars, 0);
        cached = new String(chars);
        return cached;
      }
    }

    // Only a real substring is copied; a call spanning the whole string interns str itself.
    if (length != str.length()) {
      char[] chars = new char[length];
      str.getChars(start, start + length, chars, 0);
      str = new String(chars);
    }
    cached = str.intern();
    table[index] = cached;
    return cached;
  }
}
