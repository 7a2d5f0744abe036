/*
 * Routes a tap on the news banner. When isFree is set, it opens ManagerActivity with
 * go_to_buy_activity and clears activities above it. Otherwise it opens Dungeons for the first
 * entry of BookInfo.BOOKS, passing its title, url, backup url, index 0 and a fromNews flag.
 */
package app.events;

import android.content.Intent;
import android.view.View;

import app.quavozo.books.BookInfo;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.News;

import net.robotmedia.billing.example.Dungeons;

public final class NewsBannerClickListener implements View.OnClickListener {
    public final News news;
    public final boolean isFree;

    public NewsBannerClickListener(News activity, boolean flag) {
        this.news = activity;
        this.isFree = flag;
    }

    @Override
    public final void onClick(View v) {
        if (this.isFree) {
            Intent intent = new Intent(this.news, ManagerActivity.class);
            intent.putExtra("go_to_buy_activity", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.news.startActivity(intent);
        } else {
            Intent intent = new Intent(this.news, Dungeons.class);
            // The index extra 0 matches this BOOKS[0] entry, whose details are sent.
            BookInfo book = BookInfo.BOOKS[0];
            intent.putExtra("livro", book.title);
            intent.putExtra("url", book.url);
            intent.putExtra("index", 0);
            intent.putExtra("freeUrl", book.backupUrl);
            intent.putExtra("fromNews", true);
            this.news.startActivity(intent);
        }
    }
}
