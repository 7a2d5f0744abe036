package com.Qualatix.MishneTora.Entity;

/**
 * Category message class
 */
public class CategoryMessage {

    private String mTitle;
    private CategoryType mCategoryType;


    /**
     * Constructor
     *
     * @param categoryType Category type
     * @param title        Title
     */
    public CategoryMessage(CategoryType categoryType, String title) {

        this.mCategoryType = categoryType;
        this.mTitle = title;
    }

    /**
     * Get category type
     *
     * @return Category type
     */
    public CategoryType getCategoryType() {

        return mCategoryType;
    }

    /**
     * Get title
     *
     * @return Title
     */
    public String getTitle() {

        return mTitle;
    }

    /**
     * Set category type
     *
     * @param mCategoryType Category type
     */
    public void setCategoryType(CategoryType mCategoryType) {

        this.mCategoryType = mCategoryType;
    }

    /**
     * Set title
     *
     * @param mTitle Title
     */
    public void setTitle(String mTitle) {

        this.mTitle = mTitle;
    }


    /**
     * Category type enum
     */
    public enum CategoryType {

        QUAVOZO_PLUS,
        QUAVOZO4U,
        COMMUNITY
    }
}
