package com.jalnoren;

import com.jalnoren.app.App;

import java.io.File;
import java.io.IOException;

import adserver.AdServer;

/**
 * The ad server stand-in, started once for all tests, with the app's AD_SERVER_URL pointed at it.
 */
public final class TestAdServer {
    private static AdServer server;

    public static synchronized AdServer start() throws IOException {
        if (server == null) {
            server = AdServer.start(new File("stubs/adserver/data"));
        }
        App.get().metaData.putString("AD_SERVER_URL", server.getBaseUrl());
        return server;
    }
}
