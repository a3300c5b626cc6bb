package net.ixrito.wkzjapp.newui.account.activity;

import java.util.List;

import stubserver.StubServer;

/** The SMS codes that the server's stand-in wrote to its log, for the tests that type one in. */
public final class SmsCodes {

    private SmsCodes() {
    }

    /** The last code sent to the phone. */
    public static String last(StubServer server, String phone) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            // Scans from the end, so a phone sent several codes gets its newest. The ": " after
            // the phone keeps a phone from matching a longer one that starts with it.
            if (log.get(i).startsWith("SMS code for " + phone + ": ")) {
                // The code is everything after the last space.
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        // An AssertionError, so a missing code fails the test like an assert.
        throw new AssertionError("no SMS code for " + phone + " in the server's log");
    }
}
