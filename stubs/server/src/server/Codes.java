package server;

/**
 * Registers the request codes of each part of the transport service replacement.
 */
final class Codes {

    private Codes() {
    }

    static void register(TransportServer server) {
        SignInCodes.register(server);
        HomeCodes.register(server);
        ProfileCodes.register(server);
        RosterCodes.register(server);
        ShuttleCodes.register(server);
        SupportCodes.register(server);
    }
}
