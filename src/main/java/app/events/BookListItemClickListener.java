/*
 * Handles a tap on a list row in one of two ways, chosen by mode. Mode 0 runs inside
 * HalachotIndex: the tapped row's topic id decides between opening the reader at the start of the
 * book (id 0) and opening the chapter index for that topic, with the book name taken from data.
 * Any other mode runs inside Dungeons: the row text is matched back to a book key through the
 * Hebrew-name map. That key is then compared, ignoring case, with the keys in BookInfo.BOOKS, and
 * the matching book is downloaded before the screen closes.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.quavozo.books.BookInfo;
import app.reader.BookUtils;

import com.Qualatix.MishneTora.Activity.ChapterIndex;
import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Activity.ReadingChapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import net.robotmedia.billing.example.Dungeons;

public final class BookListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Mode 0 expects a book-name String here; other modes expect the ListView whose rows are
     * tapped.
     */
    public final Object data;
    public final Activity activity;
    public final int mode;

    public BookListItemClickListener(Object data, int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }


    @Override
    public final void onItemClick(AdapterView<?> ad, View v, int i, long l) {
        Iterator<String> iterator;
        switch (this.mode) {
            case 0:

                HalachotIndex activity = (HalachotIndex) this.activity;
                // topicIds is read by the clicked row position, so its order must match the
                // rows.
                int index = ((Integer) activity.topicIds.get(i)).intValue();
                String livro = (String) data;
                // Example: with topicIds [0, 5, 7], a tap on row 1 gives index 5 and opens
                // ChapterIndex with HalachaSelecionada 5. A tap on row 0 opens ReadingChapter
                // directly at halacha 0, chapter 0.
                if (index == 0) {
                    Intent intent = new Intent(activity, ReadingChapter.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("HalachaSelecionada", 0);
                    intent.putExtra("capituloSelecionado", 0);
                    intent.putExtra("livro", livro);
                    activity.startActivity(intent);

                } else {
                    Intent intent = new Intent(activity, ChapterIndex.class);
                    // The boxed Integer from topicIds goes in as a Serializable extra, so the
                    // receiver reads it back as that object.
                    intent.putExtra("HalachaSelecionada", (Serializable) activity.topicIds.get(i));
                    intent.putExtra("livro", livro);
                    activity.startActivity(intent);

                }
                return;

            default:
                int defaultIndex = Dungeons.r;
                final Dungeons dungeons = (Dungeons) this.activity;
                dungeons.getClass();
                // The row text is compared with the map's values, so it must equal a Hebrew name
                // exactly.
                String selected = ((ListView) this.data).getItemAtPosition(i).toString();
                HashMap<String,String> names = BookUtils.hebrewBookNames;
                String selectedKey = null;
                // Reverse lookup: the first key whose value equals the row text wins. With no
                // match selectedKey stays null, equalsIgnoreCase(null) is false for every book,
                // and nothing is downloaded.
                iterator = names.keySet().iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((String) names.get(next)).equals(selected)) {
                        selectedKey = (String) next;
                        break;
                    }
                }
                BookInfo[] arrayOfBookInfo = BookInfo.BOOKS;
                int k = arrayOfBookInfo.length;
                for (int j = 0; j < k; j++) {
                    BookInfo localBookInfo = arrayOfBookInfo[j];
                    if (localBookInfo.key.equalsIgnoreCase(selectedKey)) {
                        // bookUrl and bookName are set before downloadBook() runs.
                        dungeons.bookUrl = localBookInfo.url;
                        dungeons.bookName = localBookInfo.title;
                        dungeons.downloadBook();

                        // The screen closes only after a match; with no match it stays open.
                        dungeons.finish();
                        break;
                    }
                }
        }

    }
}
