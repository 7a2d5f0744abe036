package adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Utils.CircleDisplay;

import java.util.List;

/**
 * The book cards of the shelf. A book not on the device is greyed out; one that is there says
 * whether it is the free text or bought with the commentary. Each card hands its image and
 * progress circle to its BookCardData, for the download to update.
 */
public class BookCardAdapter extends RecyclerView.Adapter<BookCardAdapter.CardHolder> {
    public List items;

    public static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView state;
        final CircleDisplay progress;

        CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.book_image);
            name = view.findViewById(R.id.book_name);
            state = view.findViewById(R.id.book_state);
            progress = view.findViewById(R.id.installation_indicator);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        BookCardData card = (BookCardData) items.get(position);
        holder.image.setImageDrawable(card.getDrawable());
        holder.name.setText(card.getBookCardName());
        if (!card.isExists()) {
            holder.image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            holder.state.setText(R.string.book_not_installed);
        } else {
            holder.image.clearColorFilter();
            holder.state.setText(card.getIsBeurInstall() ? R.string.book_bought : R.string.book_free);
        }
        card.setBookButton(holder.image);
        card.setInstallationIndicator(holder.progress);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
