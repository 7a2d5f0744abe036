package app.events;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Verifica a posição do item na RecyclerView
        int position = parent.getChildAdapterPosition(view);
        // A view that is not bound gets position -1, which the check below excludes. With 10
        // items, only positions 0 to 5 get bottom spacing.
        int itemCount = parent.getAdapter().getItemCount();

        // Adiciona espaçamento entre itens, exceto nos últimos 4
        if (position >= 0 && position < itemCount - 4) {
            // Espaçamento padrão entre itens
            outRect.bottom = 20;
        }

        // Espaçamento lateral de 10px
        outRect.left = 10;
        outRect.right = 10;
    }
}
