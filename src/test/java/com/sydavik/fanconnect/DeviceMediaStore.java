package com.sydavik.fanconnect;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store as an app of the targeted SDK sees it (legacy storage: the
 * file path is given in _data). Robolectric's own media provider models scoped storage only.
 */
public class DeviceMediaStore extends ContentProvider {
    public static final List<ContentValues> sInserted = new ArrayList<>();

    @Override
    public boolean onCreate() {
        sInserted.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        sInserted.add(values);
        return ContentUris.withAppendedId(uri, sInserted.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
