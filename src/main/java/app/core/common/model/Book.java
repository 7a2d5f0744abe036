package app.core.common.model;

import app.update.BookDownload;

import org.json.JSONObject;

import java.io.File;

/**
 * app.update.BookDownload, under the name that the older update service uses.
 */
public class Book extends BookDownload {
    public Book(File file, JSONObject versions, boolean isNewFormat, boolean is46) {
        super(file, versions, isNewFormat, is46);
    }
}
