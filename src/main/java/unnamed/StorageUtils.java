/*
 * Static helpers for an SQLite event store: ContentValues builders for state columns, builders
 * that return a Pair of SQL text and its bound String arguments, and a table-name builder. It also
 * has lenient string parsers, React Native helpers that open a content or http URI as a stream and
 * pick an empty request body, and an AES key builder that derives a PBE key from three hex parts
 * and a salt, with a matching CBC decryptor. As a FrameCache it stores nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;

public final class StorageUtils implements FrameCache {
  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  /**
   * Sets _state and stamps _uTime with the current wall time; only state 1 records this process's
   * pid in _sPId, and any other state resets _sPId to 0.
   */
  public static ContentValues createStateValues(int newState) {
    ContentValues values = new ContentValues();
    values.put("_state", Integer.valueOf(newState));
    values.put("_uTime", Long.valueOf(System.currentTimeMillis()));
    if (newState == 1) {
      values.put("_sPId", Long.valueOf(ProcessIdentity.getInstance().pid));
    } else {
      values.put("_sPId", (Integer) 0);
    }
    return values;
  }

  /**
   * Elements must be Strings; the result is an SQL string with one placeholder per element, for
   * ["a","b"] ending "IN (?,?) GROUP BY _eIdsId", paired with {"a","b"}.
   */
  public static Pair buildCountQuery(@NonNull LinkedList linkedList) {
    int size = linkedList.size();
    String[] strArr = new String[size];
    StringBuilder append =
        new StringBuilder("SELECT _eIdsId,COUNT(*) as totalCount FROM events WHERE ")
            .append("_eIdsId")
            .append(" IN (");
    for (int i = 0; i < size; i++) {
      strArr[i] = (String) linkedList.get(i);
      append.append("?").append(i == size - 1 ? ")" : ",");
    }
    return Pair.create(append.append(" GROUP BY ").append("_eIdsId").toString(), strArr);
  }

  /**
   * A _dataState of 1 is the value buildTagCountQuery filters out with "!= 1".
   */
  public static ContentValues createDataStateValues() {
    ContentValues values = new ContentValues();
    values.put("_dataState", (Integer) 1);
    return values;
  }

  /**
   * Returns the instance already stored in the set that equals item, not item itself; the contains
   * check skips the linear scan when there is no match.
   */
  public static Object findInSet(HashSet set, IdentifiedItem item) {
    if (!set.isEmpty() && set.contains(item)) {
      for (Object element : set) {
        if (Objects.equals(element, item)) {
          return element;
        }
      }
    }
    return null;
  }

  public static String buildAnalyticsTableName(@NonNull String baseName) {
    StringBuilder sb = StringBuilderUtils.of("hianalytics_", baseName);
    // A non-blank appId is appended trimmed and followed by "_", so it separates tables per appId.
    String region = DatabaseConfigHolder.instance.config.appId;
    if (region != null && region.trim().length() > 0) {
      sb.append(region.trim()).append("_");
    }
    String processName = AppContextHolder.getProcessName();
    // A blank process name falls back to the package name, or "" without a context; otherwise
    // colons become underscores, so "app:push" yields "app_push".
    if (processName.trim().length() <= 0) {
      Context context = AppContextHolder.getContext();
      processName = context == null ? "" : context.getPackageName();
    } else {
      processName = processName.replace(":", "_");
    }

    sb.append(processName);
    return sb.toString();
  }

  /**
   * Elements are stringified with String.valueOf, so [5, 9] gives ("_id IN (?,?)", {"5","9"}); the
   * text has no WHERE keyword and is meant as a selection clause.
   */
  public static Pair buildIdInQuery(@NonNull LinkedList linkedList) {
    int size = linkedList.size();
    StringBuilder sb = new StringBuilder("_id IN ").append("(");
    String[] strArr = new String[size];
    for (int i = 0; i < size; i++) {
      strArr[i] = String.valueOf(linkedList.get(i));
      sb.append("?").append(i == size - 1 ? ")" : ",");
    }

    String sql = sb.toString();
    return Pair.create(sql, strArr);
  }

  /**
   * Counts and sums _size per tag type, excluding rows whose _dataState is 1; a null list entry is
   * bound as "0".
   */
  public static Pair buildTagCountQuery(@NonNull List list) {
    int size = list.size();
    String[] strArr = new String[size];
    StringBuilder append =
        new StringBuilder(
                "SELECT _eTtId,COUNT(*) as totalCount,SUM(_size) as totalSize FROM events WHERE ")
            .append("_dataState")
            .append(" != 1 AND ")
            .append("_eTtId")
            .append(" IN (");
    for (int i = 0; i < size; i++) {
      IdentifiedItem tagTypeInfo = (TagTypeInfo) list.get(i);
      strArr[i] = String.valueOf(tagTypeInfo == null ? 0L : tagTypeInfo.id);
      append.append("?").append(i == size - 1 ? ")" : ",");
    }
    return Pair.create(append.append(" GROUP BY ").append("_eTtId").toString(), strArr);
  }

  @NonNull
  public static LinkedList buildBatchedQueries(@NonNull LinkedList keyList) {
    int size = keyList.size();
    LinkedList singleKeys = new LinkedList();
    LinkedList rangeValues = new LinkedList();
    if (size < 10) {
      Iterator iterator = keyList.iterator();
      while (iterator.hasNext()) {
        final IdentifiedItem item = (IdentifiedItem) iterator.next();
        singleKeys.add(item == null ? "0" : String.valueOf(item.id));
      }
    } else {
      LinkedList pairs = PairGrouper.groupPairs(keyList);
      if (pairs.size() <= 0) {
        Iterator iterator = keyList.iterator();
        while (iterator.hasNext()) {
          final IdentifiedItem item = (IdentifiedItem) iterator.next();
          singleKeys.add(item == null ? "0" : String.valueOf(item.id));
        }
      } else {
        Iterator it = pairs.iterator();
        while (it.hasNext()) {
          final Pair pair = (Pair) it.next();
          if (Objects.equals(pair.first, pair.second)) {
            singleKeys.add((String) pair.first);
          } else {
            rangeValues.add(pair);
          }
        }
      }
    }

    Pair pair = Pair.create(rangeValues, singleKeys);
    LinkedList list = new LinkedList();
    int rangeCount = ((List) pair.first).size();
    int singleCount = ((List) pair.second).size();
    // Each range costs two arguments: 250 ranges plus 150 singles need 650, which splits into
    // chunks of 600 and 50.
    int remaining = rangeCount * 2 + singleCount;
    if (remaining <= 0) {
      list.add(Pair.create(null, null));
    } else {
      int rangeIndex = 0;
      int singleIndex = 0;
      // Each statement takes at most 600 bound arguments
      while (remaining > 0) {
        // Ranges are placed before singles and 600 is even, so no range is ever split across
        // chunks and every args array ends up completely filled.
        int chunkSize = Math.min(remaining, 600);
        remaining -= chunkSize;
        String[] args = new String[chunkSize];
        StringBuilder where = new StringBuilder();

        int i = 0;
        boolean hasPrev = false;

        // Add ranges
        while (rangeIndex < rangeCount && i + 2 <= chunkSize) {
          if (hasPrev) {
            where.append(" OR ");
          }
          Pair r = (Pair) ((List) pair.first).get(rangeIndex);
          args[i++] = (String) r.first;
          args[i++] = (String) r.second;
          where.append("_id").append(" BETWEEN ? AND ?");
          rangeIndex++;
          hasPrev = true;
        }

        // Add singles
        boolean inClause = false;
        while (singleIndex < singleCount && i + 1 <= chunkSize) {
          if (!inClause) {
            if (hasPrev) {
              where.append(" OR ");
            }
            where.append("_id IN(");
            inClause = true;
          }
          args[i++] = (String) ((List<?>) pair.second).get(singleIndex);
          where.append("?").append(singleIndex == singleCount - 1 || i == chunkSize ? ")" : ",");
          singleIndex++;
          hasPrev = true;
        }

        list.add(Pair.create(where.toString(), args));
      }
    }

    return list;
  }

  public static RequestBody createEmptyBody(String method) {
    // Only POST, PUT and PATCH get an empty body, because OkHttp rejects those methods without a
    // body; every other method gets null.
    if (!method.equals("POST") && !method.equals("PUT") && !method.equals("PATCH")) {
      return null;
    }
    return RequestBody.create(null, EmptyBody.CONTENT);
  }

  @Nullable
  public static InputStream openContentInputStream(
      ReactApplicationContext reactContext, String uriString) {
    try {
      Uri uri = Uri.parse(uriString);
      // Any scheme starting with "http", including https, is downloaded to a temp file first;
      // other URIs go through the ContentResolver. Any exception, including a missing scheme, is
      // logged and turns into null.
      if (uri.getScheme().startsWith("http")) {
        return copyUriToTempFile(reactContext, uri);
      }
      return reactContext.getContentResolver().openInputStream(uri);
    } catch (Exception e) {
      BridgeListener.log(6, "ReactNative", "Could not retrieve file for contentUri " + uriString, e);
      return null;
    }
  }

  public static FileInputStream copyUriToTempFile(ReactApplicationContext reactContext, Uri uri)
      throws IOException {
    File tempFile =
        File.createTempFile(
            "RequestBodyUtil", "temp", reactContext.getApplicationContext().getCacheDir());
    // The cache-dir temp file is only removed when the JVM exits, so repeated downloads accumulate
    // until then.
    tempFile.deleteOnExit();
    InputStream inputStream = new URL(uri.toString()).openStream();
    FileInputStream fileInputStream;
    try {
      ReadableByteChannel channel = Channels.newChannel(inputStream);
      try {
        FileOutputStream stream = new FileOutputStream(tempFile);
        try {
          // transferFrom with Long.MAX_VALUE keeps reading until the download stream ends, copying
          // all of it into the temp file.
          stream.getChannel().transferFrom(channel, 0L, Long.MAX_VALUE);
          // The FileInputStream is opened before the writer and network streams are closed, and it
          // is returned to the caller, who must close it. Each enclosing block closes its own
          // resource on failure and attaches close errors as suppressed.
          fileInputStream = new FileInputStream(tempFile);
        } catch (Throwable th) {
          try {
            stream.close();
          } catch (Throwable th2) {
            th.addSuppressed(th2);
          }
          throw th;
        }
        stream.close();
      } catch (Throwable th) {
        try {
          channel.close();
        } catch (Throwable th2) {
          th.addSuppressed(th2);
        }
        throw th;
      }
      channel.close();
    } catch (Throwable th) {
      try {
        inputStream.close();
      } catch (Throwable th2) {
        th.addSuppressed(th2);
      }
      throw th;
    }
    inputStream.close();
    return fileInputStream;
  }

  public static int randomInRange(int min, int max) {
    // Returns a value in [min, max) when max > min; for (5, 10) the result is 5 to 9.
    return min + ((int) (Math.random() * (max - min)));
  }

  /**
   * Returns -1 for null, empty or unparsable input, after logging the parse failure, so "12a"
   * gives -1, the same as parsing "-1".
   */
  public static int parseIntSafe(String s) {
    try {
      if (!TextUtils.isEmpty(s)) {
        return Integer.parseInt(s);
      }
      return -1;
    } catch (Throwable th) {
      SchemaMessages.logFailure(th, new StringBuilder("parseInt fail="), "BasicUtils");
      return -1;
    }
  }

  /**
   * Returns 0 for null, empty or unparsable input, indistinguishable from a parsed "0".
   */
  public static long parseLongSafe(String s) {
    try {
      if (!TextUtils.isEmpty(s)) {
        return Long.parseLong(s);
      }
      return 0L;
    } catch (Throwable th) {
      SchemaMessages.logFailure(th, new StringBuilder("parseLong fail="), "BasicUtils");
      return 0L;
    }
  }

  public static boolean parseBooleanSafe(String s, boolean z) {
    try {
      if (!TextUtils.isEmpty(s)) {
        // Boolean.parseBoolean never throws: only "true", in any case, gives true, and other text
        // such as "yes" gives false; z is returned only for null or empty input.
        return Boolean.parseBoolean(s);
      }
      return z;
    } catch (Throwable th) {
      SchemaMessages.logFailure(th, new StringBuilder("parseBoolean fail="), "BasicUtils");
      return z;
    }
  }

  public static final String TAG = "AGC_Keys";

  /**
   * Needs non-empty parts, salt and algorithm, a non-negative iterationCount, and all three parts
   * with length keyLength*2. The password is built by shifting each byte of part one left 4, XOR
   * with part two, shifting right 6, XOR with part three, then hex-encoding. The PBE-derived
   * secret, requested at keyLength*8 bits, is rewrapped as an AES key; invalid or null input
   * throws IllegalArgumentException.
   */
  public static SecretKeySpec buildAesKey(AesKeyParams paramsObj)
      throws NoSuchAlgorithmException, InvalidKeySpecException {
    if (paramsObj != null) {
      String firstPart = paramsObj.firstPart;
      boolean emptyFirstPart = TextUtils.isEmpty(firstPart);
      String algorithm = paramsObj.algorithm;
      int keyLength = paramsObj.keyLength;
      String salt = paramsObj.salt;
      String thirdPart = paramsObj.thirdPart;
      String secondPart = paramsObj.secondPart;
      int iterationCount = paramsObj.iterationCount;
      boolean valid = !emptyFirstPart
              && !TextUtils.isEmpty(secondPart)
              && !TextUtils.isEmpty(thirdPart)
              && !TextUtils.isEmpty(salt)
              && firstPart.length() == secondPart.length()
              && secondPart.length() == thirdPart.length()
              && thirdPart.length() == (keyLength * 2)
              && iterationCount >= 0
              && !TextUtils.isEmpty(algorithm);

      if (valid) {
        Log.d(TAG, "build aes key, iterationCount:" + iterationCount);

        byte[] firstBytes = HexUtil.hexToBytes(firstPart);
        byte[] secondBytes = HexUtil.hexToBytes(secondPart);
        byte[] thirdBytes = HexUtil.hexToBytes(thirdPart);

        shiftBytes(firstBytes, -4);
        byte[] mixed = xorBytes(firstBytes, secondBytes);
        shiftBytes(mixed, 6);

        String password = HexUtil.bytesToHex(xorBytes(mixed, thirdBytes));

        SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);
        byte[] saltBytes = HexUtil.hexToBytes(salt);
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), saltBytes, iterationCount, keyLength * 8);
        Key key = factory.generateSecret(keySpec);

        Log.d(TAG, "build aes key end");
        return new SecretKeySpec(key.getEncoded(), "AES");
      }
    }
    throw new IllegalArgumentException("invalid data for generating the key.");
  }

  // Negative shift moves bits left, positive shift moves them right
  public static void shiftBytes(byte[] bytes, int shift) {
    int index = 0;
    while (index < bytes.length) {
      int amount;
      if (shift < 0) {
        amount = shift;

        // Each byte is shifted on its own with no carry into its neighbour; -4 turns 0x1F into
        // 0xF0.
        bytes[index] = (byte) (bytes[index] << -amount);
      } else {
        amount = shift;

        // The byte is sign-extended before shifting, so 6 turns 0x81 (-127) into 0xFE (-2), not
        // 0x02.
        bytes[index] = (byte) (bytes[index] >> amount);
      }

      ++index;
    }
  }

  @NonNull
  public static List filterZeroState(List list) {
    if (list != null && !list.isEmpty()) {
      LinkedList arrayList = new LinkedList();
      Iterator it = list.iterator();
      while (it.hasNext()) {
        DataItem item = (DataItem) it.next();
        if (item.state == 0) {
          arrayList.add(item);
        }
      }

      return arrayList;
    }
    return Collections.emptyList();
  }

  public static byte[] decryptAes(SecretKeySpec secretKey, byte[] payload)
      throws GeneralSecurityException {
    if (secretKey == null) {
      throw new NullPointerException("key or cipherText must not be null.");
    }

    // Byte 0 is skipped, bytes 1 to 16 are the IV, and the ciphertext starts at offset 17, so a
    // 49-byte payload decrypts 32 bytes. Mode 2 is Cipher.DECRYPT_MODE.
    byte[] iv = Arrays.copyOfRange(payload, 1, 17);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    IvParameterSpec ivSpec = new IvParameterSpec(iv);
    cipher.init(2, secretKey, ivSpec);
    return cipher.doFinal(payload, iv.length + 1, payload.length - iv.length - 1);
  }

  public static byte[] xorBytes(byte[] arr1, byte[] arr2) {
    // Length mismatch throws; equal lengths produce a new array, leaving both inputs unchanged.
    if (arr1.length != arr2.length) {
      throw new IllegalArgumentException("left and right must be the same length.");
    } else {
      byte[] result = new byte[arr1.length];
      for (int i = 0; i < arr1.length; ++i) {
        result[i] = (byte) (arr1[i] ^ arr2[i]);
      }
      return result;
    }
  }

  @NonNull
  public static LinkedList buildBatchedQueriesFrom(@NonNull List list) {
    // Copies any List into a LinkedList so it can share buildBatchedQueries.
    return buildBatchedQueries(new LinkedList(list));
  }

  /**
   * Examples: "app:push" gives "push"; a name equal to the package, or an empty name, gives
   * "main"; "other" or "app:" with a trailing colon is returned whole.
   */
  public static String extractProcessSuffix(String processName) {
    String result = "main";
    if (!TextUtils.isEmpty(processName)) {
      int index = processName.lastIndexOf(":");
      if (index >= 0 && index < processName.length() - 1) {
        result = processName.substring(index + 1);
      } else {
        Context context = AppContextHolder.getContext();
        String packageName = context == null ? "" : context.getPackageName();
        if (!processName.equals(packageName)) {
          result = processName;
        }
      }
    }
    return result;
  }

  /**
   * Linear search that returns the first entry with a matching id, or null when none matches or
   * the list is empty.
   */
  public static TagTypeInfo findTagTypeById(List list, long id) {
    int size = list.size();
    int index = -1;
    if (size > 0) {
      int i = 0;
      while (true) {
        if (i >= size) {
          break;
        }
        if (((TagTypeInfo) list.get(i)).id == id) {
          index = i;
          break;
        }
        i++;
      }
    } else {
      SdkLogger.logDebug("StoreUtils", "findTagTypeIndexByID empty list");
    }

    return index < 0 ? null : (TagTypeInfo) list.get(index);
  }

  /**
   * No frames are kept: clear, putFrame and replaceFrame do nothing, every getter returns null and
   * hasFrame is always false.
   */
  @Override
  public void clear() {
  }

  @Override
  public CachedFrame getBackFrame() {
    return null;
  }

  @Override
  public CachedFrame getBitmap(int index) {
    return null;
  }

  @Override
  public boolean hasFrame(int index) {
    return false;
  }

  @Override
  public void putFrame(int index, CachedFrame frame) {
  }

  @Override
  public void replaceFrame(int index, CachedFrame frame) {
  }

  @Override
  public CachedFrame getFrontFrame() {
    return null;
  }
}
