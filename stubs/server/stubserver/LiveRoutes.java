// Part of the stand-in for the app's server (stubs/server): the live tab: lives, chapters, replays, comments, marks, live orders (issue 16).
package stubserver;

public class LiveRoutes {

    static void register(Routes r, final StubServer server) {
    }
}
