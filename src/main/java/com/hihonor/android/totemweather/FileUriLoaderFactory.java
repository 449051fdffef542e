/*
 * Builds a FileOrUriLoader for one data class from a File loader and a Uri loader, both obtained
 * from the multi-loader factory for that class, combined with the stored context. Concrete
 * subclasses fix the data class through the constructor.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.net.Uri;

import java.io.File;

abstract class FileUriLoaderFactory implements LoaderFactory {
  private final Context context;

  private final Class dataClass;

  FileUriLoaderFactory(Context context, Class dataClass) {
    this.context = context;
    this.dataClass = dataClass;
  }

  @Override
  public final DataLoader build(MultiLoaderFactory multiFactory) {
    DataLoader fileLoader = multiFactory.createLoader(File.class, dataClass);
    DataLoader uriLoader = multiFactory.createLoader(Uri.class, dataClass);
    Context loaderContext = context;
    return (DataLoader) (new FileOrUriLoader(loaderContext, fileLoader, uriLoader, dataClass));
  }
}
