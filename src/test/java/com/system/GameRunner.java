package com.system;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with MicroEmulator left to the ordinary class loader (its statics must not split
 * between two loaders), and a sandbox of its own for each test, so that every test starts the game
 * with fresh statics, as a new process would.
 */
public class GameRunner extends RobolectricTestRunner {
    public GameRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.microemu.")
                .doNotAcquirePackage("com.barteo.")
                .doNotAcquireClass("sandbox." + method.getDeclaringClass().getName() + "."
                        + method.getName())
                .build();
    }
}
