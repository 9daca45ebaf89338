/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the host lookup the SDK
 * asks for its CAS and auth domains; its three names all ask getServiceUrl.
 */
package com.hihonor.honorid.lite.grs;

import android.content.Context;

public interface GrsProvider {
    String getServiceUrl(Context context, String countryCode, String serviceName, String routeName);

    default String getGrsUrl(Context context, String countryCode, String serviceName, String routeName) {
        return getServiceUrl(context, countryCode, serviceName, routeName);
    }

    default String queryServiceUrl(Context context, String countryCode, String serviceName, String routeName) {
        return getServiceUrl(context, countryCode, serviceName, routeName);
    }
}
