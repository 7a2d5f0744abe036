package com.Qualatix.MishneTora.Adapter;

import android.content.Context;

import app.adapters.ItemListAdapter;

import java.util.Arrays;

/**
 * The trial edition's index rows, shown as the topic index shows its rows.
 */
public class AdapterVersaoTeste extends ItemListAdapter {
    public AdapterVersaoTeste(Context context, int resource, int textViewResourceId, String[] items) {
        super(context, resource, textViewResourceId, Arrays.asList(items), 0);
    }
}
