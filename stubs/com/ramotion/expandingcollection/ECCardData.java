/* Stand-in for the expanding-collection card pager (not served by any registry): the data of one card. */
package com.ramotion.expandingcollection;

import java.util.List;

public interface ECCardData<T> {
    Integer getMainBackgroundResource();

    Integer getHeadBackgroundResource();

    List<T> getListItems();
}
