/*
 * Opens ReadingChapter for the tapped row of a ChapterIndex screen. It passes the chapter number
 * stored at the row's position, plus the halacha index and book key fixed at construction. The
 * extras use the same keys (livro, capituloSelecionado, HalachaSelecionada) that YomiIntentTask
 * puts on its ReadingChapter intent.
 */
package app.events;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Qualatix.MishneTora.Activity.ChapterIndex;
import com.Qualatix.MishneTora.Activity.ReadingChapter;

import java.io.Serializable;

public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    public final ChapterIndex chapterIndex;
    public final int halachaIndex;
    public final String bookKey;

    public ChapterItemClickListener(ChapterIndex chapterIndex, int halachaIndex,
                                    String bookKey) {
        this.chapterIndex = chapterIndex;
        this.halachaIndex = halachaIndex;
        this.bookKey = bookKey;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChapterIndex activity = this.chapterIndex;
        Intent intent = new Intent(activity, ReadingChapter.class);
        // SINGLE_TOP reuses a ReadingChapter already at the top of the task instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The position indexes activity.chapterNumbers, so the adapter must list items in the same
        // order. The cast selects the Serializable overload of putExtra.
        intent.putExtra("capituloSelecionado", (Serializable) activity.chapterNumbers.get(position));
        intent.putExtra("HalachaSelecionada", this.halachaIndex);
        intent.putExtra("livro", this.bookKey);
        activity.startActivity(intent);
    }
}
