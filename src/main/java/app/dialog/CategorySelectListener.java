/*
 * Callback that is handed one CategoryMessage when a category is selected.
 */
package app.dialog;

import com.Qualatix.MishneTora.Entity.CategoryMessage;

public interface CategorySelectListener {
    void onCategorySelected(CategoryMessage categoryMessage);
}
