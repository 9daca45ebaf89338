/*
 * Settings object filled field by field from SupportRequestBuilder; a builder can also be seeded
 * from an existing config so that a modified copy can be built. Only deviceCallback and
 * jumpCallback can be reassigned afterwards, and both start null because the constructor never
 * sets them. equals and hashCode work on field values, with notSupportCountries compared by
 * element, so changing either callback after an instance is used as a hash key changes its hash.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class SupportConfig implements Serializable {

  public final String appCode;
  public final String appKey;
  public final String languageCode;
  public final String defaultLanguageCode;
  public final String countryCode;
  public final String supportServerUrl;
  public final String logPath;
  public final String betaTag;
  public final String yoBotCode;
  public final String configFileName;
  public final UserCallback userCallback;

  /**
   * Set directly by callers; included in equals, hashCode and toString, but not copied by the
   * builder's copy constructor.
   */
  public   DeviceCallback deviceCallback;
  public   JumpCallback jumpCallback;

  public final boolean isUat;

  //webview
  public final boolean isInitWebView;
  /**
   * Same array object the builder held; neither class copies it, so later changes to that array's
   * elements show up here.
   */
  public final String[] notSupportCountries;

  /**
   * The constructor sets these five to null and they have no setters, so their getters return
   * null.
   */
  private final String offeringCode;
  private final String osCondition;
  private final String appVersionNo;
  private final String extenalModel;
  private final String useScene;

  /**
   * Reads every builder field except logEnabled and logListener, which have no counterpart in this
   * class.
   */
  public SupportConfig(SupportRequestBuilder builder) {
    this.appCode = builder.appCode;
    this.appKey = builder.appKey;
    this.languageCode = builder.languageCode;
    this.defaultLanguageCode = builder.defaultLanguageCode;
    this.countryCode = builder.countryCode;
    this.supportServerUrl = builder.supportServerUrl;
    this.logPath = builder.logPath;
    this.betaTag = builder.betaTag;
    this.yoBotCode = builder.yoBotCode;
    this.configFileName = builder.configFileName;
    this.userCallback = builder.userCallback;
    this.isUat = builder.isUat;
    this.isInitWebView = builder.isInitWebView;

    this.notSupportCountries = builder.notSupportCountries;

    this.offeringCode = null;
    this.osCondition = null;
    this.appVersionNo = null;
    this.extenalModel = null;
    this.useScene = null;
  }

  /**
   * Fields are public, so values without a setter, such as betaTag, yoBotCode, configFileName,
   * userCallback, isUat and notSupportCountries, are assigned directly; isInitWebView defaults to
   * true and isUat to false.
   */
  public static final class SupportRequestBuilder {
    public String appCode;
    public String appKey;
    public String languageCode;
    public String defaultLanguageCode;
    public String countryCode;
    public String supportServerUrl;
    public String logPath;
    public UserCallback userCallback;
    public boolean isUat = false;
    public String betaTag;
    public String yoBotCode;
    public String configFileName;
    public boolean isInitWebView = true;

    public String[] notSupportCountries;
    public boolean logEnabled = true;
    public Object logListener;

    public SupportRequestBuilder() {}

    /**
     * Copies the fields the constructor reads back into the builder so a config can be edited and
     * rebuilt; deviceCallback and jumpCallback are not carried over, so the rebuilt config has
     * them null.
     */
    public SupportRequestBuilder(SupportConfig supportReq) {
      this.appCode = supportReq.appCode;
      this.appKey = supportReq.appKey;
      this.languageCode = supportReq.languageCode;
      this.defaultLanguageCode = supportReq.defaultLanguageCode;
      this.countryCode = supportReq.countryCode;
      this.supportServerUrl = supportReq.supportServerUrl;
      this.logPath = supportReq.logPath;
      this.betaTag = supportReq.betaTag;
      this.yoBotCode = supportReq.yoBotCode;
      this.configFileName = supportReq.configFileName;
      this.userCallback = supportReq.userCallback;
      this.isUat = supportReq.isUat;
      this.isInitWebView = supportReq.isInitWebView;

      this.notSupportCountries = supportReq.notSupportCountries;
    }

    /**
     * Setters return this so that calls can be chained before build().
     */
    public SupportRequestBuilder setAppCode(String appCode) { this.appCode = appCode; return this; }
    public SupportRequestBuilder setAppKey(String appKey) { this.appKey = appKey; return this; }
    public SupportRequestBuilder setCountryCode(String countryCode) { this.countryCode = countryCode; return this; }
    public SupportRequestBuilder setLanguageCode(String languageCode) { this.languageCode = languageCode; return this; }
    public SupportRequestBuilder setDefaultLanguageCode(String code) { this.defaultLanguageCode = code; return this; }
    public SupportRequestBuilder setSupportServerUrl(String url) { this.supportServerUrl = url; return this; }
    public SupportRequestBuilder setLogPath(String logPath) { this.logPath = logPath; return this; }
    public SupportRequestBuilder setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; return this; }
    public SupportRequestBuilder setLogListener(Object logListener) { this.logListener = logListener; return this; }
    /**
     * Each call makes a new SupportConfig from the builder's current values, and the builder stays
     * usable.
     */
    public SupportConfig build() { return new SupportConfig(this); }
  }

  public final String getOfferingCode() {
    return offeringCode;
  }

  public final String getOsCondition() {
    return osCondition;
  }

  public final String getAppVersionNo() {
    return appVersionNo;
  }

  public final String getExtenalModel() {
    return extenalModel;
  }

  public final String getUseScene() {
    return useScene;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    // instanceof also rejects null, so equals(null) returns false.
    if (!(obj instanceof SupportConfig))
      return false;
    SupportConfig o = (SupportConfig)obj;
    // appCode, appKey, countryCode, languageCode, supportServerUrl, betaTag, yoBotCode,
    // configFileName and userCallback are dereferenced directly, so a null in any of them on this
    // instance throws NullPointerException; defaultLanguageCode, logPath and the two callbacks go
    // through Objects.equals and may be null.
    return this.appCode.equals(o.appCode) && this.appKey.equals(o.appKey) && this.countryCode
        .equals(o.countryCode) && this.languageCode.equals(o.languageCode) &&
        Objects.equals(this.defaultLanguageCode, o.defaultLanguageCode) &&
        this.supportServerUrl.equals(o.supportServerUrl) && Objects.equals(this.logPath, o.logPath) &&
        this.betaTag.equals(o.betaTag) && this.yoBotCode.equals(o.yoBotCode) && this.configFileName
        .equals(o.configFileName) && this.userCallback.
        equals(o.userCallback) && Objects.equals(this.deviceCallback, o.deviceCallback)
        && Objects.equals(this.jumpCallback, o.jumpCallback) && this.isUat == o.isUat
        && this.isInitWebView == o.isInitWebView
        && Arrays.equals(this.notSupportCountries, o.notSupportCountries);
  }

  @Override
  public final int hashCode() {
    // Arrays.hashCode is passed as one element so that the hash follows the array's contents,
    // matching Arrays.equals in equals.
    return Objects.hash(this.appCode, this.appKey, this.countryCode, this.languageCode, this.defaultLanguageCode, this.supportServerUrl, this.logPath, this.betaTag, this.yoBotCode, this.configFileName, this.deviceCallback, this.jumpCallback, this.isInitWebView, this.isUat, this.userCallback, this.offeringCode, this.osCondition, this.appVersionNo, this.extenalModel, this.useScene, Arrays.hashCode(this.notSupportCountries));
  }

  @Override
  public final String toString() {
    // Builds a single-line dump of every field in a fixed order, with null values printed as the
    // text null.
    StringBuilder s = new StringBuilder("SupportReq{appCode='");
    s.append(this.appCode);
    s.append("', ");
    s.append("appKey='");
    s.append(this.appKey);
    s.append("', ");
    s.append("countryCode='");
    s.append(this.countryCode);
    s.append("', ");
    s.append("languageCode='");
    s.append(this.languageCode);
    s.append("', ");
    s.append("defaultLanguageCode='");
    s.append(this.defaultLanguageCode);
    s.append("', ");
    s.append("supportServerUrl='");
    s.append(this.supportServerUrl);
    s.append("', ");
    s.append("logPath='");
    s.append(this.logPath);
    s.append("', ");
    s.append("betaTag='");
    s.append(this.betaTag);
    s.append("', ");
    s.append("yoBotCode='");
    s.append(this.yoBotCode);
    s.append("', ");
    s.append("configFileName='");
    s.append(this.configFileName);
    s.append("', ");
    s.append("userCallback'");
    s.append(this.userCallback);
    s.append("', ");
    s.append("deviceCallback'");
    s.append(this.deviceCallback);
    s.append("', ");
    s.append("jumpCallback'");
    s.append(this.jumpCallback);
    s.append("', ");
    s.append("isUat'");
    s.append(this.isUat);
    s.append("', ");
    s.append("isInitWebView'");
    s.append(this.isInitWebView);
    s.append("', ");
    s.append("notSupportCountries'");
    // append(Object) on an array writes its type and identity hash, not its elements.
    s.append(this.notSupportCountries);
    s.append("', ");
    s.append("offeringCode='");
    s.append(this.offeringCode);
    s.append("', ");
    s.append("osCondition='");
    s.append(this.osCondition);
    s.append("', ");
    s.append("appVersionNo='");
    s.append(this.appVersionNo);
    s.append("', ");
    s.append("extenalModel='");
    s.append(this.extenalModel);
    s.append("', ");
    s.append("useScene='");
    s.append(this.useScene);
    s.append("'}");
    return s.toString();
  }
}
