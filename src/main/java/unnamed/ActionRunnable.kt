package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.camera.core.ImageCapture
import androidx.room.RoomTrackingLiveData

import com.hihonor.android.support.ui.SupportStartActivity
import com.hihonor.membercard.ui.webview.McCommonWebMemberGroupAcitivity
import com.hihonor.uikit.hwsearchview.widget.HwSearchView

/**
 * Each kind expects its own target type, and a wrong target throws ClassCastException. Any kind
 * other than 0 to 4 is treated as a CommonBottomTipDialog.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val t = target as ImageCaptureConfig
                ImageCapture.f(t)
            }

            1 -> {
                val t = target as RoomTrackingLiveData<*>
                RoomTrackingLiveData.a(t)
            }

            2 -> {
                target as SupportStartActivity
                val userInfo = CacheDirProvider.userInfo
                if (userInfo != null) {
                    val token = userInfo.getToken()
                    val userId = CacheDirProvider.userInfo!!.getUserId()
                    // TextUtils.isEmpty also covers null, so a missing package name skips
                    // verification without logging.
                    if (!TextUtils.isEmpty(GlobalConfig.packageName)) {
                        val api = ApiFactory.create(
                            GlobalConfig.packageName
                        )
                        if (api != null) {
                            val call = api.authVerification(userId, token)
                            // Any exception from the call or from reading the code is caught and
                            // only logged. This includes a null code from !! or a non-numeric code
                            // from toInt().
                            try {
                                val response = call.execute()
                                Log.i("SupportStartActivityTag", "resp = ${response.body}")
                                // A null body ends run() without notifying the callback.
                                val body = response.body ?: return
                                // 21707 / 21708 时通知鉴权回调
                                if (body.getCode()!!.toInt() == 21707 || body.getCode()!!.toInt() == 21708) {
                                    // The callback is invoked only when one is set. A callback of
                                    // another type throws ClassCastException, which the catch
                                    // below logs.
                                    CacheDirProvider.authCallback?.let { (it as AuthCallbackHandler).onAuthInvalid() }
                                }
                            } catch (e: Exception) {
                                Log.i("SupportStartActivityTag", "authVerification error = $e")
                            }
                        }
                    }
                } else {
                    Log.i("SupportStartActivityTag", "userinfo is nul")
                }
            }

            3 -> {
                val target = target as McCommonWebMemberGroupAcitivity
                McCommonWebMemberGroupAcitivity.invokeSetActionBarColor(target)
            }

            4 -> {
                val t = target as HwSearchView
                HwSearchView.f(t)
            }

            else -> {
                // 其余情况：CommonBottomTipDialog 保存/取消按钮的布局检测
                val t = target as CommonBottomTipDialog
                // If either button's text is ellipsized, the buttons are stacked vertically.
                // Otherwise the three-child layout is used.
                if (t.getBinding().tvCancel.isButtonTextEllipsized(t.getBinding().llCancelAndSave) || t.getBinding().tvSave.isButtonTextEllipsized(t.getBinding().llCancelAndSave)){
                    t.getBinding().llCancelAndSave.stackTwoChildrenVertically()
                } else {
                    t.getBinding().llCancelAndSave.arrangeThreeChildren()
                }
            }
        }
    }
}
