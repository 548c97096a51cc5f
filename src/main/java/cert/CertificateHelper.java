package cert;

import android.content.Context;

import java.io.File;

/**
 * The user's digital certificate lives in one file in the app's private storage. CertificateActivity
 * downloads it to getCertificatePath; it counts as installed once that file has content.
 */
public class CertificateHelper {

    public static String getCertificatePath(Context context) {
        return new File(context.getFilesDir(), "user_certificate.pfx").getPath();
    }

    public static boolean hasCertificate(Context context) {
        return new File(getCertificatePath(context)).length() > 0;
    }
}
