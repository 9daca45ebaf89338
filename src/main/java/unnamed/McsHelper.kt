/*
 * Static helpers for an MCS integration, plus one animation. The companion packs floats into a
 * long, skips stream bytes, and counts combinations through binomialCoefficient. It also builds
 * sign-in data from HnAccountManager with an app id chosen by environment, and logs under three
 * mutable flags that are read on every call. The instance side gives AnimationBuilder a slide-in
 * animator.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import java.io.IOException
import java.io.InputStream
import com.google.android.exoplayer2.util.Assertions

class McsHelper : AnimationBuilder {
    companion object {
        /**
         * Shared mutable switches, read on each log call. When mcsLogEnabled is false, all three
         * log methods stay silent whatever the other two hold.
         */
        @JvmField
        var mcsLogEnabled = true // MCS 日志总开关
        @JvmField
        var logEnabled = true // 日志开关
        @JvmField
        var debugLogEnabled = true // 调试日志开关

        @JvmStatic
        fun packFloats(f1: Float, f2: Float): Long {
            val v1 = java.lang.Float.floatToRawIntBits(f1)
            val v2 = java.lang.Float.floatToRawIntBits(f2)
            // f1's bits fill the high half and f2's the low half. The mask stops f2's sign
            // extension from overwriting the high half: packFloats(0f, -0f) gives 0x80000000, not
            // 0xFFFFFFFF80000000.
            return (v2.toLong() and 0xFFFFFFFFL) or (v1.toLong() shl 32)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun skipFully(`in`: InputStream, byteCount: Long) {
            var byteCount = byteCount
            Assertions.checkArgument(byteCount >= 0)
            // When skip reports zero or less, one read() either advances a byte or detects the
            // end, which then returns quietly with fewer bytes skipped.
            while (byteCount > 0) {
                val toSkip = `in`.skip(byteCount)
                if (toSkip <= 0) {
                    if (`in`.read() == -1) return
                    byteCount--
                } else {
                    byteCount -= toSkip
                }
            }
        }

        @JvmStatic
        fun countSequences(sequences: IntArray, allowableErrors: Int, includeFixedMutations: Boolean): Int {
            var count = 0
            var totalNucleotides = 0
            for (n in sequences) {
                totalNucleotides += n
            }

            val numberSequences = sequences.size
            var sequenceMask = 0
            var i = 0
            // 逐段累加各长度对应的组合数
            while (i < numberSequences - 1) {
                val sequenceBit = 1 shl i
                sequenceMask = sequenceMask or sequenceBit

                var seqLength = 1
                while (seqLength < sequences[i]) {
                    val allowableNucleotideErrors = totalNucleotides - seqLength
                    val remainingSequences = numberSequences - i
                    val leadingSubstitutions = remainingSequences - 2
                    var fixedMutation = binomialCoefficient(allowableNucleotideErrors - 1, leadingSubstitutions)
                    // sequenceMask holds only the current bit during each element's first length
                    // and is 0 afterwards, so this correction applies from the second length on.
                    if (includeFixedMutations && sequenceMask == 0) {
                        val otherSequences = remainingSequences - 1
                        if (allowableNucleotideErrors - otherSequences >= otherSequences) {
                            fixedMutation -= binomialCoefficient(
                                allowableNucleotideErrors - remainingSequences,
                                leadingSubstitutions
                            )
                        }
                    }
                    // With more than two elements left, terms for each mutLoc above
                    // allowableErrors are subtracted, scaled by the number of elements after i;
                    // with exactly two left, one is subtracted if over the limit.
                    if (remainingSequences - 1 > 1) {
                        var leadingErrors = 0
                        var mutLoc = allowableNucleotideErrors - leadingSubstitutions
                        while (mutLoc > allowableErrors) {
                            leadingErrors += binomialCoefficient(
                                allowableNucleotideErrors - mutLoc - 1,
                                remainingSequences - 3
                            )
                            mutLoc--
                        }
                        fixedMutation -= leadingErrors * (numberSequences - 1 - i)
                    } else if (allowableNucleotideErrors > allowableErrors) {
                        fixedMutation--
                    }
                    count += fixedMutation
                    seqLength++
                    sequenceMask = sequenceMask and sequenceBit.inv()
                }
                // The inner loop leaves seqLength at sequences[i] when that is at least 1, so this
                // removes the element just handled.
                totalNucleotides -= seqLength
                i++
            }
            return count
        }

        @JvmStatic
        fun binomialCoefficient(n: Int, k: Int): Int {
            val upper = n
            var lower = k
            var difference = upper - lower
            if (difference > lower) {
                val temp = lower
                lower = difference
                difference = temp
            }

            var numerator = 1
            var denominator = 1
            var i = n
            while (i > lower) {
                numerator *= i
                if (denominator <= difference) {
                    numerator /= denominator++
                }
                i--
            }

            while (denominator <= difference) {
                numerator /= denominator++
            }
            return numerator
        }

        @JvmStatic
        fun getScopes(): Array<String?> {
            return arrayOf<String?>(
                "openid",
                CommonUtils.getStringRes(R.string.SCOPE_ACCOUNT_BASEPROFILE, "getString(...)"),
                CommonUtils.getStringRes(R.string.SCOPE_ACCOUNT_COUNTRY, "getString(...)"),
                CommonUtils.getStringRes(R.string.SCOPE_ACCOUNT_BIRTHDAY, "getString(...)"),
                CommonUtils.getStringRes(R.string.SCOPE_ACCOUNT_GENDER, "getString(...)"),
                CommonUtils.getStringRes(R.string.SCOPE_PHONE_NUMBER, "getString(...)"),
                CommonUtils.getStringRes(R.string.SCOPE_EMAIL, "getString(...)")
            )
        }

        @JvmStatic
        fun createSignInAccount(): HonorSignInAccount {
            // The access token is null when accountModel has no current value.
            return HonorSignInAccount(
                getAppId(),
                HnAccountManager.getNickName(),
                HnAccountManager.accountModel.value?.accessToken
            )
        }

        @JvmStatic
        fun getAppId(): String {
            return if (AppContextHolder.getEnvironment() == "dev" || AppContextHolder.getEnvironment() == "sit") "YOUR_TEST_APP_ID" else "YOUR_APP_ID"
        }

        @JvmStatic
        fun logInfo(message: String?) {
            // logInfo and logWarning behave identically, both writing through
            // CommonUtils.logError.
            if (logEnabled && mcsLogEnabled) {
                CommonUtils.logError("MCS-->", message, "mcssdk---")
            }
        }

        @JvmStatic
        fun logDebug(message: String?) {
            val message = "MCS-->" + message
            // Gated by debugLogEnabled instead of logEnabled, and written at debug level through
            // android.util.Log.
            if (debugLogEnabled && mcsLogEnabled) {
                Log.d("mcssdk---", message)
            }
        }

        @JvmStatic
        fun logWarning(message: String?) {
            if (logEnabled && mcsLogEnabled) {
                CommonUtils.logError("MCS-->", message, "mcssdk---")
            }
        }
    }

    override fun getAnimatorSet(targetView: View): Array<Animator> {
        // Starts one root-view width to the right and eases to 0 over 400 ms. The width is read at
        // call time, so an unlaid-out root (width 0) gives no visible slide.
        val slideAnim = ObjectAnimator.ofFloat(
            targetView,
            "translationX",
            targetView.rootView.width.toFloat(),
            0f
        )
        slideAnim.setDuration(400)
        slideAnim.setInterpolator(DecelerateInterpolator(1.8f))
        return arrayOf(slideAnim)
    }
}
