package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: location, login (user id, token, IM account), real-name flag and the
 * switch that sends money calls as IM messages. init(Context) runs in the Application.
 */
public class AppPreferences {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static void saveLocation(double latitude, double longitude, String cityCode) {
        sp.edit().putString("latitude", String.valueOf(latitude)).putString("longitude", String.valueOf(longitude))
                .putString("cityCode", cityCode).apply();
    }

    public static void clearLocation() {
        sp.edit().remove("latitude").remove("longitude").remove("cityCode").apply();
    }

    public static double getLatitude() {
        return Double.parseDouble(sp.getString("latitude", "0"));
    }

    public static double getLongitude() {
        return Double.parseDouble(sp.getString("longitude", "0"));
    }

    public static String getCityCode() {
        return sp.getString("cityCode", "");
    }

    public static String getUserId() {
        return sp.getString("userId", "");
    }

    public static void setUserId(String userId) {
        sp.edit().putString("userId", userId).apply();
    }

    public static String getToken() {
        return sp.getString("token", "");
    }

    public static void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public static void setImToken(String imToken) {
        sp.edit().putString("imToken", imToken).apply();
    }

    /**
     * The NIM account of the logged-in user.
     */
    public static String getAccount() {
        return sp.getString("account", "");
    }

    public static void setAccount(String account) {
        sp.edit().putString("account", account).apply();
    }

    /**
     * A login whose token was cleared (the server answered 401) has expired; never logged in is
     * not expired.
     */
    public static boolean isLoginExpired() {
        String token = sp.getString("token", null);
        return token != null && token.isEmpty();
    }

    public static boolean isRealNameVerified() {
        return sp.getBoolean("realNameVerified", false);
    }

    public static void setRealNameVerified(boolean verified) {
        sp.edit().putBoolean("realNameVerified", verified).apply();
    }

    /**
     * Whether money calls and their queries go as IM messages to the pay account instead of HTTP.
     */
    public static boolean useImChannel() {
        return sp.getBoolean("useImChannel", false);
    }

    public static void setUseImChannel(boolean useImChannel) {
        sp.edit().putBoolean("useImChannel", useImChannel).apply();
    }
}
