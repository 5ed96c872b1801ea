package net.lanvefen.android.apartmentfee.common;

/**
 * 디버깅용 환경정보를 보관한다.
 */
public class DebugConfig {

    /**
     * Gates both logcat output and toasts in logAndToast; when false, neither appears.
     */
    public static boolean enabled = true;

}
