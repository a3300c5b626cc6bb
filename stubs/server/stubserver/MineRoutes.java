// Part of the stand-in for the app's server (stubs/server): the mine tab: profile, points, settings, money, orders, follows, favourites, files, VIP (issue 19).
package stubserver;

public class MineRoutes {

    static void register(Routes r, final StubServer server) {
    }
}
