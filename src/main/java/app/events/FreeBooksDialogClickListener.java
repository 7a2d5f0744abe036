/*
 * On a dialog button press, collects the indexes of books not yet bought into the host's
 * fromNetNewsFlag and queues one background download for all of them. It then returns to the book
 * navigation screen and closes the news screen.
 */
package app.events;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.quavozo.books.BookInfo;
import app.reader.BookUtils;

import com.Qualatix.MishneTora.Activity.BookNavigationActivity;
import com.Qualatix.MishneTora.Activity.News;
import com.Qualatix.MishneTora.Services.DownloadWorker;

public final class FreeBooksDialogClickListener implements DialogInterface.OnClickListener {
    public final News host;

    public FreeBooksDialogClickListener(News host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: if only SECTION_NAMES[3] is unbought, the check at i = 2 fails and "2," is
        // appended. The flag key uses the name at i+1, but the stored index is i.
        for (int i = 0; i < 14; i++) {
            // Verifica se o usuário já comprou o livro
            boolean purchased = host.preferences.getBoolean("jaComprou" + BookInfo.SECTION_NAMES[i + 1], false);

            // Se o livro não foi comprado, adiciona à fromNetNewsFlag
            if (!purchased) {
                // Appends to the host's existing string, so entries already there stay in the work
                // input; every entry ends with a comma.
                host.fromNetNewsFlag += i + ",";
            }
        }

        // Cria uma única solicitação de trabalho com todas as strings
        if (!host.fromNetNewsFlag.equals("")) {
            Data.Builder builder = new Data.Builder();
            builder.putString("all_free_books", host.fromNetNewsFlag);

            final OneTimeWorkRequest dictionaryDownloadRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                    .setInputData(builder.build()).build();

            WorkManager.getInstance(host.getApplicationContext()).enqueue(dictionaryDownloadRequest);
        }

        Intent intent = BookUtils.createActivityIntent((News) host, BookNavigationActivity.class);
        // CLEAR_TOP removes activities above BookNavigationActivity when it is already in the
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
        host.finish();
    }
}
