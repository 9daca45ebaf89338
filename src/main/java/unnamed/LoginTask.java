/*
 * Runs an account login through a remote client. Execution looks up the client manager for the
 * context and reports a start event. When the manager reports support, it sends the service type
 * and options with a callback stub. The stub's result is either dropped after an inherited flag is
 * found set, or mapped by handleLoginResult to a CloudAccount array with an index, or to an
 * ErrorStatus. Each branch of handleLoginResult also sends a report carrying the API code, a
 * status number, the time elapsed since construction, the service type and the transaction id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public final class LoginTask extends com.hihonor.cloudservice.honorid.api.b {
  protected String serviceType;
  
  protected Bundle loginOptions;
  
  protected String transId;
  
  private int apiCode;
  
  /**
   * Wall-clock milliseconds at construction; each elapsed time in the reports is measured from
   * this value.
   */
  private long startTime = System.currentTimeMillis();
  
  public LoginTask(Context context, String serviceType, Bundle loginOptions, LoginHandler handler) {
    super(context, handler);
    // Silent sign-in selects a different API code for every report; the option counts as false
    // when absent.
    this.apiCode = loginOptions.getBoolean("silentSignIn", false) ? 907114521 : 907114505;
    this.serviceType = serviceType;
    this.loginOptions = loginOptions;
    // An absent transaction id is reported as an empty string.
    this.transId = loginOptions.getString("bundle_key_transid", "");
  }

  private HnIDCallback createLoginCallback() {
    // Only onResultReceived affects the outcome; the other callbacks either log a fixed message or
    // do nothing.
    return new HnIDCallback.Stub() {
      @Override
      public final void onStatusChanged(int status) {
        HealthLogger.logInfoIfEnabled("LoginTask", "logoutResult", true);
      }

      @Override
      public final void onErrorReceived(int code, String message) {
      }

      @Override
      public final void onResultReceived(int retCode, Bundle retData) {
        HealthLogger.logInfoIfEnabled("LoginTask", "getCallback retCode:" + retCode, true);
        long total = System.currentTimeMillis() - startTime;
        // If the inherited flag is already set, the result is not processed; a report with status
        // 4000 records the cancellation message and the elapsed time instead.
        if (b_3.get()) {
          HealthLogger.logInfoIfEnabled("LoginTask", "has cancelled by timeout, return directly", true);
          String retResult = com.hihonor.honorid.o.q.b.a().a("has cancelled by timeout, return directly", loginOptions, total);
          com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 4000, retResult, serviceType, transId, "api_ret");
          return;
        } 
        LoginTask.this.b();
        handleLoginResult(retCode, retData, total);
      }

      @Override
      public final void onQrContentReceived() {
        HealthLogger.logInfoIfEnabled("LoginTask", "getQrContentResult", true);
      }

      @Override
      public final void onBundleReceived(int code, Bundle data) {
      }

      @Override
      public final void onFinished() {
        HealthLogger.logInfoIfEnabled("LoginTask", "getRealNameInfoResult", true);
      }

      @Override
      public final void onTokenReceived(int code, String token) {
      }

      @Override
      public final void onIntentReceived(int intCode, Intent resultData) {
        HealthLogger.logInfoIfEnabled("LoginTask", "getIntentResult", true);
      }
    };
  }

  @Override
  public void a() {
    HealthLogger.logInfoIfEnabled("LoginTask", "LoginTask execute", true);
    com.hihonor.cloudservice.honorid.api.a aidlClientManager = com.hihonor.cloudservice.honorid.api.a.a(c_3);
    // Without a client manager nothing is sent; the failure is logged and reported with status
    // 5000.
    if (aidlClientManager == null) {
      HealthLogger.logError("LoginTask", "aidlClientManager is null");
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 5000, "aidlClientManager is null", serviceType, transId, "api_ret");
      return;
    } 
    boolean isHonorAIDL = aidlClientManager.e();
    HealthLogger.logInfoIfEnabled("LoginTask", "execute : isHonorAIDL : " + isHonorAIDL, true);
    try {
      // The start event is reported before the support check, so it is sent even when no login
      // call follows.
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 3000, "call honorid apk login", serviceType, transId, "start_hnid_apk");
      if (isHonorAIDL) {
        aidlClientManager.d().c(serviceType, loginOptions, createLoginCallback());
        return;
      } 
    } catch (RemoteException remoteException) {
      HealthLogger.logInfoIfEnabled("LoginTask", "login remote exception", true);
    } 
  }
  
  @Override
  public void b(ErrorStatus errorStatus) {
    ErrorStatus errorStatus1 = errorStatus;
    if (errorStatus == null)
      errorStatus1 = new ErrorStatus(39, "login timeout. retry again"); 
    HealthLogger.logInfoIfEnabled("LoginTask", "login timeout. retry again", true);
    a(errorStatus1);
    long total = System.currentTimeMillis() - this.startTime;
    com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 39, com.hihonor.honorid.o.q.b.a().a("login timeout. retry again", loginOptions, total), serviceType, transId, "api_ret");
  }
  
  @Override
  public void b() {
    super.b();
  }
  
  /**
   * A report with status 4000 is sent for every result code before branching, and each branch then
   * sends its own report. Fixed mappings: 0 gives 31, 1 gives 29, 2 gives 30, 15 gives 55 and 17
   * gives 57, each with a matching report status.
   */
  public void handleLoginResult(int retCode, Bundle bundle, long l) {
    com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 4000, com.hihonor.honorid.o.q.b.a().a("call honorid apk login return", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    String str = "";
    // -1 is the success code. The account is built from the returned bundle and its blank name is
    // filled. The array index is then looked up with the account's c() text, or with an empty
    // string when that text is empty.
    if (retCode == -1) {
      HonorAccount honorAccount = (new HonorAccount()).a(bundle);
      fillAccountName(honorAccount);
      com.hihonor.honorid.u.a.a(c_3).a(honorAccount);
      CloudAccount[] arrayOfCloudAccount = CloudAccountImpl.getCloudAccounts(c_3);
      if (!TextUtils.isEmpty(honorAccount.c()))
        str = honorAccount.c(); 
      HealthLogger.logInfoIfEnabled("LoginTask", "loginResult", true);
      a(arrayOfCloudAccount, CloudAccountImpl.findAccountIndex(arrayOfCloudAccount, str));
      com.hihonor.honorid.y.a.a(c_3).a(c_3, honorAccount);
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 200, com.hihonor.honorid.o.q.b.a().a("ret onLogin", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 0) {
      a(new ErrorStatus(31, "Account hasnot login"));
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 31, com.hihonor.honorid.o.q.b.a().a("Account hasnot login", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 1) {
      a(new ErrorStatus(29, "Signature invalid"));
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 29, com.hihonor.honorid.o.q.b.a().a("Signature invalid", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 2) {
      a(new ErrorStatus(30, "serviceToken invalid"));
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 30, com.hihonor.honorid.o.q.b.a().a("serviceToken invalid", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 15) {
      a(new ErrorStatus(55, "scopes not authorize"));
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 55, com.hihonor.honorid.o.q.b.a().a("scopes not authorize", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 16) {
      // The bundle's errCode and errMsg replace the defaults 56 and "access server return error";
      // with a null bundle the message stays empty. Codes 1101 and 1202 become 67 and 68, and any
      // other code passes through unchanged, but the report always uses 56.
      int errCode = 56;
      if (bundle != null) {
        errCode = bundle.getInt("errCode", 56);
        str = bundle.getString("errMsg", "access server return error");
      } 
      HealthLogger.logError("LoginTask", "loginResult : errCode = " + errCode + " errMsg = " + str);
      if (1101 == errCode) {
        a(new ErrorStatus(67, str));
      } else if (1202 == errCode) {
        a(new ErrorStatus(68, str));
      } else {
        a(new ErrorStatus(errCode, str));
      } 
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 56, com.hihonor.honorid.o.q.b.a().a(StringJoin.concat("access server return error \uff1a ", str), loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 17) {
      a(new ErrorStatus(57, "Mcp check fail"));
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 57, com.hihonor.honorid.o.q.b.a().a("mcp check fail", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else if (retCode == 18) {
      a(new ErrorStatus(5, "network unaviable"));
      // The handler status here is 5 while the report status is -1.
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, -1, com.hihonor.honorid.o.q.b.a().a("network unaviable", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } else {
      HealthLogger.logInfoIfEnabled("LoginTask", "DONT KNOW RET_CODE:", true);
      a(new ErrorStatus(58, "Other errors"));
      // Unknown codes give the handler status 58, and the event carries 58 as well.
      com.hihonor.honorid.o.q.a.a(c_3, loginOptions, apiCode, 58, com.hihonor.honorid.o.q.b.a().a("DONT KNOW RET_CODE", loginOptions, l), serviceType, transId, "ret_hnid_apk");
    } 
  }
  
  /**
   * Only when w() is empty or reads "null" in any letter case is v() given the context value at
   * index 0, or an empty string if that value is null.
   */
  private void fillAccountName(HonorAccount honorAccount) {
    String str = honorAccount.w();
    if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str)) {
      String value = ContextValues.get(c_3, 0);
      honorAccount.v((value == null) ? "" : value); 
    }
  }
  
  @Override
  public String toString() {
    // Renders as LoginTask{mServiceType='<type>'}.
    return StringBuilderJoin.appendAll(new StringBuilder("LoginTask{mServiceType='"), serviceType, "'}");
  }
}
