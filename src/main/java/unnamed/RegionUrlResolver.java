/*
 * Picks a config key from the route policy, with one key each for CN, RU, DE and SG, and returns
 * options.getString for that key. Any other policy returns null without a lookup.
 */
package unnamed;

public final class RegionUrlResolver implements UrlResolverFactory.Resolver {
    @Override
    public final String resolveUrl(ConfigOptions options) {
        String defaultURL;
        if (options.getRoutePolicy().equals(RoutePolicy.CN)) {
            defaultURL = "/agcgw_all/CN_back";
        } else if (options.getRoutePolicy().equals(RoutePolicy.RU)) {
            defaultURL = "/agcgw_all/RU_back";
        } else if (options.getRoutePolicy().equals(RoutePolicy.DE)) {
            defaultURL = "/agcgw_all/DE_back";
        } else {
            if (!options.getRoutePolicy().equals(RoutePolicy.SG)) {
                return null;
            }
            defaultURL = "/agcgw_all/SG_back";
        }
        return options.getString(defaultURL);
    }
}
