package com.cyvilin.magpie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.SplashActivity;
import com.cyvilin.magpie.model.ResponseUserInfoModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.ViewUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What every area's tests do on the app's screens: log in, start a screen or the one a screen
 * started (and close them all after the test), read, type and tap, answer dialogs and the photo
 * pickers.
 */
public final class Screens {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Screens() {
    }

    /**
     * Logged in as the login keeps it: the account name and the token.
     */
    public static void login(String accountName, String token) {
        AccountUtils.storeUserInfo(accountName, token);
    }

    /**
     * Logged in with the user info the server's login gives: the token, the bound phone and a
     * valid contract.
     */
    public static void loginWithInfo(String token, String bindPhone) {
        ResponseUserInfoModel user = new ResponseUserInfoModel();
        user.token = token;
        user.bdMobile = bindPhone;
        user.isValidityContract = "1";
        AccountUtils.storeAccountInfo(user, "pw", "user");
    }

    /**
     * Forgets the last tap, as a new app process would: the double-tap guard compares the clock,
     * which starts again with every test.
     */
    public static void freshClicks() {
        try {
            Field last = ViewUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the activity up to resumed, keeps it to close after the test, and lets its first
     * requests answer.
     */
    public static <T extends Activity> T show(ActivityController<T> controller) {
        OPENED.add(controller);
        T activity = controller.setup().get();
        Backend.settle();
        return activity;
    }

    /**
     * The activity of this class, started by the plain Intent for it.
     */
    public static <T extends Activity> T start(Class<T> type) {
        return show(Robolectric.buildActivity(type));
    }

    /**
     * The activity the Intent names, started as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return show(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A plain screen to start others from, for openers that need an Activity.
     */
    public static Activity host() {
        return start(Activity.class);
    }

    /**
     * The Intent the activity started last, or null.
     */
    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The Intent the activity started last, checked to open this screen.
     */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = started(from);
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The Intent an opener (such as a UIHelper method) starts when run from a plain screen.
     */
    public static Intent startedBy(Consumer<Activity> opener) {
        Activity host = host();
        opener.accept(host);
        return started(host);
    }

    /**
     * The screen the activity started last, started.
     */
    public static <T extends Activity> T follow(Activity from) {
        return start(started(from));
    }

    /**
     * The screen the activity started last, checked for its class and started.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(started(from, type));
    }

    /**
     * Destroys the screens the test opened, so none of them hears the next test's events.
     */
    static void closeAll() {
        try {
            for (ActivityController<?> controller : OPENED) {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
        } finally {
            OPENED.clear();
        }
    }

    /**
     * The launcher's screen, started as the launcher starts it, after its fade.
     */
    public static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    /**
     * The main screen as the launcher leaves it, with the start's data (stubs/data) and the My
     * tab's hotline.
     */
    public static MainActivity main(Backend backend) {
        backend.copy(new File("stubs/data"));
        backend.reply("/system/dict/data/type/xq_company_phone", "{\"code\":200,\"data\":[{\"dictLabel\":\"4000001234\"}]}");
        return start(MainActivity.class);
    }

    /**
     * The main screen switched to its My tab.
     */
    public static MainActivity myTab(Backend backend) {
        MainActivity main = main(backend);
        click(main, R.id.nb_my);
        return main;
    }

    /**
     * The text of the view with this id under root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The text of the view with this id on the screen.
     */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The first view under root showing exactly this text (title bar actions have no id), or null.
     */
    public static TextView withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the text into the field with this id under root.
     */
    public static void type(View root, int id, String text) {
        type((TextView) root.findViewById(id), text);
    }

    /**
     * Types the text into this field, once a user can reach it.
     */
    public static void type(TextView field, String text) {
        reachable(field).setText(text);
    }

    /**
     * Types the text into the field with this id on the screen.
     */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * Taps the view with this id under root and lets the requests it sends answer.
     */
    public static void click(View root, int id) {
        tap(root.findViewById(id));
        Backend.settle();
    }

    /**
     * Taps the view as a user would: only one that is shown, not 0 px and inside its window once
     * its scrolling parents bring it into view, and that no other view covers where it shows.
     */
    public static void tap(View view) {
        reachable(view);
        if (view.isClickable()) {
            // the finger lands on the middle of the part of the view that shows
            Rect shown = new Rect();
            view.getGlobalVisibleRect(shown);
            View hit = hit(view.getRootView(), shown.centerX(), shown.centerY());
            assertTrue(name(view) + " is covered by " + (hit == null ? "nothing" : name(hit)),
                    hit != null && (within(hit, view) || within(view, hit)));
        }
        view.performClick();
    }

    /**
     * The view that a finger at this point of the window lands on: the topmost one there that
     * takes taps.
     */
    private static View hit(View root, int x, int y) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1]
                        && x < at[0] + child.getWidth() && y < at[1] + child.getHeight()) {
                    View found = hit(child, x, y);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return root.isClickable() ? root : null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view, checked to be one that a user can see and reach: shown, not 0 px in either
     * direction, and inside its window once its scrolling parents have brought it into view.
     */
    public static <V extends View> V reachable(V view) {
        assertNotNull("no such view", view);
        String name = name(view);
        shadowOf(Looper.getMainLooper()).idle();
        // a page that a tab set sliding is there once the slide ends, which takes frames the tests
        // don't draw
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                endSlide((ViewPager) parent);
            }
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        Rect visible = new Rect();
        assertTrue(name + " is outside its window", view.getGlobalVisibleRect(visible)
                && visible.intersect(0, 0, window.getWidth(), window.getHeight()));
        return view;
    }

    /**
     * The picture view once the picture that Glide loads on its own threads is in it.
     */
    public static <V extends ImageView> V loaded(V view) {
        waitUntil(() -> view.getDrawable() != null);
        assertNotNull(name(view) + " has no picture", view.getDrawable());
        return view;
    }

    /**
     * Lets the main looper run, for up to five seconds, until what the app's own threads hand
     * back to it (a picture, a payment's answer) is there.
     */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The fill colour that the view's background shows in the view's current state (picked or
     * not), once the view is checked to be reachable.
     */
    public static int fill(View view) {
        return ((GradientDrawable) reachable(view).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Taps the view with this id on the screen and lets the requests it sends answer.
     */
    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void endSlide(ViewPager pager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = (Scroller) field.get(pager);
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                pager.scrollTo(scroller.getCurrX(), scroller.getCurrY());
                pager.computeScroll();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the right button of the TitleBar with this id (its third child).
     */
    public static void titleRight(Activity activity, int titleBarId) {
        tap(((ViewGroup) activity.findViewById(titleBarId)).getChildAt(2));
        Backend.settle();
    }

    /**
     * The row at this position of a list, scrolled to as a user would.
     */
    public static View itemView(RecyclerView list, int position) {
        reachable(list).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        return row.itemView;
    }

    /**
     * Signs on a signature pad. The surface comes up (as the system does) and goes away again
     * before the finger moves: the pad's drawing thread can't share the path with the touches
     * under the test's graphics, and what is drawn is not read here.
     */
    public static void sign(Activity activity, int padId) {
        SurfaceView pad = activity.findViewById(padId);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(pad).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceDestroyed(holder);
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    /**
     * The text of the latest toast.
     */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The latest dialog, an alert dialog.
     */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The view of the latest dialog, whatever its kind.
     */
    public static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The message of the latest alert dialog.
     */
    public static String dialogMessage() {
        return text(dialog().getWindow().getDecorView(), android.R.id.message);
    }

    /**
     * Taps a button (DialogInterface.BUTTON_...) of the latest dialog and lets its requests answer.
     */
    public static void dialogButton(int which) {
        tap(dialog().getButton(which));
        Backend.settle();
    }

    /**
     * Taps the latest dialog's positive button.
     */
    public static void confirmDialog() {
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Picks the item at this position in the latest list dialog.
     */
    public static void chooseItem(int position) {
        dialog().getListView().performItemClick(null, position, position);
        Backend.settle();
    }

    /**
     * Taps the add tile of a photo selector (a SelectorImagesView): the photo dialog opens.
     */
    public static void addPhoto(Activity activity, int selectorId) {
        RecyclerView tiles = activity.findViewById(selectorId).findViewById(R.id.rv_selector_images);
        tap(itemView(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.iv_selector));
    }

    /**
     * Picks the album (the first item) in the photo dialog that is open, asked for several pictures
     * (ACTION_GET_CONTENT), and answers it with an image file the test writes.
     */
    public static void pickPhoto(Activity activity) {
        chooseItem(0);
        answerAlbum(activity, Intent.ACTION_GET_CONTENT);
    }

    /**
     * As pickPhoto, where the album is asked for a single picture (ACTION_PICK).
     */
    public static void pickOnePhoto(Activity activity) {
        chooseItem(0);
        answerAlbum(activity, Intent.ACTION_PICK);
    }

    private static void answerAlbum(Activity activity, String action) {
        Intent pick = started(activity);
        assertEquals(action, pick.getAction());
        File image = picture(new File(activity.getCacheDir(), "album.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.settle();
    }

    /**
     * Acts as the camera: writes an image where the capture intent asks and answers OK.
     */
    public static void answerCamera(Activity activity) throws IOException {
        Intent capture = started(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // through the descriptor: closing the provider's own stream needs reflection the JVM refuses
        writePicture(new FileOutputStream(activity.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor()));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Backend.settle();
    }

    /**
     * A small picture, as a camera or the album would give, written to this file.
     */
    public static File picture(File file) {
        try {
            writePicture(new FileOutputStream(file));
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writePicture(OutputStream out) throws IOException {
        try (OutputStream o = out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
