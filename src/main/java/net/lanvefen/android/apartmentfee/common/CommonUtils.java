/*
 * Static helpers shared across the app: debug-gated logging and toasts, Java serialization to and
 * from byte arrays, and launching map, system settings and in-app settings screens. It also
 * applies a saved orientation preference, shows the about dialog once per app version, and formats
 * numeric strings with commas for the current locale. Preference-backed helpers read the default
 * SharedPreferences. The launch helpers ignore ActivityNotFoundException, and the format helpers
 * return an empty string on any exception.
 */
package net.lanvefen.android.apartmentfee.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lanvefen.android.apartmentfee.activity.AboutDialogFragment;
import net.lanvefen.android.apartmentfee.activity.SettingsActivity;

/**
 * 전 프로젝트에 공통으로 사용되는 Utility 함수를 제공한다.
 */
public class CommonUtils {

    /**
     * Logcat only, never a toast.
     */
    public static void logMessage(Context context, String message) {
        logAndToast(context, message, true, false);
    }

    /**
     * Both outputs require DebugConfig.enabled, and the toast also needs a non-null context. Any
     * exception, such as a toast shown from a thread without a looper, is printed and swallowed.
     */
    public static void logAndToast(Context context, String message, boolean writeLogCat, boolean flushToClient) {
        try {
            if (writeLogCat && DebugConfig.enabled) {
                Log.d("apartmentfee", message);
            }
            if (flushToClient && DebugConfig.enabled && context != null) {
                showShortToast(context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses serialize. It returns null if the bytes are not a valid serialized stream or name a
     * class that cannot be loaded.
     */
    public static Object deserialize(byte[] serializedData) {
        try {
            ObjectInputStream inps = new ObjectInputStream(new ByteArrayInputStream(serializedData));
            Object obj = inps.readObject();
            inps.close();
            return obj;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with the forced flag.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns true when the system setting is missing or holds anything other than "true".
     */
    public static boolean isNotTestLabDevice(Context context) {
        String testLabSetting = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        return !"true".equals(testLabSetting);
    }

    public static void openMap(Context context, String address) {
        try {
            // Only spaces are replaced with '+'. The 0,0 coordinates plus q make the map search
            // for the address text.
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + address.replace(" ", "+"));
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the system app-details screen at this app.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openSettings(Context context) {
        try {
            Intent intent = new Intent(context, SettingsActivity.class);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns null when writing fails, for example when the object graph contains a class that is
     * not Serializable. Callers such as upsertAptHistory then store that null.
     */
    public static byte[] serialize(Object object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            out.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int applyScreenOrientation(@NonNull Activity activity) {
        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The preference is stored as a string holding an ActivityInfo constant, with the sensor
        // constant as the default. Text that is not an integer throws NumberFormatException here.
        String toValStr = prfs.getString("setting_screen_orientation", String.valueOf(ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        int toInt = Integer.parseInt(toValStr);
        Configuration configuration = activity.getResources().getConfiguration();
        int fromInt = configuration.orientation;
        switch (toInt) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
            // Locking requests whichever of portrait or landscape the current configuration
            // reports, and returns that requested constant.
            case ActivityInfo.SCREEN_ORIENTATION_LOCKED: {
                // 현재 방향으로 고정
                if (fromInt == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    toInt = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    toInt = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                break;
            }
            // Sensor and every other value leave the request untouched. The return is then the
            // Configuration orientation value rather than an ActivityInfo constant.
            default:
                toInt = fromInt;
        }
        return toInt;
    }

    public static void showHelpOnVersionChange(Fragment fromFragment, boolean userInvoke) {
        if (fromFragment == null) return;
        Context context = fromFragment.getContext();
        if (context == null) return;
        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prfs.edit();
        // view_help stores the version code at which help was last shown; 0 means never.
        int toVersionCode = 0, fromVersionCode = prfs.getInt("view_help", 0);
        String toVersionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            toVersionName = pInfo.versionName;
            toVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        if (toVersionCode != fromVersionCode || userInvoke) {
            // The new code is saved before the dialog opens, so help shows once per version change
            // even if the dialog is dismissed at once.
            edit.putInt("view_help", toVersionCode);
            edit.apply();
            AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDEL_ARGS_APP_VERSION", toVersionName);
            aboutDialogFragment.setArguments(bundle);
            aboutDialogFragment.show(fromFragment.getParentFragmentManager(), AboutDialogFragment.class.getSimpleName());
        }
    }

    public static void showLongToastRes(Context context, @StringRes int toastTextResId) {
        Toast.makeText(context, toastTextResId, Toast.LENGTH_LONG).show();
    }

    public static void showShortToastRes(Context context, @StringRes int toastTextResId) {
        Toast.makeText(context, toastTextResId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the keys, sorts them by natural order and refills a LinkedHashMap to keep that order.
     * {b=2, a=1} becomes {a=1, b=2}. The source map is unchanged, values are shared, and a null
     * key makes the sort throw.
     */
    public static <K extends Comparable<? super K>, V> Map<K, V> sortedByKey(Map<K, V> map) {
        List<K> list = new LinkedList<>(map.keySet());
        Collections.sort(list);

        Map<K, V> result = new LinkedHashMap<>();
        for (K key : list) {
            result.put(key, map.get(key));
        }

        return result;
    }

    public static String formatFloatWithCommas(String toFloatString) {
        String result = "";
        try {
            // Float keeps about seven significant digits, so "12345678.9" prints as
            // "12,345,679.00". Null or unparseable input yields "".
            result = String.format(Locale.getDefault(), "%,.2f", Float.valueOf(toFloatString));
        } catch (Exception ignore) {
        }
        return result;
    }

    public static String formatIntWithCommas(String toIntString) {
        String result = "";
        try {
            // "1234567" gives "1,234,567". Text with a decimal point, or beyond the int range,
            // fails to parse and yields "".
            result = String.format(Locale.getDefault(), "%,d", Integer.valueOf(toIntString));
        } catch (Exception ignore) {
        }
        return result;
    }

    public static String formatNumberWithCommas(String numberAsString) {
        String result = "";
        try {
            // A dot selects float formatting, so "1000.5" gives "1,000.50" and "1000" gives
            // "1,000". A null argument throws here and is caught, returning "".
            if (numberAsString.contains(".")) {
                result = formatFloatWithCommas(numberAsString);
            } else {
                result = formatIntWithCommas(numberAsString);
            }
        } catch (Exception ignore) {
        }
        return result;
    }
}
