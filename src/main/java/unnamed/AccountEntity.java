package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The signed-in account as HnAccountDataBase stores it (table AccountEntity). The account code reads
 * some columns under a second name: avatar is headPictureUrl, heightCm is height, weightKg is
 * weight and region is city. deviceId is kept in memory only; unset, it is the device id this
 * install signs in with (DeviceIdStore).
 */
@Entity
public class AccountEntity {
    @PrimaryKey
    @NonNull
    private String userId = "";
    private String account;
    private String headPictureUrl;
    private String nickName;
    private String birthDate;
    private String gender;
    private String accessToken;
    private String refreshToken;
    private String homeCountry;
    private int height;
    private float weight;
    private String city;
    @Ignore
    private String deviceId;
    /** The profile display rules the customization check reads; no column holds them. */
    @Ignore
    private String showRule;
    @Ignore
    private String showRuleXingtai;

    public String getShowRule() {
        return showRule;
    }

    public String getShowRuleXingtai() {
        return showRuleXingtai;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public String getAvatar() {
        return headPictureUrl;
    }

    public void setAvatar(String avatar) {
        this.headPictureUrl = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeightCm() {
        return height;
    }

    public void setHeightCm(int heightCm) {
        this.height = heightCm;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeightKg() {
        return weight;
    }

    public void setWeightKg(float weightKg) {
        this.weight = weightKg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return city;
    }

    public void setRegion(String region) {
        this.city = region;
    }

    public String getDeviceId() {
        return deviceId != null ? deviceId : DeviceIdStore.INSTANCE.getDeviceId();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
