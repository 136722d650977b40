/*
 * Builds the face-check screen from the request AuthActivity records and feeds the screen's
 * outcome back to AuthActivity. setUp grants camera and storage permissions, builds AuthActivity,
 * fills name and ID and clicks next, then keeps the recorded request in mStarted for both tests to
 * reuse. Each test controls which device parts Robolectric reports, builds CTIDLiveDetectActivity
 * from mStarted's intent with only create(), and reads what it left behind. The screen's result
 * code and intent then go to AuthActivity through receiveResult, and the latest toast shows how
 * AuthActivity reacted.
 */
package com.dravelin.CTID.facelivedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtauth.R;
import com.midanor.dtauth.activity.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** AuthActivity starts the face check for request 20 and reacts to what the check hands back. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckJobsTest {
    private AuthActivity mAuth;
    /**
     * Its intent serves twice: it starts the detection screen, and receiveResult uses it to find
     * the request code under which the answer is delivered.
     */
    private ShadowActivity.IntentForResult mStarted;

    @Before
    public void setUp() {
        // Granted before the activity is built and before the next click, so any permission check
        // on that path finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs the full create, start and resume sequence, so the views exist before the
        // fields are filled.
        mAuth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) mAuth.findViewById(R.id.et_input_name)).setText("张三");
        ((EditText) mAuth.findViewById(R.id.et_input_id)).setText("11010519491231002X");
        // Robolectric records the start instead of launching anything;
        // getNextStartedActivityForResult pops that record with its request code.
        mAuth.findViewById(R.id.tv_next).performClick();
        mStarted = shadowOf(mAuth).getNextStartedActivityForResult();
        assertNotNull(mStarted);
        assertEquals(20, mStarted.requestCode);
        assertEquals(CTIDLiveDetectActivity.class.getName(), mStarted.intent.getComponent().getClassName());
    }

    /** Without the native engine the screen shows its guide, says the SDK failed and closes unanswered. */
    @Test
    public void withoutTheEngineTheCheckClosesAndAuthStaysQuiet() {
        // Registering a front-facing camera lets this screen get past its camera lookup; the other
        // test registers none and stops earlier.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the screen has a sensor to listen to; the listener check
        // below depends on it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Only create() is driven, because the screen has already finished by the end of it.
        ActivityController<CTIDLiveDetectActivity> check = Robolectric.buildActivity(CTIDLiveDetectActivity.class, mStarted.intent).create();
        CTIDLiveDetectActivity screen = check.get();

        // The ids are looked up by name at runtime instead of through an R class.
        TextView guide = screen.findViewById(screen.getResources().getIdentifier("txt_message", "id", screen.getPackageName()));
        assertEquals("请将脸部置于提示框中", guide.getText().toString());
        View waiting = screen.findViewById(screen.getResources().getIdentifier("img_wait", "id", screen.getPackageName()));
        // A non-null animation shows the waiting image was animated before the engine failure.
        assertNotNull(waiting.getAnimation());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // The SDK failure is the latest toast, and the finishing check confirms the screen closed
        // itself right after.
        assertEquals("初始化SDK失败-8", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        check.destroy();

        // Clearing toasts here means any toast seen after receiveResult can only come from
        // AuthActivity.
        ShadowToast.reset();
        shadowOf(mAuth).receiveResult(mStarted.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // RESULT_CANCELED is Activity's default code, so this screen never set a result of its
        // own.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(ShadowToast.getLatestToast());
    }

    /** Without a camera the check fails at once and hands back check_pass false with reason 003. */
    @Test
    public void withoutACameraTheFailureReachesAuth() {
        // No camera is registered in this test, so the screen fails during create and finishes
        // there.
        CTIDLiveDetectActivity screen = Robolectric.buildActivity(CTIDLiveDetectActivity.class, mStarted.intent).create().get();
        assertTrue(screen.isFinishing());
        // Unlike the engine failure, this path sets RESULT_OK and puts the outcome in a "result"
        // bundle.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBundleExtra("result").getBoolean("check_pass"));
        assertEquals("003", shadowOf(screen).getResultIntent().getBundleExtra("result").getString("mBadReason"));

        shadowOf(mAuth).receiveResult(mStarted.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // AuthActivity turns reason 003 into this toast.
        assertEquals("抱歉！您的动作不符合", ShadowToast.getTextOfLatestToast());
    }
}
