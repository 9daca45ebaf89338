package unnamed;

/** The app code, key and country that the help SDK's requests carry. */
public final class SupportRequestParams {
    private String appKey;
    private String appCode;
    private String countryCode;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
