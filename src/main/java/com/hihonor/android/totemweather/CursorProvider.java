/*
 * Package-private interface with one method that returns a Cursor for a content Uri.
 */
package com.hihonor.android.totemweather;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {

  Cursor queryCursor(Uri uri);
}
