package core.app.data.search;

import android.app.Activity;
import android.util.SparseArray;

import com.Qualatix.MishneTora.Search.MyExpandableListAdapter;

/**
 * The older search screen's result list: the books found, each with its hits.
 */
public class ResultAdapter extends MyExpandableListAdapter {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResultAdapter(Activity activity, SparseArray<SearchHit> results) {
        super(activity, (SparseArray) results);
    }
}
