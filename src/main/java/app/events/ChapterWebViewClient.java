/*
 * Reacts to link taps and finished page loads in the chapter WebView and acts on ReadingChapter
 * and its bookDataHandler. Kind 1 intercepts link taps and loads an explanation passage into the
 * chapter itself. Kind 0 injects a search-highlight script after load when an explanation link is
 * pending. Every other kind, 1 included, runs the default load steps: it restores a saved scroll
 * fraction through ScrollWhenLoadedRunnable, highlights a search phrase, may click an explanation
 * anchor and may jump to a part anchor. The search and part flags are cleared once their scripts
 * are queued, so a later load does not repeat them.
 */
package app.events;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Qualatix.MishneTora.Activity.ReadingChapter;

public final class ChapterWebViewClient extends WebViewClient {
    /**
     * Only 1 intercepts links, only 0 takes the first page-finished branch, and every other value
     * takes the default one.
     */
    public final int kind;

    public final ReadingChapter chapter;

    /**
     * The part of doHighlight's loop that passes a match inside a tag or a script: the match is kept
     * as it is, uncounted, and the search goes on after that tag or script. Leitura's highlight
     * uses it too.
     */
    public static final String PASS_MATCH_IN_MARKUP = "if (i >= 0) { var inScript = lcBodyText.lastIndexOf(\"/script>\", i) < lcBodyText.lastIndexOf(\"<script\", i); "
            + "var end = inScript ? lcBodyText.indexOf(\"/script>\", i) : bodyText.indexOf(\">\", i); end = end < 0 ? bodyText.length : end + (inScript ? 8 : 1); "
            + "newText += bodyText.substring(0, end); bodyText = bodyText.substr(end); lcBodyText = bodyText.toLowerCase(); continue; } ";

    public ChapterWebViewClient(ReadingChapter chapter, int i) {
        this.kind = i;
        this.chapter = chapter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (kind) {
            case 1: {
                ReadingChapter chapter = this.chapter;

                String hrefString = url.replace("file:///android_asset/", "").replace(".nikkud.htm", "");

                String strBeur = chapter.bookDataHandler.getBeur(hrefString);

                // With purchased set, only More1 with hativatHalacha 1 loads the passage, and
                // every other book shows the fixed Hebrew notice in its place. With purchased
                // clear, the passage always loads.
                if (chapter.purchased) {
                    if (chapter.bookDataHandler.getBookName().equals("More1") && chapter.bookDataHandler.getHativatHalacha() == 1) {
                        chapter.loadHtml(strBeur);
                    } else {
                        chapter.loadHtml("הינך לומד מן המהדורה החינמית של הספר הכוללת את <u>נוסח הרמב\"ם</u> בלבד. הביאור באפליקציה ניתן בתשלום סמלי ע\"מ לכסות את הוצאות המפעל ולאפשר את המשך קיומו.<br />\n" +
                                "<b>ניתן לקנות את הביאור באמצעות בחירה ב<u>\"הורד ספרים מחדש\"</u> בתפריט הראשי שבמסך הראשי.</b><br />\n" +
                                "האפליקציה נעשתה במאמצים רבים וחלקה המכריע בהתנדבות, יש ביכולתכם לתרגל נדיבות ולהביע הוקרה על דבר טוב - נשמח אם תוכלו לתרום לנו כדי להמשיך ולפתח אותה לאפשר לעוד רבים ללמוד.");
                    }
                } else {
                    chapter.loadHtml(strBeur);
                }

                // gooeyMenu can be null; when present it is closed once the new content has been
                // handed to loadHtml.
                if (chapter.gooeyMenu != null) {
                    chapter.gooeyMenu.close();
                }

                // Returning true keeps the WebView from navigating to the URL itself, since
                // loadHtml has already replaced the content.
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0: {
                ReadingChapter chapter = this.chapter;
                // -1 means no pending explanation link. The script runs only for another value,
                // and the value is reset to -1 afterwards so a reload does not highlight again.
                if (chapter.bookDataHandler.getBeurLink() != -1) {
                    String highlightTerms = "function doHighlight(bodyText, searchTerm, highlightStartTag, highlightEndTag) "
                            + "{ if ((!highlightStartTag) || (!highlightEndTag)) { highlightStartTag = \"<font style='color:blue; background-color:yellow;'>\"; "
                            + "highlightEndTag = \"</font>\"; } var newText = \"\"; var i = -1; var lcSearchTerm = searchTerm.toLowerCase(); var lcBodyText = bodyText.toLowerCase(); "
                            + "var j = 0; var mat; var regExp = new RegExp(lcSearchTerm); while (bodyText.length > 0) { i = lcBodyText.search(regExp); "
                            + "mat = lcBodyText.match(regExp); if (i < 0) { newText += bodyText; bodyText = \"\"; } else { if (bodyText.lastIndexOf(\">\", i) >= bodyText.lastIndexOf(\"<\", i)) "
                            + "{ if (lcBodyText.lastIndexOf(\"/script>\", i) >= lcBodyText.lastIndexOf(\"<script\", i)) { newText += bodyText.substring(0, i) + \"<h id='HL\" + j + \"'>\" "
                            + "+ highlightStartTag + bodyText.substr(i, mat[0].length) + highlightEndTag + \"</h>\"; bodyText = bodyText.substr(i + mat[0].length); lcBodyText = bodyText.toLowerCase(); "
                            + "i = -1; } } " + PASS_MATCH_IN_MARKUP
                            + "j++; } } return newText;} "
                            + "function highlightSearchTerms(searchText, treatAsPhrase, warnOnFailure, highlightStartTag, highlightEndTag)"
                            + "{ "
                            + "var searchText = searchText.replace(/(.)(?=.)/g, \"$1([\u05b0-\u05c7])*\"); "
                            + "if (treatAsPhrase) { searchArray = [searchText]; } else { searchArray = searchText.split(\" \"); }"
                            + " if (!document.body || typeof(document.body.innerHTML) == \"undefined\") "
                            + "{ if (warnOnFailure) { alert(\"Sorry, for some reason the text of this page is unavailable. Searching will not work.\"); } return false; }"
                            + " var bodyText = document.body.innerHTML; for (var i = 0; i < searchArray.length; i++) "
                            + "{ bodyText = doHighlight(bodyText, searchArray[i], highlightStartTag, highlightEndTag); } "
                            + "document.body.innerHTML = bodyText; "
                            + "window.location.href = \"#HL" + chapter.bookDataHandler.getInstance() + "\"; "
                            + "} "
                            + "highlightSearchTerms('" + escapeJsString(chapter.bookDataHandler.getTextToSearch()) + "', true);";

                    // The null callback means the script's return value is ignored.
                    view.evaluateJavascript(highlightTerms, null);

                    chapter.bookDataHandler.setBeurLink(-1);
                }

                super.onPageFinished(view, url);
                break;
            }

            default: {
                ReadingChapter chapter = this.chapter;
                // A saved scroll fraction of the content height; 0 or less means there is nothing
                // to restore.
                float heightRatio = chapter.bookDataHandler.getScroll();

                if (heightRatio > 0) {
                    // The scroll waits 200 ms because the content height can still match the
                    // view's top right after load, and the runnable keeps retrying until the two
                    // differ.
                    view.postDelayed(new ScrollWhenLoadedRunnable(view, heightRatio), 200);
                }

                if (chapter.bookDataHandler.isAddSearchJs()) {
                    // A match counts as page text when the last > before it is at or after the
                    // last <. It counts as outside a script when the last /script> is at or after
                    // the last <script. Matches that fail either test are passed over unwrapped
                    // and unnumbered.
                    String highlightTerms = "function doHighlight(bodyText, searchTerm, highlightStartTag, highlightEndTag) "
                            + "{ if ((!highlightStartTag) || (!highlightEndTag)) { highlightStartTag = \"<font style='color:blue; background-color:yellow;'>\"; "
                            + "highlightEndTag = \"</font>\"; } var newText = \"\"; var i = -1; var lcSearchTerm = searchTerm.toLowerCase(); var lcBodyText = bodyText.toLowerCase(); "
                            + "var j = 0; var mat; var regExp = new RegExp(lcSearchTerm); while (bodyText.length > 0) { i = lcBodyText.search(regExp); "
                            + "mat = lcBodyText.match(regExp); if (i < 0) { newText += bodyText; bodyText = \"\"; } else { if (bodyText.lastIndexOf(\">\", i) >= bodyText.lastIndexOf(\"<\", i)) "
                            + "{ if (lcBodyText.lastIndexOf(\"/script>\", i) >= lcBodyText.lastIndexOf(\"<script\", i)) { newText += bodyText.substring(0, i) + \"<h id='HL\" + j + \"'>\" "
                            + "+ highlightStartTag + bodyText.substr(i, mat[0].length) + highlightEndTag + \"</h>\"; bodyText = bodyText.substr(i + mat[0].length); lcBodyText = bodyText.toLowerCase(); "
                            + "i = -1; } } " + PASS_MATCH_IN_MARKUP
                            + "j++; } } return newText;} "
                            + "function highlightSearchTerms(searchText, treatAsPhrase, warnOnFailure, highlightStartTag, highlightEndTag)"
                            + "{ "
                            + "var searchText = searchText.replace(/(.)(?=.)/g, \"$1([\u05b0-\u05c7])*\"); "
                            + "if (treatAsPhrase) { searchArray = [searchText]; } else { searchArray = searchText.split(\" \"); }"
                            + " if (!document.body || typeof(document.body.innerHTML) == \"undefined\") "
                            + "{ if (warnOnFailure) { alert(\"Sorry, for some reason the text of this page is unavailable. Searching will not work.\"); } return false; }"
                            + " var bodyText = document.body.innerHTML; for (var i = 0; i < searchArray.length; i++) "
                            + "{ bodyText = doHighlight(bodyText, searchArray[i], highlightStartTag, highlightEndTag); } "
                            + "document.body.innerHTML = bodyText; "
                            + "window.location.href = \"#HL" + chapter.bookDataHandler.getInstance() + "\"; "
                            + "} "
                            + "highlightSearchTerms('" + escapeJsString(chapter.bookDataHandler.getTextToSearch()) + "', true);";

                    view.evaluateJavascript(highlightTerms, null);

                    // Cleared so a later page load does not run the search again.
                    chapter.bookDataHandler.setAddSearchJs(false);

                    // This check sits inside the search branch, so an anchor is clicked only when
                    // a search was also pending. The selector matches an href equal to the number,
                    // e.g. a[href='15'].
                    if (chapter.bookDataHandler.getBeurLink() != -1) {
                        String beurLink = "document.querySelector(\"a[href='" + chapter.bookDataHandler.getBeurLink() + "']\").click()";

                        view.evaluateJavascript(beurLink, null);
                    }
                }

                if (chapter.bookDataHandler.isYomiPartJs()) {
                    // Jumps to the anchor named by getYomiPart, e.g. part 3 sets the location to
                    // #3, and the flag is then cleared.
                    String moveWindow = "function moveWindow(){window.location.href='#" + chapter.bookDataHandler.getYomiPart() + "';} moveWindow();";
                    view.evaluateJavascript(moveWindow, null);

                    chapter.bookDataHandler.setYomiPartJs(false);
                }

                super.onPageFinished(view, url);
                break;
            }
        }
    }

    // Makes text safe to place inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String text) {
        // Null passes through, and concatenated into the script it becomes the text null.
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example it's becomes it\'s.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
