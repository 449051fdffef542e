/*
 * Checks the manifest wiring of seven widget provider classes without creating any view: it asks
 * the package manager for this package's APPWIDGET_UPDATE receivers with their metadata and
 * indexes them by class name. For each provider it requires an exported receiver whose
 * appwidget-provider XML names, as its initial layout, the same layout id the provider's
 * getLayoutId returns.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import com.hihonor.android.totemweather.card.medium.MediumDesCardWeatherProvider;
import com.hihonor.android.totemweather.widget.abroadwidget.AbroadWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.aodwidget.AodWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.honorcard.HonorCardProvider;
import com.hihonor.android.totemweather.widget.honorwidget.HonorWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.mulanwidget.MulanWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetWeatherProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher's view of the app's widgets: the APPWIDGET_UPDATE broadcast reaches each widget
 * provider, and the provider info it names starts the widget on the same layout that the provider
 * pushes again after an app update.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    /**
     * Namespace of the android: attributes, needed to read initialLayout from the parser.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    @Test
    public void updateBroadcastReachesEachProviderWithItsInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own receivers.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        Map<String, ActivityInfo> byName = new HashMap<>();
        for (ResolveInfo info : receivers) {
            byName.put(info.activityInfo.name, info.activityInfo);
        }

        for (BaseWidgetWeatherProvider provider : new BaseWidgetWeatherProvider[] {
                new SimpleWidgetWeatherProvider(), new MediumDesCardWeatherProvider(), new AbroadWidgetWeatherProvider(),
                new HonorWidgetWeatherProvider(), new MulanWidgetWeatherProvider(), new AodWidgetWeatherProvider(),
                new HonorCardProvider()}) {
            ActivityInfo receiver = byName.get(provider.getClass().getName());
            assertNotNull(provider.getClass().getSimpleName() + " gets no APPWIDGET_UPDATE", receiver);
            assertTrue(receiver.exported);
            // getInt returns 0 when the metadata key is absent, and getXml then throws a
            // NotFoundException.
            int infoId = receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            try (XmlResourceParser parser = context.getResources().getXml(infoId)) {
                // Skips START_DOCUMENT and any text until the first start tag, which is the root
                // element.
                while (parser.next() != XmlPullParser.START_TAG) {
                    // skip to the root element
                }
                assertEquals("appwidget-provider", parser.getName());
                // A missing initialLayout yields the default 0, which fails against a real layout
                // id.
                assertEquals(provider.getLayoutId(), parser.getAttributeResourceValue(ANDROID_NS, "initialLayout", 0));
            }
        }
    }
}
