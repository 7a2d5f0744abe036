/*
 * Shows one row per BookDownload with its local and remote versions, an icon, an up-to-date status
 * and, when the book is out of date, an update button. getView inflates or reuses a row through
 * its ViewHolder and passes it to bindView. BookDownloadTask also calls bindView to refresh a row
 * after a download. The update button gets a DownloadClickListener, which starts that task for the
 * row's position. Icons load through Glide with a signature derived from the app version code and
 * the night mode.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Qualatix.MishneTora.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.load.Key;

public final class BookListAdapter extends ArrayAdapter {
    public final ArrayList books;
    public final Context context;
    public final ListView listView;
    /**
     * Maps book number to icon drawable. It is static and refilled by each constructor, which
     * overwrites the same keys. Number 15 has no entry.
     */
    public static final HashMap iconResIds = new HashMap();

    public BookListAdapter(Context context, ArrayList books, ListView listView) {
        super(context, R.layout.update_book_list_adapter, books);

        this.context = context;
        this.books = books;
        this.listView = listView;

        iconResIds.put(1, R.drawable.hamada_icon);
        iconResIds.put(2, R.drawable.ahava_icon);
        iconResIds.put(3, R.drawable.zmanim_icon);
        iconResIds.put(4, R.drawable.nashim_icon);
        iconResIds.put(5, R.drawable.kdusha_icon);
        iconResIds.put(6, R.drawable.haflaa_icon);
        iconResIds.put(7, R.drawable.zraim_icon);
        iconResIds.put(8, R.drawable.avoda_icon);
        iconResIds.put(9, R.drawable.hakorbanot_icon);
        iconResIds.put(10, R.drawable.tahara_icon);
        iconResIds.put(11, R.drawable.nezakim_icon);
        iconResIds.put(12, R.drawable.kinyan_icon);
        iconResIds.put(13, R.drawable.mishpatim_icon);
        iconResIds.put(14, R.drawable.shoftim_icon);
        iconResIds.put(16, R.drawable.more_1_icon);
        iconResIds.put(17, R.drawable.more_2_icon);
        iconResIds.put(18, R.drawable.more_3_icon);
    }

    public final void bindView(View rowView, ViewHolder viewHolder, BookDownload book, int position) {
        // Rows are recycled, so every bind sets the progress bar, texts, text colors, background
        // and button visibility again, replacing whatever another book left.
        viewHolder.progressBar.setVisibility(View.GONE);

        String firstLine = book.isNewFormat
                ? "(נוסח) גרסה נוכחית: "+book.localVersion +", גרסה זמינה: " + book.remoteVersion
                : "גרסה נוכחית: "+book.localVersion +", גרסה זמינה: " + book.remoteVersion;
        viewHolder.title.setText(firstLine);

        RequestManager requestManager = Glide.with(rowView);
        // Null for a book number without an entry, such as 15.
        Integer iconResId = (Integer)iconResIds.get(book.bookNumber);
        RequestBuilder requestBuilder = requestManager.load(iconResId);

        // signature built from the app version (cached per package) and the night mode
        Context builderContext = rowView.getContext();
        String packageName = builderContext.getPackageName();
        // The map is shared across threads. putIfAbsent below keeps whichever key is stored first
        // for a package when two binds race.
        ConcurrentHashMap versionKeys = p0.b.a;
        Key versionKey = (Key) versionKeys.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                packageInfo = null;
            }
            // Without package info, a random UUID is used instead of the version code, and only
            // the first value stored for the package is kept.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey newKey = new ObjectKey(version);
            versionKey = (Key) versionKeys.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Masking uiMode keeps only the night-mode bits, so light and dark configurations give
        // different signatures and don't share cached icons.
        int nightMode = builderContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        requestBuilder.apply(new RequestOptions().signature(new p0.a_2(nightMode, versionKey))).into(viewHolder.icon);
        // Only the out-of-date branch sets a click listener. The up-to-date branch hides the
        // button, so a listener left by a recycled row can't be clicked.
        if (book.isUpToDate()) {
            viewHolder.status.setText("מעודכן");
            viewHolder.status.setTextColor(Color.BLACK);
            viewHolder.title.setTextColor(Color.BLACK);
            rowView.setBackgroundResource(R.color.Snow);
            viewHolder.updateButton.setVisibility(View.GONE);
        } else {
            viewHolder.status.setText("לא מעודכן");
            rowView.setBackgroundColor(Color.LTGRAY);
            viewHolder.status.setTextColor(Color.RED);
            viewHolder.title.setTextColor(Color.RED);
            viewHolder.updateButton.setVisibility(View.VISIBLE);

            // The listener captures this position and book, and each click starts a separate
            // download task.
            viewHolder.updateButton.setOnClickListener(new DownloadClickListener(this, viewHolder, position, book));
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        View rowView = view;
        BookDownload book = (BookDownload)this.getItem(i);
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // looked up once and kept in its tag.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            rowView = inflater.inflate(R.layout.update_book_list_adapter, viewGroup, false);
            viewHolder.title = (TextView)rowView.findViewById(R.id.firstLine);
            viewHolder.status = (TextView)rowView.findViewById(R.id.secondLine);
            viewHolder.icon = (ImageView)rowView.findViewById(androidx.media.R.id.icon);
            viewHolder.updateButton = (Button)rowView.findViewById(R.id.updateButton);
            viewHolder.progressBar = (ProgressBar)rowView.findViewById(R.id.progressBar);
            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        bindView(rowView, viewHolder, book, i);
        return rowView;
    }
}
