/*
 * List adapter for ManagerActivity that sets the inherited inflater and items fields from the
 * given context and list, keeping a reference to the activity.
 */
package app.events;

import android.content.Context;
import android.view.LayoutInflater;

import app.adapters.AbstractListAdapter;

import com.Qualatix.MishneTora.Activity.ManagerActivity;

import java.util.List;

public final class ManagerListAdapter extends AbstractListAdapter {
    public final ManagerActivity activity;

    public ManagerListAdapter(ManagerActivity activity, Context context, List items) {
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }
}
