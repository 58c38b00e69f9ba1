package backend;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the CDN's status page that the till's
 * upload queue reads while it is offline (NetworkUtils.isAliWebStopped, at the address that the
 * system property "ixsalia.aliWebStoppedUrl" names); its 200 takes the till out of offline mode.
 */
final class CdnRoutes {
    /** The page's path on the CDN. */
    static final String STATUS_PAGE = "/CDN/aliWebStopped.html";

    private CdnRoutes() {
    }

    /** The status page, or null for another path. */
    static String route(BackendServer.Request request) {
        return STATUS_PAGE.equals(request.path) ? "<html><body>online</body></html>" : null;
    }
}
