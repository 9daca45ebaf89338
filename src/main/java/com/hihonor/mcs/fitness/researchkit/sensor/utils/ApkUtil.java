/*
 * Computes SHA-256 fingerprints of an installed package's signing certificates as uppercase hex
 * and checks a fixed package against a fingerprint stored as a string resource.
 * checkHealthSignature calls getPackageSignature, which hashes each signer with getSignature and
 * formats the result with toHexString. Any failed lookup yields null, which the check treats as a
 * mismatch.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.hihonor.mcs.fitness.researchkit.R;
import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 获取APK签名信息
 */
public class ApkUtil {
    private static final String TAG = ApkUtil.class.getSimpleName();
    /**
     * Indexed by nibble value, so the output uses uppercase letters.
     */
    private static final char[] HEX_DIGITS =
        new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    // 校验健康应用apk签名
    public static boolean checkHealthSignature(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "checkHealthSignature failed, context is null");
            return false;
        }
        String pkgName = "com.hihonor.health";
        ArrayList<String> signatures = getPackageSignature(context, pkgName);
        String healthSignature = context.getString(R.string.health_signature);
        // Passes if any one of the package's signers matches; the comparison is exact and
        // case-sensitive, so the resource must hold uppercase hex.
        if (signatures == null || !signatures.contains(healthSignature)) {
            LogUtil.e(TAG, "checkHealthSignature failed, signature not match");
            return false;
        }
        LogUtil.i(TAG, "checkHealthSignature success");
        return true;
    }

    /**
     * 获取签名
     */
    public static ArrayList<String> getPackageSignature(Context context, String packageName) {
        if (context == null) {
            LogUtil.w(TAG, "null context");
            return null;
        }
        if (packageName == null) {
            LogUtil.w(TAG, "null packageName");
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.w(TAG, "null PackageManager");
            return null;
        }
        Signature[] signatures = null;
        PackageInfo packageInfo;
        try {
            // GET_SIGNING_CERTIFICATES and the signingInfo field require API level 28 or higher.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo == null) {
                LogUtil.w(TAG, "null package info");
                return null;
            }
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                // getApkContentsSigners returns the certificates that sign the current APK, not
                // the earlier keys in its rotation history.
                signatures = signingInfo.getApkContentsSigners();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "getPackageSignature NameNotFoundException");
        }

        if (signatures == null || signatures.length == 0) {
            LogUtil.w(TAG, "null sign info");
            return null;
        }
        // get signature for each
        ArrayList<String> signs = new ArrayList<>();
        for (Signature sig : signatures) {
            if (sig != null) {
                // Each certificate's encoded bytes are hashed, and the 32-byte digest becomes 64
                // hex characters.
                signs.add(ApkUtil.toHexString(ApkUtil.getSignature(sig.toByteArray(), "SHA-256")));
            }
        }
        return signs;
    }

    /**
     * 获取签名
     */
    public static byte[] getSignature(byte[] source, String algo) {
        // If the algorithm is unknown, this empty array is returned, and toHexString turns it into
        // an empty string that matches no fingerprint.
        byte[] signature = new byte[0];
        try {
            MessageDigest md = MessageDigest.getInstance(algo);
            md.reset();
            md.update(source);
            signature = md.digest();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "no algo supported");
        }
        return signature;
    }

    /**
     * 16进制
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte val : bytes) {
            // Masking first prevents sign extension: byte 0xAB (-85) & 0xF0 is 0xA0, which shifts
            // to 10 for 'A', and & 0x0F gives 11 for 'B'.
            result.append(HEX_DIGITS[(val & 0xF0) >> 4]).append(HEX_DIGITS[val & 0x0F]);
        }
        return result.toString();
    }
}
