package com.dc.aikan;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.server.LocalServer;

/**
 * Robolectric runner that starts one local server per JVM and points the app at it. The server
 * (and Gson, whose objects it hands out) stays outside the sandboxes, so every test sees the same one.
 */
public class AppRunner extends RobolectricTestRunner {

    public static LocalServer server;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppRunner.class) {
            if (server == null) {
                try {
                    server = LocalServer.start(0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                for (String key : new String[]{"aikan.api.url", "aikan.map.url", "aikan.oss.url", "aikan.feedback.url"}) {
                    System.setProperty(key, server.baseUrl());
                }
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppRunner.class.getName())
                .doNotAcquirePackage("stubs.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
