package com.tallalor.saddest_trombone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.tallalor.coreframework.tracking.FabricHelper;
import com.tallalor.saddest_trombone.R;
import com.tallalor.saddest_trombone.SaddestTrombone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    @SuppressWarnings("unchecked")
    static ActivityController<Main> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Main> activity = (Class<Main>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launchShowsTitleInAssetFontAndSoundOffButton() throws Exception {
        Main main = launch().get();

        assertTrue(main.getApplication() instanceof SaddestTrombone);
        assertEquals(List.of("Started Answers", "Started Crashlytics"), logs("Fabric"));
        assertSame(main.findViewById(R.id.mainLayout), main.mainLayout);
        assertSame(main.findViewById(R.id.txt_title), main.titleText);
        assertEquals("Saddest Trombone", main.titleText.getText().toString());
        assertNotEquals(Typeface.DEFAULT, main.titleText.getTypeface());
        assertEquals(R.mipmap.sound_off, shadowOf(main.soundTrigger.getDrawable()).getCreatedFromResId());
    }
}
