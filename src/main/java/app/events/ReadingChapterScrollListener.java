package app.events;

import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import app.reader.ScrollCallback;

/**
 * The reader's scroll callback, and the completion of its new-posts query, whose count the menu
 * shows.
 */
public final class ReadingChapterScrollListener implements ScrollCallback, OnCompleteListener<QuerySnapshot> {
    public final ReadingChapter readingChapter;

    public ReadingChapterScrollListener(ReadingChapter readingChapter) {
        this.readingChapter = readingChapter;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // A failed query leaves the count as it was.
        if (task.isSuccessful() && task.getResult() != null) {
            readingChapter.newMessagesCount = task.getResult().size();
        }
    }
}
