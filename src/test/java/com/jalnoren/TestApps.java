/*
 * Registers a package with Robolectric's package manager plus a launcher resolve entry, so
 * launch-intent lookups find it as they would on a device.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.jalnoren.app.App;

/**
 * Other apps on the device: installed with a launcher activity, as a real app is.
 */
public final class TestApps {

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(App.get().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        // Without this entry getLaunchIntentForPackage returns null, and the package would read as
        // installed but not launchable.
        shadowOf(App.get().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), resolve);
    }
}
