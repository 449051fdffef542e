/*
 * Checks that DataRectifyManager reads Glide modules from the application's manifest meta-data.
 * The test writes one entry into the package info that Robolectric holds for the app. It then
 * expects parseGlideModules to return exactly one instance of the named class.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataRectifyManagerTest {

    /** A module that the manifest names. */
    public static class NamedModule implements GlideModule {
        /**
         * Both callbacks are empty, because the module only has to be found and built from its
         * class name.
         */
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
        }

        @Override
        public void registerComponents(Context context, Glide glide, Registry registry) {
        }
    }

    @Test
    public void aManifestModuleIsParsedIntoTheList() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // The key is the module's class name and the value is the marker string GlideModule, the
        // shape that Glide's manifest modules take.
        metaData.putString(NamedModule.class.getName(), "GlideModule");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        ArrayList modules = new DataRectifyManager(app, 0).parseGlideModules();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof NamedModule);
    }
}
