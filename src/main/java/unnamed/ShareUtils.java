/*
 * Starts activities that open a URL in a viewer or compose an email.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String email, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI lets only email apps answer, and the subject and body
        // go in extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }
}
