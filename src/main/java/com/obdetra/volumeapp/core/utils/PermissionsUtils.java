/*
 * Prompts users on some device makers to allow the app in a vendor auto-start or protected-apps
 * screen, and checks or requests a set of runtime permissions through EasyPermissions. The static
 * Xiaomi and Huawei helpers each show an alert with a "Do not show again" checkbox that writes a
 * skip flag into its own preferences file. The positive button of each alert opens the vendor
 * screen. Xiaomi detection reads a MIUI system property through reflection, while the Huawei alert
 * depends on its target activity resolving. The instance side keeps the permission list and
 * context from the constructor, and hasAllPerms checks them or starts a request whose outcome
 * reaches the callbacks.
 */
package com.obdetra.volumeapp.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obdetra.volumeapp.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsUtils implements EasyPermissions.PermissionCallbacks
{
    String[] mPermissionsList;
    SharedPreferences prefs;
    Context ctx;
    /**
     * Static result of the most recent hasAllPerms call, shared by every instance; it is false
     * before any call.
     */
    public static boolean booleano;
    private static String MANUFACTURER_XIAOMI = "xiaomi";
    private static String COMPONENT_NAME_SECURITY_CENTER = "com.miui.securitycenter";

    /**
     * The context must be an Activity whenever hasAllPerms may have to request permissions,
     * because the request casts it.
     */
    public PermissionsUtils(Context ctx, String[] permisosList){
        this.ctx = ctx;
        mPermissionsList = permisosList;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void ifXiaomiAlert(final Context ctx) {
        if (Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_XIAOMI))
        {
            // The version stays empty if any reflection step fails, so the dialog below is then
            // skipped. ClassNotFound, NoSuchMethod, IllegalAccess and InvocationTarget failures
            // print a stack trace, and any other exception is swallowed silently.
            String miuiVersion = "";
            try {
                // SystemProperties is not public API, so its static get method is looked up and
                // invoked through reflection.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                miuiVersion = (String) get.invoke(c, "ro.miui.ui.version.code");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }

            if (!"".equals(miuiVersion))
            {
                final SharedPreferences prefs = ctx.getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE);

                // The flag lives in a Xiaomi-only preferences file, so dismissing this alert does
                // not affect the Huawei one, which uses the same key in another file.
                if (!prefs.getBoolean("skipProtectedAppsMessage", false)) {
                    final SharedPreferences.Editor editor = prefs.edit();

                    AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(ctx);
                    dontShowAgain.setText("Do not show again");
                    // Each toggle stores the current checked state, so unchecking the box again
                    // brings the alert back next time. apply writes asynchronously.
                    dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            editor.putBoolean("skipProtectedAppsMessage", isChecked);
                            editor.apply();
                        }
                    });

                    new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(ctx.getString(R.string.xiaomi_protected_apps))
                            .setMessage(String.format(ctx.getString(R.string.protected_app_required), ctx.getString(R.string.app_name)))
                            .setView(dontShowAgain)
                            .setPositiveButton(ctx.getString(R.string.protected_apps), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent();

                                        intent.setComponent(new ComponentName(COMPONENT_NAME_SECURITY_CENTER, "com.miui.permcenter.autostart.AutoStartManagementActivity"));

                                        // Any failure to start the security-center activity, such
                                        // as the activity being absent, is caught and ignored, so
                                        // the button then only closes the dialog.
                                        ctx.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
            }
        }
    }

    /**
     * Unlike the Xiaomi check, no manufacturer test is made here; the alert appears only when the
     * Huawei protect activity resolves on this device.
     */
    public static void ifHuaweiAlert(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);

        if (!prefs.getBoolean("skipProtectedAppsMessage", false))
        {
            final SharedPreferences.Editor editor = prefs.edit();
            Intent intent = new Intent();

            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");

            if (isCallable(intent, context))
            {
                AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(context);
                dontShowAgain.setText("Do not show again");
                dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean("skipProtectedAppsMessage", isChecked);
                        editor.apply();
                    }
                });

                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Huawei Protected Apps")
                        .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.", context.getString(R.string.app_name)))
                        .setView(dontShowAgain)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                huaweiProtectedApps(context);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            else
            {
                // When the activity does not resolve, the skip flag is saved, so later calls
                // return right after reading it.
                editor.putBoolean("skipProtectedAppsMessage", true);
                editor.apply();
            }
        }
    }
    /**
     * Launches the protect activity through a shell am start command instead of an Intent. On API
     * 17 and up it appends the current user's serial; for example, a serial of 10 gives "...
     * --user 10". An IOException from exec is ignored, and the process output is never read.
     */
    public static void huaweiProtectedApps(Context context) {
        try {
            String cmd;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user " + getUserSerial(context);
            } else {
                cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }
    /**
     * Returns the calling user's serial number as text, or an empty string when the user service
     * is missing, the serial is null or reflection fails.
     */
    public static String getUserSerial(Context context) {
        //noinspection ResourceType
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (null == userManager) return "";

        try {
            // Process.myUserHandle and UserManager.getSerialNumberForUser are reached by
            // reflection. The second lookup uses the runtime class of the handle as its parameter
            // type.
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {
        }
        return "";
    }

    public static boolean isCallable(Intent intent, Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches under MATCH_DEFAULT_ONLY, which limits results
        // to activities that accept the default category.
        return list.size() > 0;
    }

    /**
     * Returns at once. It gives true if all listed permissions are granted; otherwise it starts a
     * request with code 123 and returns false. The user's answer arrives later through the
     * callbacks below, which only log.
     */
    public boolean hasAllPerms()
    {

        if(EasyPermissions.hasPermissions(ctx, mPermissionsList)){
            Log.e("mio perms","paso por sll perms 1");
            booleano = true;
            return true;
        }else{
            Log.e("mio perms","paso por sll perms 2");
            EasyPermissions.requestPermissions((Activity) ctx, "Permission is needed for the proper functioning of the app",
                    123,mPermissionsList);
            booleano = false;
            return false;
        }

    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("mio perms","paso por permissiongranted");

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("mio perms","paso por permiso denied");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("mio perms","paso por result");
    }
}
