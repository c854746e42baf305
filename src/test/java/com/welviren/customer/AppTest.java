/*
 * Runs under Robolectric against the app's own resources, checking that the manifest metadata,
 * every generated R id, the splash theme, bundled raw, drawable and mipmap files, and the
 * dev-server values resolve as the build declares. Every test reads through the Application and
 * Resources fields, and no test relies on another running first.
 */
package com.welviren.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources resources = app.getResources();

  @Test
  public void appLoadsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.welviren.customer", app.getPackageName());
    assertEquals("Customer", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyFieldOfRIsItsResourceAtItsId() throws Exception {
    // Each nested R class, such as R.string or R.drawable, holds public static resource ids as its
    // fields.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        String name = type.getSimpleName() + "/" + field.getName();
        // The id must map back to its full name, so R.string.x becomes
        // "com.welviren.customer:string/x".
        assertEquals(app.getPackageName() + ":" + name, resources.getResourceName(field.getInt(null)));
        // The reverse lookup from name to id must return the field's value, and a failure is
        // labelled with that name.
        assertEquals(name, field.getInt(null),
            resources.getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName()));
      }
    }
  }

  @Test
  public void themesApply() {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The order of this array fixes the indices 0 to 3 read below.
    TypedArray splash = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
        android.R.attr.editTextBackground, android.R.attr.windowSplashScreenBackground,
        android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(resources.getColor(R.color.colorPrimary, null), splash.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, splash.getResourceId(1, 0));
    // A default of 0 means a missing attribute fails instead of matching.
    assertEquals(0xffffffff, splash.getColor(2, 0));
    assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(3, 0));
  }

  @Test
  public void bundledAssetsOpen() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = resources.openRawResource(field.getInt(null))) {
        // read() returns -1 on an empty stream, so an empty raw file fails here.
        assertTrue(field.getName(), in.read() >= 0);
      }
    }
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // Every drawable and mipmap must load as a non-null Drawable.
        assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void devServerSettingReadsBack() {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
  }
}
