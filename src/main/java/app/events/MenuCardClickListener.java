/*
 * Handles taps on two kinds of cards and starts the next screen. Kind 0 serves the main menu cards
 * of ManagerListAdapter. It acts only when the tapped card's position equals the activity's
 * lastMenuPosition, then opens navigation, calls updateSunsetYomi or updateSunsetYomiFine, resumes
 * reading, or opens bookmarks. Any other kind serves a search result in BookChaptersAdapter: it
 * shows the result in a toast and opens ReadingChapter with the book, topic, chapter, explanation
 * link, search text and match instance as extras. The holder and item must match the kind, or the
 * casts throw.
 */
package app.events;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Activity.BookNavigationActivity;
import com.Qualatix.MishneTora.Activity.BookmarkActivity;
import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.Entity.MainMenuCardData;
import com.Qualatix.MishneTora.R;

import app.reader.BookUtils;
import app.search.BookChaptersAdapter;
import app.search.SearchResult;

import org.json.JSONException;

public final class MenuCardClickListener implements View.OnClickListener {
    public final Object holder;

    public final Object item;

    public final int kind;

    public MenuCardClickListener(Object holder, Object item, int i) {
        this.kind = i;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ManagerListAdapter holder = (ManagerListAdapter) this.holder;

                MainMenuCardData d = (MainMenuCardData) this.item;

                // Taps on any card other than the one at lastMenuPosition do nothing.
                if (d.getPosition() == holder.activity.lastMenuPosition) {
                    // The card stops taking clicks while the chosen action starts and takes them
                    // again at the end of this method.
                    view.setClickable(false);

                    ManagerActivity host = holder.activity;

                    switch (d.getPosition()) {
                        case 0:
                            host.startActivity(new Intent(host, BookNavigationActivity.class));
                            break;
                        case 1:
                            view.startAnimation(
                                    AnimationUtils.loadAnimation(host, R.anim.image_click)
                            );
                            host.updateSunsetYomi(false);
                            break;
                        case 2:
                            view.startAnimation(
                                    AnimationUtils.loadAnimation(host, R.anim.image_click)
                            );

                            host.updateSunsetYomiFine(false);
                            break;
                        case 3: {
                            view.startAnimation(
                                    AnimationUtils.loadAnimation(host, R.anim.image_click)
                            );

                            SharedPreferences retrieveSource = host.preferences;
                            // -1 means nothing is saved. The value is boxed in a Float and unboxed
                            // for the > -1 test below.
                            Float averageValue = retrieveSource.getFloat("readingScroll", -1);

                            String validationResult = host.preferences.getString(
                                    "readingBook",
                                    ""
                            );

                            // The last book read is gone: forget the stored reading position.
                            if (!(validationResult.isEmpty()) && !BookUtils.getDatabaseFile(host, validationResult).exists()) {
                                SharedPreferences averageValues = PreferenceManager.getDefaultSharedPreferences(host.getApplicationContext());

                                String path = averageValues.getString("readingBook", "not_exist");

                                // The entries are cleared only when the default preferences still
                                // hold the same missing book, so a different saved book is left
                                // alone.
                                if (path.equals(validationResult)) {
                                    // Book, scroll, chapter and halacha are reset together so that
                                    // none of them still points at the deleted book.
                                    averageValues.edit()
                                            .putString("readingBook", "")
                                            .putFloat("readingScroll", -1).putInt("readingChapter", -1)
                                            .putInt("readingHalacha", -1)
                                            .apply();
                                }

                                // Read again so the -1 test below sees the cleared scroll when
                                // host.preferences is the store that was just edited.
                                averageValue = host.preferences.getFloat("readingScroll", -1);
                            }

                            // For example, a saved scroll of 0.4 resumes reading, while the reset
                            // value -1 skips resuming altogether.
                            if (averageValue > -1) {
                                int resultWeights = host.preferences.getInt("readingHalacha", -1);

                                int database = host.preferences.getInt("readingChapter", -1);

                                Intent insertValue = new Intent(host, HalachotIndex.class);

                                insertValue.putExtra("livro", validationResult);
                                insertValue.putExtra("HalachaSelecionada", resultWeights);
                                insertValue.putExtra("capituloSelecionado", database);
                                insertValue.putExtra("readingScroll", averageValue);
                                insertValue.putExtra("yomi1", host.preferences.getBoolean("isYomi1", false));
                                insertValue.putExtra("yomi3", host.preferences.getBoolean("isYomi3", false));
                                insertValue.putExtra("bookName2", host.preferences.getString("bookName2", ""));
                                insertValue.putExtra("hativatHalacha2", host.preferences.getInt("hativatHalacha2", 99));
                                insertValue.putExtra("chapter2", host.preferences.getInt("chapter2", -1));
                                insertValue.putExtra("part", host.preferences.getInt("yomiPart", -1));

                                // With neither yomi1 nor yomi3 set, HalachotIndex opens for a
                                // result with request code 1 and the extras above. Otherwise
                                // ReadingChapter is brought up single-top with no extras.
                                if (!(host.preferences.getBoolean("yomi1", false)) && !(host.preferences.getBoolean("yomi3", false))) {
                                    host.startActivityForResult(insertValue, 1);
                                } else {
                                    Intent insert = new Intent(host, ReadingChapter.class);
                                    insert.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    host.startActivity(insert);
                                }
                            }
                            break;
                        }
                        case 4: {
                            view.startAnimation(
                                    AnimationUtils.loadAnimation(host, R.anim.image_click)
                            );
                            host.startActivity(new Intent(host, BookmarkActivity.class));
                            break;
                        }
                    }

                    view.setClickable(true);
                }
                break;
            }

            default: {
                BookChaptersAdapter adapter = (BookChaptersAdapter) this.holder;

                SearchResult searchItem = (SearchResult) this.item;

                // Html.fromHtml renders the markup in displayHtml, so the toast shows formatted
                // text instead of raw tags.
                Toast.makeText(
                    adapter.activity,
                    Html.fromHtml(searchItem.displayHtml),
                    Toast.LENGTH_SHORT
                ).show();

                // The intent is built on the application context, but startActivity below is
                // called on the activity.
                Intent passContent = new Intent(adapter.activity.getApplicationContext(), ReadingChapter.class);
                passContent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                passContent.putExtra("livro", searchItem.bookName);

                // -100 is the fallback when topic_id is absent or not an int; the JSONException is
                // swallowed so the screen still opens.
                int sendContent = -100;

                try {
                    sendContent = searchItem.data.getInt("topic_id");
                } catch (JSONException e) {
                }

                passContent.putExtra("HalachaSelecionada", sendContent);

                // Reset so that a missing chapter_num gives -100 rather than the topic_id just
                // read.
                sendContent = -100;

                try {
                    sendContent = searchItem.data.getInt("chapter_num");
                } catch (JSONException e) {
                }

                passContent.putExtra("capituloSelecionado", sendContent);

                // The -1 default matches the value ChapterWebViewClient tests getBeurLink against
                // to mean no pending link.
                int retrieveOffset = -1;

                try {
                    retrieveOffset = searchItem.data.getInt("beur_link");
                } catch (JSONException e) {
                }

                passContent.putExtra("beurLink", retrieveOffset);
                passContent.putExtra("textToSearch", searchItem.textToSearch);
                passContent.putExtra("instance", searchItem.instance);

                adapter.activity.startActivity(passContent);
            }
        }
    }
}
