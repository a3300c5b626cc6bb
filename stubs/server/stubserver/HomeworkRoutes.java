// Part of the stand-in for the app's server (stubs/server): homework, AI homework and class Q&A (issue 18).
package stubserver;

public class HomeworkRoutes {

    static void register(Routes r, final StubServer server) {
    }
}
