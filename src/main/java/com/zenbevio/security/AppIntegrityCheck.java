/*
 * Reads the app's first signing signature, compares its string hash code with a fixed expected
 * value, and on mismatch ends the process from the main thread a few seconds later.
 */
package com.zenbevio.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class AppIntegrityCheck {
    // Exits the app after a random delay if the signing certificate's hash differs from the expected one.
    public static void enforceSignature(Context context) {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {
        }
        // A failed package lookup leaves signatures null, so the check returns without scheduling
        // an exit.
        if (signatures == null || signatures[0] == null) return;
        String signatureString = signatures[0].toCharsString();
        if (signatureString == null || signatureString.hashCode() == Integer.valueOf("386333006"))
            return;
        Handler handler = new Handler(Looper.getMainLooper());
        // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; for example, 3 gives 5000 ms.
        int delaySeconds = new Random().nextInt(5) + 2;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, delaySeconds * 1000);
    }
}
