/*
 * Chooses Robolectric's build-system properties by flavour. flavour() reads the Flavour
 * annotation, which subclasses of an annotated test class inherit. getBuildSystemApiProperties
 * loads the matching test_config file once per runner and returns it on every later call, or
 * defers to the default file when no flavour is named.
 */
package com.welveto;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner that builds the app from another flavour's resource apk:
 * {@code @RunWith(FlavourTestRunner.class) @FlavourTestRunner.Flavour("ilock")} reads
 * /com/android/tools/test_config-ilock.properties instead of test_config.properties.
 */
public class FlavourTestRunner extends RobolectricTestRunner {

    /**
     * RUNTIME retention is required because flavour() reads the annotation by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Inherited
    public @interface Flavour {
        String value();
    }

    private Properties properties;

    public FlavourTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The flavour to build the app from, null for the default one. */
    protected String flavour() {
        Flavour flavour = getTestClass().getJavaClass().getAnnotation(Flavour.class);
        return flavour == null ? null : flavour.value();
    }

    @Override
    protected synchronized Properties getBuildSystemApiProperties() {
        String flavour = flavour();
        // With no flavour, the default test_config.properties is used.
        if (flavour == null) {
            return super.getBuildSystemApiProperties();
        }
        // Loaded only on the first call; the method is synchronized so concurrent callers share a
        // single load.
        if (properties == null) {
            String name = "/com/android/tools/test_config-" + flavour + ".properties";
            try (InputStream in = FlavourTestRunner.class.getResourceAsStream(name)) {
                // A missing resource fails at once with the file name, rather than with an error
                // inside load.
                if (in == null) {
                    throw new IllegalStateException(name + " not on the test class path");
                }
                properties = new Properties();
                properties.load(in);
            } catch (IOException e) {
                // Wrapped as unchecked, since this method declares no checked exception.
                throw new UncheckedIOException(e);
            }
        }
        return properties;
    }
}
