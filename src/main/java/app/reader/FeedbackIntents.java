/*
 * Builds intents for contacting support and for opening the app's store listing. The feedback
 * intent chooses a recipient by category, reads the installed version code, and packs the subject
 * and a block of device details into a mailto URI for ACTION_SENDTO. The market intent opens the
 * listing through the market scheme.
 */
package app.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.Qualatix.MishneTora.Entity.CategoryMessage;

public  abstract class FeedbackIntents {
    public  static Intent createFeedbackIntent(String subject,Context context, CategoryMessage.CategoryType type){

        int appVersion = 0;
        // If the package lookup fails, the version stays 0 and the subject shows "A0".
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Intent newEmail = new Intent(Intent.ACTION_SENDTO);
        String[] toValue = new String[]{"support@app.example"};
        // Only QUAVOZO4U changes the recipient. Null and every other type keep the first address.
        if (type == null) {
            toValue = new String[]{"support@app.example"};
        }else if (type == CategoryMessage.CategoryType.QUAVOZO_PLUS) {
            toValue = new String[]{"support@app.example"};
        }else if (type == CategoryMessage.CategoryType.QUAVOZO4U){
            toValue = new String[]{"help@app.example"};
        }
        // Line breaks in the body are <br /> tags. The body lists the API level, the kernel
        // version with the incremental build, and the device, model and product names, then ends
        // with a prompt for the user's own text.
        String body =
                "** מידע טכני, נא לא למחוק / Technical info, please don't delete **" +
                        "<br />OS API Level: "+android.os.Build.VERSION.SDK_INT +
                        "<br />OS Version: "+System.getProperty("os.version") + "(" +
                        android.os.Build.VERSION.INCREMENTAL + ")" +
                        "<br />Device, Model and Product: "+ android.os.Build.DEVICE + ", " + android.os.Build.MODEL + ", " + android.os.Build.PRODUCT +
                        "<br />***********************"+
                        "<br /><br />"+
                        "Write your message here...";
        // Only the first address is used. The subject carries the version code; for example,
        // version code 42 produces "(A42)" ahead of the caller's subject.
        newEmail.setData(Uri.parse("mailto:" + toValue[0] + "?subject=QuavozoPlus (A"+appVersion+") Feedback - "+ subject + "&body=" + body));
        return newEmail;
    }
    public static Intent createMarketIntent(){

        Intent newEmail = new Intent(Intent.ACTION_VIEW);
        newEmail.setData(Uri.parse("market://details?id=com.Qualatix.MishneTora"));
        return newEmail;
    }

}
