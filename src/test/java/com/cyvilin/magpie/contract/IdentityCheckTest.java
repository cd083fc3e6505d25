/*
 * Walks the ID upload screen through both card sides and on into the face check page. setUp
 * publishes a picture path in the magpie.idcard.image property and starts the screen with a name
 * and ID number as extras; tearDown clears the property again. scan plays one camera round trip,
 * faceCheck chains both sides and the done button into the face page, and finish calls the page's
 * completion callback. The h5 field links faceCheck to the failure test, which hands the face
 * page's result back to the upload screen.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.assertJson;
import static com.cyvilin.magpie.Backend.ok;
import static com.cyvilin.magpie.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.UploadIDCardActivity;
import com.cyvilin.magpie.kg.H5FaceVerifyActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Face and ID verification (10.18): both sides of the ID card through the camera stand-in and OCR,
 * then the face check page. Nothing in the app opens the screen: it is started with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {
    /**
     * Answered again before each side, since the front and back answers differ.
     */
    private static final String OCR = "/mobileAPI/v4_0/appCfContractAction/checkOCRRecogIdcard";

    @Rule
    public Backend backend = new Backend();

    private UploadIDCardActivity upload;
    /**
     * Keeps the intent that started the face page, so a test can deliver that page's result back
     * to the upload screen.
     */
    private Intent h5;

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
        // The picture is written under the app's cache directory, and its path must be set before
        // the upload screen starts.
        System.setProperty("magpie.idcard.image", Screens.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png")).getPath());
        upload = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UploadIDCardActivity.class)
                .putExtra("username", "张三").putExtra("credentialsNo", "110101199001011234"));
    }

    @After
    public void tearDown() {
        System.clearProperty("magpie.idcard.image");
    }

    /**
     * Taps a side of the card; the camera stand-in answers with the picture.
     */
    private void scan(int side) {
        click(upload, side);
        Intent camera = shadowOf(upload).getNextStartedActivity();
        // the camera screen is declared, so the system finds it
        assertNotNull(upload.getPackageManager().resolveActivity(camera, 0));
        // The camera activity is built from the very intent the upload screen sent, and its result
        // code and intent are returned as the answer to that intent.
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).create().get();
        shadowOf(upload).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        Backend.settle();
    }

    private H5FaceVerifyActivity faceCheck() throws Exception {
        backend.reply(OCR, ok("{'type':'FRONT','filePath':'/ocr/f.png'}"));
        scan(R.id.fl_identity_front);
        JSONObject front = backend.sent(OCR);
        assertEquals("FRONT", front.getString("type"));
        assertEquals("张三", front.getString("customerName"));
        // Only checks that frontPic is not empty; its content is not compared.
        assertTrue(front.getString("frontPic").length() > 0);
        // Done with only the front scanned asks for the emblem side.
        click(upload, R.id.tv_upload_done);
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        backend.reply(OCR, ok("{'type':'BACK','filePath':'/ocr/b.png','validityPeriod':'2030.01.01'}"));
        scan(R.id.fl_identity_reverse);

        backend.reply("/mobileAPI/v4_0/appCfContractAction/getRealFaceCheck", ok("'https://face.example/h5?sign=1'"));
        click(upload, R.id.tv_upload_done);
        // The face check body combines the start extras (name, idNo) with the file paths from both
        // OCR answers and the validity date from the back answer.
        assertJson("{'name':'张三','idNo':'110101199001011234','frontPic':'/ocr/f.png','oppositePic':'/ocr/b.png','validityPeriod':'2030.01.01'}",
                backend.lastBody("/mobileAPI/v4_0/appCfContractAction/getRealFaceCheck"));
        // The URL string answered by getRealFaceCheck is what the face page must load.
        h5 = shadowOf(upload).getNextStartedActivity();
        assertEquals(H5FaceVerifyActivity.class.getName(), h5.getComponent().getClassName());
        H5FaceVerifyActivity face = Screens.start(h5);
        assertEquals("https://face.example/h5?sign=1", shadowOf((WebView) face.findViewById(R.id.webView)).getLastLoadedUrl());
        return face;
    }

    /**
     * What the face check page calls when it is done.
     */
    private static void finish(H5FaceVerifyActivity face, String response) throws Exception {
        Object bridge = shadowOf((WebView) face.findViewById(R.id.webView)).getJavascriptInterface("webView");
        // The bridge's class is known only at run time, so authenticateFinish is looked up by
        // reflection, and setAccessible lets the call go through whatever access it declares.
        Method method = bridge.getClass().getDeclaredMethod("authenticateFinish", String.class);
        method.setAccessible(true);
        method.invoke(bridge, response);
    }

    @Test
    public void cardSidesAndFaceCheckAuthenticateTheUser() throws Exception {
        // Done before any side is scanned asks for the portrait side first.
        click(upload, R.id.tv_upload_done);
        assertEquals("请上传身份证人像面", ShadowToast.getTextOfLatestToast());
        H5FaceVerifyActivity face = faceCheck();
        // An empty response counts as success: the account is marked authenticated, the main
        // screen starts and the face page finishes.
        finish(face, "");
        assertTrue(AccountUtils.isAuthentication());
        Screens.started(face, MainActivity.class);
        assertTrue(face.isFinishing());
    }

    @Test
    public void failedOcrAndFailedFaceCheckShowTheirReasons() throws Exception {
        // A failed envelope makes the scan show the server's msg in a dialog, not a toast.
        backend.reply(OCR, "{\"success\":false,\"code\":500,\"msg\":\"识别失败\"}");
        scan(R.id.fl_identity_front);
        assertEquals("识别失败", Screens.dialogMessage());

        H5FaceVerifyActivity face = faceCheck();
        finish(face, "人脸不匹配");
        // A non-empty response is a failure reason. The face page's result is passed back by hand,
        // and the upload screen shows that reason in a dialog.
        shadowOf(upload).receiveResult(h5, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals("人脸不匹配", Screens.dialogMessage());
    }
}
