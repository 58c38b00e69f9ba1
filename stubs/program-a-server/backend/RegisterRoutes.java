package backend;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the register screen's phone check
 * (ServerUrls.checkAccountCharge, "account-charge/check"). A phone number that is not eleven
 * digits is refused as wrong, one that a stored account already has is refused as taken; any
 * other may register.
 */
final class RegisterRoutes {
    private RegisterRoutes() {
    }

    /** The reply for the phone check, or null for another path. */
    static String route(Store store, BackendServer.Request request) throws Exception {
        if (!request.path.endsWith("/account-charge/check")) {
            return null;
        }
        String phone = request.text("phone");
        return BackendServer.encode(request, !phone.matches("1\\d{10}")
                ? BackendServer.refused(new BackendServer.Refusal("-1", "Please enter a valid phone number. "))
                : store.findAccount(phone) != null
                ? BackendServer.refused(new BackendServer.Refusal("-2", "This phone number is already registered. "))
                : BackendServer.success("phone may register"));
    }
}
