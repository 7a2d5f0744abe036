/*
 * Click listener tied to a YomiChapterTask, acting on that task's ManagerActivity and reading the
 * task's bought and yomiIndex values at click time.
 */
package app.events;

import android.view.View;

import com.Qualatix.MishneTora.Activity.ManagerActivity;

public final class ManagerActionClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction; only 0 behaves differently from all other values.
     */
    public final int index;
    public final YomiChapterTask owner;

    public ManagerActionClickListener(YomiChapterTask owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 only calls messagesPanel.close(). Any other index also opens a book: yomiIndex when
        // not bought, book 0 when bought.
        switch (index) {
            case 0:
                YomiChapterTask task = owner;
                task.activity.messagesPanel.close();
                break;
            default:
                YomiChapterTask yomiTask = owner;
                ManagerActivity activity = yomiTask.activity;
                activity.messagesPanel.close();
                if (!yomiTask.bought)
                    activity.openBook(yomiTask.yomiIndex);
                else
                    activity.openBook(0);
                break;
        }
    }
}
