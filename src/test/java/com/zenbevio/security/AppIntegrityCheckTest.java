/*
 * Robolectric test checking that the signature check queues nothing on the main looper for the
 * package's own signature, then queues a delayed task once that signature is swapped for another.
 */
package com.zenbevio.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppIntegrityCheckTest {
    @Test
    public void foreignSignatureSchedulesExit() {
        Context context = RuntimeEnvironment.getApplication();
        AppIntegrityCheck.enforceSignature(context);
        // A zero next-task time means no task is pending on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        // Overwrites the shadow package info, so the next check reads this foreign signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{new Signature("01")};
        AppIntegrityCheck.enforceSignature(context);
        // Scheduled times are absolute uptime, so subtracting current uptime gives the delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
