package lib.chuhe.privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The start, not a test: launches the app as a device's launcher does and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyStart
{
    /** Starts the activity of the launch intent that the package manager gives for the app's package. */
    static Activity Launch() throws ClassNotFoundException
    {
        final Context app = RuntimeEnvironment.getApplication();
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * The text that the web view shows from its last loadData: a data URL's bytes (base64, or else
     * the text as UTF-8), read in the charset that the MIME type names, else US-ASCII.
     */
    static String Shown(final WebView view)
    {
        final ShadowWebView.LoadData load = shadowOf(view).getLastLoadData();
        final byte[] bytes = "base64".equals(load.encoding) ? Base64.decode(load.data, Base64.DEFAULT) : load.data.getBytes(StandardCharsets.UTF_8);
        final Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(load.mimeType);
        return new String(bytes, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.US_ASCII);
    }

    @Test
    public void Start() throws ClassNotFoundException
    {
        Launch();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(shadowOf(dialog).getTitle());
        System.out.println(Shown((WebView) shadowOf(dialog).getView()));
        System.out.println("[" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
                           + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
    }
}
