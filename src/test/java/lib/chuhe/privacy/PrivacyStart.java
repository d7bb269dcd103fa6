package lib.chuhe.privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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

    @Test
    public void Start() throws ClassNotFoundException
    {
        Launch();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(shadowOf(dialog).getTitle());
        System.out.println(shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadData().data);
        System.out.println("[" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
                           + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
    }
}
