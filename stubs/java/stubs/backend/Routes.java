/*
 * Part of the back-end stand-in (see BackendServer): the one place where each part of the app
 * registers its routes. Order matters: the first route whose prefix matches and that answers wins.
 */
package stubs.backend;

final class Routes {
    private Routes() {}

    static void register(BackendServer server) {
        OptikRoutes.register(server);
        GuideSoapRoutes.register(server);
        ProfileRoutes.register(server);
        SdkRoutes.register(server);
        RecordingsRoutes.register(server);
        RecordingEditRoutes.register(server);
        BookmarkRoutes.register(server);
        DetailsRoutes.register(server);
        GuideRoutes.register(server);
        HomeRoutes.register(server);
        PlaybackRoutes.register(server);
    }
}
