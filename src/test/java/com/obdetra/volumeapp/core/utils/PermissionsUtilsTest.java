/*
 * Checks the permission helper under Robolectric: missing permissions are requested with code 123
 * and later read as granted, and request results reach both the granted and the denied callbacks.
 * Two vendor dialogs are also checked: each appears only when its conditions hold, and the
 * autostart dialog stops appearing once its skip preference is set.
 */
package com.obdetra.volumeapp.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void missingPermissionsAreRequestedThenReadAsGranted() {
        PermissionsUtils permissionsUtils = new PermissionsUtils(activity, PERMS);

        // One call both answers false and starts the request, which the shadow activity records
        // with its code and the permission order.
        assertFalse(permissionsUtils.hasAllPerms());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);

        // Granting through the shadow application changes what the check reads; no request result
        // is delivered to the helper.
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        assertTrue(permissionsUtils.hasAllPerms());
    }

    @Test
    public void resultsReachTheGrantedAndDeniedCallbacks() {
        PermissionsUtils permissionsUtils = new PermissionsUtils(activity, PERMS);

        // EasyPermissions splits the results by grant state and calls the helper's callbacks, so
        // one granted and one denied permission makes both callbacks fire, each logging under the
        // tag read below.
        EasyPermissions.onRequestPermissionsResult(123, PERMS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, permissionsUtils);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mio perms")) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("paso por permissiongranted"));
        assertTrue(logged.contains("paso por permiso denied"));
    }

    @Test
    public void xiaomiDialogOpensAutostartUntilDoNotShowAgainIsTicked() {
        ShadowBuild.setManufacturer("Xiaomi");
        // The dialog needs both the manufacturer match and the version property set; the next test
        // drops each condition in turn.
        ShadowSystemProperties.override("ro.miui.ui.version.code", "12");

        PermissionsUtils.ifXiaomiAlert(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Xiaomi Autostart", shadowOf(dialog).getTitle().toString());
        assertEquals("Volume App requires to be enabled in 'Autostart' to function properly.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler run so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());

        ((CompoundButton) shadowOf(dialog).getView()).setChecked(true);
        // Ticking the checkbox saves the skip flag at once, without any button press.
        assertTrue(activity.getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE)
                .getBoolean("skipProtectedAppsMessage", false));
        // Reset so the latest dialog reads null unless the next call opens a new one.
        ShadowAlertDialog.reset();
        PermissionsUtils.ifXiaomiAlert(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noXiaomiDialogWithoutMiuiOrOnAnotherManufacturer() {
        // The manufacturer matches but the version property is unset, so no dialog is expected.
        ShadowBuild.setManufacturer("Xiaomi");
        PermissionsUtils.ifXiaomiAlert(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowBuild.setManufacturer("samsung");
        ShadowSystemProperties.override("ro.miui.ui.version.code", "12");
        PermissionsUtils.ifXiaomiAlert(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void huaweiDialogWhenProtectActivityResolves() {
        Intent intent = new Intent().setClassName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.huawei.systemmanager";
        resolveInfo.activityInfo.name = "com.huawei.systemmanager.optimize.process.ProtectActivity";
        // Without this entry the intent resolves to nothing, which is the case the last test
        // covers.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);

        PermissionsUtils.ifHuaweiAlert(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Huawei Protected Apps", shadowOf(dialog).getTitle().toString());
        // The user serial must read as digits only.
        assertTrue(PermissionsUtils.getUserSerial(activity).matches("\\d+"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void huaweiSkipFlagSetWhenNothingResolves() {
        // With no resolvable protect intent, no dialog shows and the skip flag is still stored, in
        // a preferences file separate from the autostart one.
        PermissionsUtils.ifHuaweiAlert(activity);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
                .getBoolean("skipProtectedAppsMessage", false));
    }
}
