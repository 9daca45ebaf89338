/*
 * Analytics data record that carries the SDK version under sdk_version.
 */
package unnamed;

import com.hihonor.framework.common.hianalytics.HianalyticsBaseData;

public final class SdkInfoData extends HianalyticsBaseData {
    public SdkInfoData() {
        put("sdk_version", "5.0.2.310");
    }
}
