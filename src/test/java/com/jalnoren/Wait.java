package com.jalnoren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Lets the main looper run until a condition holds, for work that ends on another thread; fails
 * when it does not hold within about three seconds.
 */
public final class Wait {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited about three seconds for the condition", condition.getAsBoolean());
    }
}
