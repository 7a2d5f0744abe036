/*
 * Runs one of two AsyncTask jobs, picked by mode. With mode 0 it fetches the signed-in user's
 * coupon list in the background. Then, on the UI thread, it writes a message listing the coupon
 * books into the Cupons screen. Any other mode downloads the book-versions page and extracts its
 * JSON, then builds the update list for UpdateCenterActivity from the .sqlite files on the device.
 * doInBackground's return value is the only data handed to onPostExecute: a String (null on
 * failure) for coupons, or a JSONObject (null on failure) for updates.
 */
package app.events;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Activity.UpdateCenterActivity;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import app.quavozo.books.BookInfo;
import app.content.PageLoader;
import app.reader.BookUtils;
import app.update.BookDownload;
import app.update.UpdateInfo;
import app.update.BookListAdapter;

public final class BackgroundLoader extends AsyncTask {

    /**
     * 0 selects the coupon job and every other value selects the update check; onPostExecute casts
     * activity to Cupons for 0 and to UpdateCenterActivity otherwise, so the two must match.
     */
    public final int mode;
    public final Activity activity;

    public BackgroundLoader(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0 -> {
                // Loading coupons of the signed-in account.
                FirebaseAuth auth = FirebaseAuth.getInstance();
                String email = auth.getCurrentUser().getEmail();
                return Cupons.fetchCoupons(email);
            }
            default -> {
                // Checking for updates on the server.
                Dialog progressDialog = ((UpdateInfo) params[0]).progressDialog;
                JSONObject json = null;

                try {
                    String url = "https://api.books.example/page.php?name=book_versions";
                    String result = PageLoader.loadPage(url);
                    // Keeps the text from the first '{' to the last '}' and turns &quot; into
                    // quotes. For example, <p>{&quot;a&quot;:1}</p> becomes {"a":1}. A '}' that
                    // only occurs before the first '{' makes substring throw, and the catch leaves
                    // json null.
                    if (result.contains("{") && result.lastIndexOf("}") >= 0) {
                        String jsonString = result.substring(result.indexOf("{"),
                                result.lastIndexOf("}") + 1).replace("&quot;", "\"");
                        json = new JSONObject(jsonString);
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                // Null when the page had no '{' or when loading or parsing threw; onPostExecute
                // still runs with that null.
                return json;
            }
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (mode) {
            case 0 -> {
                // Onload coupons.
                String result = (String) object;
                super.onPostExecute(result);

                Cupons activity = (Cupons) this.activity;

                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                FirebaseAuth auth = FirebaseAuth.getInstance();
                String userName = auth.getCurrentUser().getEmail();

                // A null result means fetchCoupons returned nothing, so the failure text with the
                // account email replaces the list.
                if (result == null) {
                    String failText = "לא יכול לבדוק את רשימת קופונים עבור חשבונך (" + userName + ")." +
                            " אנא בדוק את הקישוריות לאינטרנט, או נסה מאוחר יותר.";
                    activity.couponsText.setText(failText);
                } else {
                    // Coupon list is a comma-separated string of book numbers.
                    String[] cups = result.split(",");
                    String separator = System.getProperty("line.separator");
                    String message = "";
                    // Entries that are not integers or fall outside 1..20 are skipped, and a
                    // repeated number is listed twice. For example "3,x,25,3" adds the name for
                    // SECTION_NAMES[3] two times, each followed by a line separator.
                    for (String index : cups) {
                        try {
                            int ind = Integer.parseInt(index);
                            if (ind >= 1 && ind <= 20) {
                                message += (String) activity.bookNames.get(BookInfo.SECTION_NAMES[ind]);
                                message += separator;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    // Empty when no entry passed the checks, so the no-coupons text appears even
                    // if the server sent a non-empty string.
                    if (message.length() == 0) {
                        String failText = "בחשבונך (" + userName + ") אין קופונים.";
                        activity.couponsText.setText(failText);
                    } else {
                        String finalText = "בחשבונך (" + userName + ") יש את הקופונים הבאים:"
                                + separator + message + separator + "אתה יכול לקבל ספרים אלו על ידי" +
                                " לחיצה עליהם בתפריט הראשי.";
                        activity.couponsText.setText(finalText);
                    }
                }
            }
            default -> {
                // Updates-json-handling.
                JSONObject json = (JSONObject) object;
                UpdateCenterActivity activity = (UpdateCenterActivity) this.activity;

                try {
                    // The list is rebuilt on every run, so entries from an earlier run are
                    // dropped.
                    activity.updates = new ArrayList<>();
                    HashMap keyToNumberMap = BookUtils.buildBookNumbers();
                    File[] books = BookUtils.listDatabaseFiles(activity);
                    if (books.length != 0) {
                        for (int x = 0; x < books.length; x++) {
                            String currentFileName = books[x].getName();
                            if (currentFileName.endsWith(".sqlite")) {
                                // Strips the 7-character ".sqlite" suffix, so "Tahara.sqlite"
                                // gives the key "Tahara"; only keys present in buildBookNumbers'
                                // map are kept.
                                String chapterKey = currentFileName.substring(0, currentFileName.length() - 7);
                                if (keyToNumberMap.containsKey(chapterKey)) {
                                    // A paid purchase wins over a free one: the free flag is
                                    // checked only when jaComprou is false, and files with neither
                                    // flag are left out. The fourth argument is true only for
                                    // Tahara with its pictures already downloaded.
                                    if (activity.preferences.getBoolean("jaComprou" + chapterKey, false)) {
                                        if (chapterKey.equals("Tahara") && activity.preferences.getBoolean("taharaPicturesDownloaded", false)) {
                                            activity.updates.add(new BookDownload(books[x], json, false, true));
                                        } else {
                                            activity.updates.add(new BookDownload(books[x], json, false, false));
                                        }
                                    } else if (activity.preferences.getBoolean("jaComprouFree" + chapterKey, false)) {
                                        activity.updates.add(new BookDownload(books[x], json, true, false));
                                    }
                                }
                            }
                        }
                    }
                    // The order comes from BookDownload's natural ordering, and the adapter shows
                    // the items in that order.
                    Collections.sort(activity.updates);
                    ListView listView = activity.findViewById(R.id.listview);
                    listView.setAdapter(new BookListAdapter(activity, activity.updates, listView));
                    activity.progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }

    }
}
