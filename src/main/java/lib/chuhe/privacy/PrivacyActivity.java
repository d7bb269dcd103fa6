/*
 * Gates app start on a privacy-consent prompt. onCreate reads a stored boolean flag and either
 * goes straight to the Unity player activity or shows a non-cancelable dialog holding an HTML
 * notice in a WebView. Tapping accept saves the flag and launches the player activity, and tapping
 * reject ends the process. Both launch paths finish this activity.
 */
package lib.chuhe.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import java.nio.charset.StandardCharsets;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener
{
    private static final String URL_AGREEMENT = "https://www.app-legal.example/app/userAgreement.html";

    private static final String URL_PRIVACY = "https://www.app-legal.example/app/userPrivacyPolicy.html";

    /**
     * HTML notice shown in the dialog, with two anchors linking to the agreement and policy pages.
     * The embedded newlines collapse to spaces once the text is rendered as HTML.
     */
    private static final String TEXT_PRIVACY_CONTENT = "欢迎使用本游戏，在使用本游戏前，请您充分阅读并理解 <a href=\"" + URL_AGREEMENT + "\">《用户协议》</a>和<a href=\"" + URL_PRIVACY + "\">《隐私政策》</a>各条;\n" +
                                                       "1.保护用户隐私是本游戏的一项基本政策，本游戏不会泄露您的个人信息；\n" +
                                                       "2.我们会根据您使用的具体功能需要，收集必要的用户信息（如申请设备信息，存储等相关权限）；\n" +
                                                       "3.在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会收集您的android_id、Mac地址、IMEI和应用安装列表，以保障App正常数据统计和安全风控；\n" +
                                                       "4.为了方便您的查阅，您可以通过“设置”重新查看该协议；\n" +
                                                       "5.您可以阅读完整版的隐私保护政策了解我们申请使用相关权限的情况，以及对您个人隐私的保护措施。";

    private static final String SHARED_PREFERENCE_FILENAME = "b28628dcda634159b5179fdd28c76ad7";

    private static final String KEY_PRIVACY_ACCEPT_STATUS = "a679aef194ac4ce2840034e0e89e5d80";

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a first launch or cleared app data always shows the
        // dialog.
        if (HaveAcceptedPrivacy(this))
            EnterUnityActivity(this);
        else
            ShowPrivacyAlertDialog();
    }

    private void ShowPrivacyAlertDialog()
    {
        final WebView web_view = new WebView(this);
        // The text is base64-encoded and passed with the "base64" encoding so that non-ASCII text
        // and characters such as '#' or '%' are not read as URL syntax by loadData.
        web_view.loadData(Base64.encodeToString(TEXT_PRIVACY_CONTENT.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        // setCancelable(false) stops the back key or an outside tap from dismissing the dialog, so
        // the user must press one of the two buttons.
        new AlertDialog.Builder(this).setCancelable(false)
                                     .setView(web_view)
                                     .setTitle("提示")
                                     .setNegativeButton("拒绝", this)
                                     .setPositiveButton("同意", this)
                                     .create()
                                     .show();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                UpdatePrivacyAcceptStatus(this, true);
                EnterUnityActivity(this);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Rejecting kills the whole process without storing anything, so the prompt
                // appears again on the next launch.
                System.exit(0);
                break;
        }
    }

    private static void EnterUnityActivity(final Activity activity)
    {
        final Intent intent = new Intent();
        // The target is named only by a string, so it is resolved when startActivity runs.
        // startActivity throws ActivityNotFoundException if that activity is not declared.
        intent.setClassName(activity, "com.unity3d.player.UnityPlayerActivity");
        activity.startActivity(intent);
        // finish() removes this activity, so pressing back from the player does not return to the
        // consent screen.
        activity.finish();
    }

    private void UpdatePrivacyAcceptStatus(final Context context, final boolean is_accept)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_FILENAME, MODE_PRIVATE).edit();
        editor.putBoolean(KEY_PRIVACY_ACCEPT_STATUS, is_accept);
        // apply() writes to disk asynchronously. The in-memory preferences already hold the new
        // value, so a later HaveAcceptedPrivacy check in the same process sees it at once.
        editor.apply();
    }

    private boolean HaveAcceptedPrivacy(final Context context)
    {
        return context.getSharedPreferences(SHARED_PREFERENCE_FILENAME, MODE_PRIVATE).getBoolean(KEY_PRIVACY_ACCEPT_STATUS, false);
    }
}
