// Part of the stand-in for the app's server (stubs/server): the class tab: classes, members, groups, class files, expression, check-in, messages (issue 17).
package stubserver;

public class ClassRoutes {

    static void register(Routes r, final StubServer server) {
    }
}
