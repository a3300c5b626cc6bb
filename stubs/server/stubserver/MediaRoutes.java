// Part of the stand-in for the app's server (stubs/server): media tools: micro-lesson recording uploads, media and resources (issue 20).
package stubserver;

public class MediaRoutes {

    static void register(Routes r, final StubServer server) {
    }
}
