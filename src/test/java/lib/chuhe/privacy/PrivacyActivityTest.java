/*
 * Tests that launch the app as a launcher would, through PrivacyStart.Launch, and check the
 * consent dialog it shows under Robolectric. Each test expects a first launch that shows the
 * dialog. Agreeing must open the Unity activity, finish the launch activity and keep a later
 * launch from showing the dialog again. Refusing must call System.exit(0) without starting
 * anything, and a later launch must ask again.
 */
package lib.chuhe.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest
{
    /**
     * Fully qualified activity that agreeing should open, compared with both the resolved and the
     * directly started intent.
     */
    private static final String UNITY = "com.unity3d.player.UnityPlayerActivity";

    /**
     * Runs the main looper's queued tasks after the click, so work the click handler posts, such
     * as starting or finishing an activity, is done before the assertions.
     */
    private static void Tap(final AlertDialog dialog, final int which)
    {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void FirstLaunchShowsUncancellableDialog() throws Exception
    {
        final Activity activity = PrivacyStart.Launch();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        // Shown decodes the web view's last loadData, so the check sees the markup whether it was
        // sent as base64 or plain text.
        final String html = PrivacyStart.Shown((WebView) shadowOf(dialog).getView());
        assertTrue(html.contains("<a href=\"https://www.app-legal.example/app/userAgreement.html\">《用户协议》</a>"));
        assertTrue(html.contains("<a href=\"https://www.app-legal.example/app/userPrivacyPolicy.html\">《隐私政策》</a>"));
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Nothing may start while the user has not chosen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void AgreeOpensUnityAndLaterLaunchSkipsDialog() throws Exception
    {
        final Activity activity = PrivacyStart.Launch();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Tap(dialog, DialogInterface.BUTTON_POSITIVE);
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("lib.chuhe.privacy", started.getComponent().getPackageName());
        // Resolving through the package manager confirms the app declares an activity that this
        // intent reaches.
        assertEquals(UNITY, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertTrue(activity.isFinishing());

        final Activity again = PrivacyStart.Launch();
        // The latest dialog is still the first one, so the second launch created none.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(UNITY, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void RefuseEndsProcessAndLaterLaunchAsksAgain() throws Exception
    {
        final Activity activity = PrivacyStart.Launch();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Array so the anonymous SecurityManager can record the exit code.
        final int[] status = {-1};
        final SecurityManager old = System.getSecurityManager();
        // The empty checkPermission lets every other operation through, while checkExit records
        // the code and throws, so System.exit surfaces as an exception instead of ending the test
        // JVM.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(final Permission permission)
            {
            }

            @Override
            public void checkExit(final int code)
            {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try
        {
            assertThrows(SecurityException.class, () -> Tap(dialog, DialogInterface.BUTTON_NEGATIVE));
        }
        finally
        {
            // Restores the previous manager even if the assertion fails.
            System.setSecurityManager(old);
        }
        assertEquals(0, status[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        PrivacyStart.Launch();
        // A new dialog appears, so refusing left no consent behind.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
