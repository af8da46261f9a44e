package com.xn.evmenia.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start (`mvn -q test-compile exec:java`): stands in for the Android host. Runs {@link Launcher}
 * under Robolectric and exits (Robolectric leaves a non-daemon thread behind).
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
