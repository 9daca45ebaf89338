package unnamed;

/**
 * The signed-in user the help screens act for: the account's id and name, its access token, and
 * the token the support server's requests carry (X-HN-UAT).
 */
public final class SupportUserInfo {
    private final String userId;
    private final String userName;
    private final String accessToken;

    public SupportUserInfo(String userId, String userName, String accessToken) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The support server takes the account's access token as its user token. */
    public String getToken() {
        return accessToken;
    }
}
