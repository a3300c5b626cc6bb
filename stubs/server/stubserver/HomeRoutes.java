// Part of the stand-in for the app's server (stubs/server): the home tab: lists, grades, search, tiny classes, courses, comments, buying (issue 15).
package stubserver;

public class HomeRoutes {

    static void register(Routes r, final StubServer server) {
    }
}
