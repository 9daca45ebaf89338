/*
 * Fetches text from a fixed resolver URL by trying candidate addresses in turn and recording how
 * each attempt went. fetchFromResolver gets the resolved hosts for that URL's host from
 * HostResolver and walks the candidates with UrlFetcher. It reports status, elapsed time and an
 * estimateSize byte count for each attempt through addResult, and the first non-empty response
 * ends the walk.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class NetworkRequestUtils {

    public static final class UrlFetcher extends AbstractRequest {

        /**
         * Query parameters, when given, are appended through Uri.Builder, which encodes them; an
         * unparsable result surfaces as MalformedURLException before any network call.
         */
        public final String fetch(Context context, String url, ArrayList<QueryParam> params) throws MalformedURLException {
            URL srcUrl;
            if (params == null) {
                srcUrl = new URL(url);
            } else {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (QueryParam param : params) {
                    builder.appendQueryParameter(param.getName(), param.getValue());
                }
                srcUrl = new URL(builder.toString());
            }
            return NetworkUtils3.fetchUrl(context, srcUrl);
        }
    }

    public static String fetchFromResolver(Context context) {
        String result = null;
        UrlFetcher requester = new UrlFetcher();
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            return null;
        }
        try {
            new ArrayList<QueryParam>();
            HostResolver resolver = HostResolver.getInstance();
            if (TextUtils.isEmpty("https://resolver.msg.xiaomi.net/psc/?t=a")) {
                throw new IllegalArgumentException("the url is empty");
            }
            ResolvedHosts resolvedHosts = resolver.resolve(new URL("https://resolver.msg.xiaomi.net/psc/?t=a").getHost(), true);
            ArrayList<String> ips = resolvedHosts.getIps("https://resolver.msg.xiaomi.net/psc/?t=a");
            // The fixed URL itself is appended as the last candidate when the resolver did not
            // already list it, so at least one attempt is made.
            if (!ips.contains("https://resolver.msg.xiaomi.net/psc/?t=a")) {
                ips.add("https://resolver.msg.xiaomi.net/psc/?t=a");
            }
            for (Iterator<String> it = ips.iterator(); it.hasNext(); ) {
                String url = it.next();
                long start = System.currentTimeMillis();
                try {
                    result = requester.fetch(context, url, null);
                    // An empty body is recorded as status -1 and the loop moves on to the next
                    // candidate.
                    if (TextUtils.isEmpty(result)) {
                        long requestTime = System.currentTimeMillis() - start;
                        int consumedFlow = estimateSize(requester, url, null, result);
                        try {
                            resolvedHosts.addResult(new URL(url).getHost(), new ResolveResult(-1, requestTime, consumedFlow, null));
                        } catch (MalformedURLException e) {
                            // recording the result is best effort
                        }
                    } else {
                        long requestTime2 = System.currentTimeMillis() - start;
                        int consumedFlow2 = estimateSize(requester, url, null, result);
                        try {
                            resolvedHosts.addResult(new URL(url).getHost(), new ResolveResult(0, requestTime2, consumedFlow2, null));
                        } catch (MalformedURLException e) {
                            // recording the result is best effort
                        }
                        // Status 0 is recorded only for a non-empty body, which ends the walk.
                        break;
                    }
                } catch (IOException e) {
                    // A failed request is recorded with status -1 and the exception, then the next
                    // candidate is tried; result keeps any value from an earlier completed fetch.
                    long ee = System.currentTimeMillis() - start;
                    int consumedFlow3 = estimateSize(requester, url, null, result);
                    try {
                        resolvedHosts.addResult(new URL(url).getHost(), new ResolveResult(-1, ee, consumedFlow3, e));
                    } catch (MalformedURLException e2) {
                        // recording the result is best effort
                    }
                    e.printStackTrace();
                }
            }
            // Holds the first non-empty body, else what the last completed fetch returned, or null
            // if none completed.
            return result;
        } catch (MalformedURLException exx) {
            exx.printStackTrace();
            return null;
        }
    }

    /**
     * Estimates traffic for a request as URL length plus response bytes in UTF-8 plus a header
     * term chosen by the fetcher's type; any type other than 1 or 2 yields -1.
     */
    public static int estimateSize(UrlFetcher requester, String url, ArrayList<QueryParam> arrayList, String str) {
        int size = 0;
        int urlLength;
        int headerLength;
        int type = requester.type;
        if (type == 1) {
            urlLength = url.length();
            if (!TextUtils.isEmpty(str)) {
                try {
                    size = str.getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                }
            }
            // Integer division makes the header term step by 132 per 1448 bytes: a 0-byte body
            // gives 0 / 1448 * 132 + 1080 = 1080, and a 2000-byte body gives 2243 / 1448 = 1, so
            // 1212.
            headerLength = (size + 243) / 1448 * 132 + 1080;
        } else if (type != 2) {
            return -1;
        } else {
            int paramLength = 0;
            for (QueryParam queryParam : arrayList) {
                if (!TextUtils.isEmpty(queryParam.getName())) {
                    paramLength += queryParam.getName().length();
                }
                if (!TextUtils.isEmpty(queryParam.getValue())) {
                    paramLength += queryParam.getValue().length();
                }
            }

            // Name and value character counts are doubled; one parameter a=bc gives 3 * 2 = 6, so
            // the header term is 206 / 1448 * 132 + 1011 + 6 = 1017.
            int paramLength2 = paramLength << 1;

            urlLength = url.length();
            if (!TextUtils.isEmpty(str)) {
                try {
                    size = str.getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e2) {
                }
            }
            headerLength = (paramLength2 + 200) / 1448 * 132 + 1011 + paramLength2;
        }
        return headerLength + urlLength + size;
    }
}
