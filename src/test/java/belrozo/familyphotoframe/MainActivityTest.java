/*
 * Drives the editor through its own UI under Robolectric. Each test opens it as a user does,
 * through a tap in FramesActivity, then clicks views, dispatches touches or delivers activity
 * results. It checks the views and the static MainActivity fields canvas, canvasView1 and path.
 * Because those fields are static, each test reads them only after opening its own editor.
 */
package belrozo.familyphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belrozo.familyphotoframe.belrozo.constant.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The intent that the latest editor() call captured from FramesActivity; it stays null until
     * editor() runs.
     */
    private Intent frameIntent;

    /** Starts the launcher and taps the frame at position 1 (two holes), as a user opens the editor. */
    private MainActivity editor() {
        FramesActivity frames = Robolectric.setupActivity(FramesActivity.class);
        // The content view's first child is the row that FramesActivity set; child 1 is the second
        // frame, frame2.
        ViewGroup list = (ViewGroup) ((ViewGroup) frames.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(1).performClick();
        // Robolectric records the started intent without launching anything. Passing that intent
        // on gives MainActivity the same extras a real tap would.
        frameIntent = shadowOf(frames).getNextStartedActivity();
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views are measured before the test reads sizes.
        return Robolectric.buildActivity(MainActivity.class, frameIntent).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as posted layout passes, so later checks
        // see their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageView slot(int k) {
        // Each child of canvasView1 is the holder for one rectangle, and its first child is the
        // photo ImageView; k follows the rectangle order in the frame's coordinate string.
        return (ImageView) ((ViewGroup) MainActivity.canvasView1.getChildAt(k)).getChildAt(0);
    }

    private static View lastOnCanvas() {
        // Stickers and text stickers are added last, so the newest one is the canvas's final
        // child.
        return MainActivity.canvas.getChildAt(MainActivity.canvas.getChildCount() - 1);
    }

    /** Checks that the activity asked for an image with a chooser, and returns that request. */
    private static Intent assertAskedForImage(Activity activity) {
        // The started intent is a chooser that wraps the real request in EXTRA_INTENT. The chooser
        // itself is returned because receiveResult must match the intent that was actually
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        return chooser;
    }

    private static MotionEvent touch(int action, float... xy) {
        // One pointer per x, y pair, with ids 0 to n-1: touch(ACTION_MOVE, 0, 0, 150, 0) gives two
        // pointers, at (0, 0) and (150, 0).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0; both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] filterOf(ImageView view) {
        // The caller must already have put a ColorMatrixColorFilter on the view; otherwise the
        // cast or the null filter throws. The result is the 20-value matrix array.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void frameTapOpensEditorWithOneSlotPerRectangleAtItsScaledCorner() {
        editor();
        // Frame 2 was tapped, so the extras must carry frame2's drawable id and index 1.
        assertEquals(R.drawable.frame2, frameIntent.getIntExtra("bg_frame", 0));
        assertEquals(1, frameIntent.getIntExtra("position", 0));
        // The test maps the frame's 360 by 480 pixel space onto the measured canvas. For example,
        // a 720 px wide canvas gives scalex 2, so a left edge of 30 becomes margin 60.
        float scalex = MainActivity.canvas.getMeasuredWidth() / 360f;
        float scaley = MainActivity.canvas.getMeasuredHeight() / 480f;
        assertEquals(2, MainActivity.canvasView1.getChildCount());
        // These are frame2's rectangles from Utils.frames_Cordinates, in order.
        int[][] rectangles = {{30, 30, 330, 220}, {30, 260, 330, 450}};
        for (int k = 0; k < 2; k++) {
            FrameLayout.LayoutParams holder = (FrameLayout.LayoutParams) MainActivity.canvasView1.getChildAt(k).getLayoutParams();
            // The int cast truncates, as the expected editor sizes do, so the comparison is exact.
            assertEquals((int) (rectangles[k][0] * scalex), holder.leftMargin);
            assertEquals((int) (rectangles[k][1] * scaley), holder.topMargin);
            assertEquals((int) ((rectangles[k][2] - rectangles[k][0]) * scalex), slot(k).getLayoutParams().width);
        }
    }

    @Test
    public void findDimensionListFrontImageScalesEachRectangleAndRejectsBadInput() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // x is scaled by 2 and y by 1.5: "10:20:110:220" gives 20, 30, 220, 330, and the second
        // rectangle's y1 of 8 gives 12.
        List<Coordinates> list = activity.findDimensionListFrontImage(2, 1.5f, "10:20:110:220,0:0:4:8");
        assertEquals(2, list.size());
        assertEquals(20, list.get(0).X0, 0);
        assertEquals(30, list.get(0).Y0, 0);
        assertEquals(220, list.get(0).X1, 0);
        assertEquals(330, list.get(0).Y1, 0);
        assertEquals(12, list.get(1).Y1, 0);
        // Malformed input is expected to throw rather than be skipped: three fields fail on the
        // missing fourth, and a blank entry fails to parse.
        assertThrows(IndexOutOfBoundsException.class, () -> activity.findDimensionListFrontImage(1, 1, "1:2:3"));
        assertThrows(NumberFormatException.class, () -> activity.findDimensionListFrontImage(1, 1, ""));
    }

    @Test
    public void slotTapAndGalleryButtonAskForAnImageThatShowsInTheSlot() throws Exception {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_main_gallery).performClick();
        assertAskedForImage(activity);
        slot(0).performClick();
        Intent request = assertAskedForImage(activity);

        // A real 20 by 10 PNG, so a width of 20 on the slot's bitmap proves that this file was
        // decoded into it.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result for the slot's own request, so the picture must land in slot 0.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(20, ((BitmapDrawable) slot(0).getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, slot(0).getVisibility());
    }

    @Test
    public void touchDragsASlotPinchScalesAboveTheMinimumAndTapAsksForAnImage() {
        MainActivity activity = editor();
        ImageView slot = slot(0);
        slot.performClick();
        // Drains the request from the first click, so that the tap at the end is checked on its
        // own.
        shadowOf(activity).getNextStartedActivity();

        // One finger moves from (50, 50) to (80, 70). The margins must equal that delta of 30 and
        // 20, so the slot starts at margin 0 in its holder.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 70));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slot.getLayoutParams();
        assertEquals(30, params.leftMargin);
        assertEquals(20, params.topMargin);

        // A second pointer goes down at index 1 at (100, 0), so the pinch starts with the pointers
        // 100 apart.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        // The distance is now 150, so the scale is 150 / 100 = 1.5.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 150, 0));
        assertEquals(1.5f, slot.getScaleX(), 0.001f);
        // The second pointer moves to (0, 150): the distance stays 150 but the line between the
        // pointers turns, so only rotation may change.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 150));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 150));
        assertEquals(1.5f, slot.getScaleX(), 0.001f);
        assertEquals(-270f, slot.getRotation(), 0.001f);
        // A distance of 30 would mean a scale of 0.3, which the editor refuses, so the scale stays
        // 1.5.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 30, 0));
        assertEquals(1.5f, slot.getScaleX(), 0.001f);
        // Lifting the second pointer ends the pinch before the one-finger tap below.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 30, 0));

        // Down and up at one point with no move counts as a tap, which must ask for an image
        // again.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 80, 70));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 70));
        assertAskedForImage(activity);
    }

    @Test
    public void effectPreviewFiltersTheCurrentSlotAndNormalClearsIt() {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_effect).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_scrollview).getVisibility());
        activity.findViewById(R.id.img_effect_gray).performClick();
        // Right after opening, slot 1 is the current slot. It must carry exactly the matrix shown
        // on the gray button's own preview.
        assertArrayEquals(filterOf(activity.findViewById(R.id.img_effect_gray)), filterOf(slot(1)), 0);
        activity.findViewById(R.id.img_effect_normal).performClick();
        assertNull(slot(1).getColorFilter());
    }

    @Test
    public void theTenEffectsGiveTenDifferentFiltersAndNoneClearsIt() throws Exception {
        // The activity serves only as a Context for a free-standing ImageView.
        ImageView view = new ImageView(Robolectric.setupActivity(FramesActivity.class));
        Set<String> filters = new HashSet<>();
        for (int i = 1; i <= 10; i++) {
            // Calls applyEffect1 to applyEffect10 by name; a missing one throws
            // NoSuchMethodException.
            Effects.class.getMethod("applyEffect" + i, ImageView.class).invoke(null, view);
            filters.add(Arrays.toString(filterOf(view)));
        }
        // Ten distinct matrix texts mean that no two effects share a matrix.
        assertEquals(10, filters.size());
        Effects.applyEffectNone(view);
        assertNull(view.getColorFilter());
    }

    @Test
    public void stickerTapPutsItOnTheCanvasAndADragMovesIt() {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_sticker).performClick();
        // Lets the RecyclerView lay out its rows so that getChildAt finds row 2.
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView1);
        assertEquals(View.VISIBLE, list.getVisibility());
        int before = MainActivity.canvas.getChildCount();
        // Row 2 is the third sticker, so the new canvas view must show sticker3, compared pixel by
        // pixel.
        list.getChildAt(2).performClick();
        assertEquals(before + 1, MainActivity.canvas.getChildCount());
        ImageView sticker = (ImageView) lastOnCanvas();
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker3);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().sameAs(expected));

        // DRAG keeps the finger's offset: moving from (10, 10) to (40, 30) shifts the sticker by
        // 30 and 20 from (0, 0).
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30, sticker.getX(), 0);
        assertEquals(20, sticker.getY(), 0);
    }

    @Test
    public void textDialogDonePutsTheStyledTextOnTheCanvas() {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edt_text);
        text.setText("Hi");
        ((SeekBar) dialog.findViewById(R.id.seekbar_size)).setProgress(30);
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        // Runs the spinner's posted selection callback so the chosen font is applied before done.
        idle();
        // btn_new is expected to give the dialog text a shader, which the sticker must then share
        // (checked below).
        dialog.findViewById(R.id.btn_new).performClick();
        dialog.findViewById(R.id.img_done).performClick();

        StickerTextView sticker = (StickerTextView) lastOnCanvas();
        assertEquals("Hi  ", sticker.getText().toString());
        // The size is in sp: 30 times scaledDensity, in pixels.
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, sticker.getTextSize(), 0.01);
        assertNotNull(text.getTypeface());
        // assertSame: the sticker takes the dialog's very Typeface and Shader objects rather than
        // equal copies.
        assertSame(text.getTypeface(), sticker.getTypeface());
        assertNotNull(text.getPaint().getShader());
        assertSame(text.getPaint().getShader(), sticker.getPaint().getShader());
        // WRAP_CONTENT comes from the StickerTextView constructor, so the text does not fill the
        // canvas.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, sticker.getLayoutParams().width);
        assertFalse(dialog.isShowing());
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 10));
        assertEquals(15, sticker.getX(), 0);

        // A second dialog closed with nothing typed must still add a sticker, showing "Enter
        // Text".
        activity.findViewById(R.id.img_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_done).performClick();
        assertEquals("Enter Text", ((StickerTextView) lastOnCanvas()).getText().toString());
    }

    @Test
    public void pickedColourColoursTheDialogTextAndItsSticker() {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The colour view opens the picker as a second dialog, on top of the text dialog.
        dialog.findViewById(R.id.colorPickerView).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, picker);
        List<View> swatches = new ArrayList<>();
        findSwatches(picker.getWindow().getDecorView(), swatches);
        // With the stub builder there is one swatch per density step, so 12 swatches mean the
        // editor asks for density 12.
        assertEquals(12, swatches.size());
        // In the stub, swatch 4 has hue 360 × 4 / 12 = 120 degrees.
        View swatch = swatches.get(4);
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        // The pick must colour the dialog text at once, before done is pressed.
        assertEquals(colour, ((EditText) dialog.findViewById(R.id.edt_text)).getCurrentTextColor());
        dialog.findViewById(R.id.img_done).performClick();
        assertEquals(colour, ((StickerTextView) lastOnCanvas()).getCurrentTextColor());
    }

    private static void findSwatches(View view, List<View> swatches) {
        // Matches only views whose class is exactly View, so buttons and other subclasses are
        // excluded, and that also have a ColorDrawable background and a click listener; these are
        // the stub's swatches. Other views are searched only if they are groups.
        if (view.getClass() == View.class && view.getBackground() instanceof ColorDrawable && view.hasOnClickListeners()) {
            swatches.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findSwatches(((ViewGroup) view).getChildAt(i), swatches);
            }
        }
    }

    @Test
    public void opacityButtonShowsOnlyTheBarWhichSetsTheFrameAlpha() {
        MainActivity activity = editor();
        // Opens the sticker list first, so the test can see that the opacity button hides it.
        activity.findViewById(R.id.img_sticker).performClick();
        activity.findViewById(R.id.img_opacity).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_seekbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.horizontal_scrollview).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekbar1)).setProgress(100);
        // Progress 100 becomes image alpha 100 on the 0 to 255 scale, so the bar's value is used
        // as the alpha as it is.
        assertEquals(100, ((ImageView) activity.findViewById(R.id.img_gallery)).getImageAlpha());
    }

    @Test
    public void canvasTapHidesAnOpenPanel() {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_effect).performClick();
        // A tap on the canvas must close the open effect panel.
        MainActivity.canvas.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.horizontal_scrollview).getVisibility());
    }

    @Test
    public void saveWritesThePngShowsTheAdAndOpensItFullScreen() throws Exception {
        MainActivity activity = editor();
        // The ad field is private, so reflection reads it, and a spy of the loaded ad is put back.
        // verify can then see the show() and loadAd calls.
        Field field = MainActivity.class.getDeclaredField("mInterstitialAdMob");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        assertTrue(ad.isLoaded());
        InterstitialAd watched = spy(ad);
        field.set(activity, watched);

        activity.findViewById(R.id.img_save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        // The PNG goes straight into the Glob.app_name folder under external storage.
        assertEquals(folder, new File(MainActivity.path).getParentFile());
        assertTrue(MainActivity.path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(MainActivity.path);
        // The saved width equals main_laoyout's width, so that view is what gets drawn into the
        // file.
        assertEquals(activity.findViewById(R.id.main_laoyout).getWidth(), saved.getWidth());
        assertEquals("image save successully", ShadowToast.getTextOfLatestToast());
        verify(watched).show();
        // After showing, a fresh ad is requested and must be loaded again for the next save.
        verify(watched).loadAd(any());
        assertTrue(watched.isLoaded());

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next started intent opens FullScreen_activity, which must show the very pixels just
        // saved.
        FullScreen_activity full = Robolectric.buildActivity(FullScreen_activity.class, next).setup().get();
        ImageView image = full.findViewById(R.id.img_full);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(saved));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStaysInTheEditor() throws Exception {
        MainActivity activity = editor();
        // A plain file takes the folder's name, so the folder cannot be made. Saving must then
        // fail with a toast and start no activity.
        new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile();
        activity.findViewById(R.id.img_save).performClick();
        assertEquals("image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAndFramesButtonsLeaveTheEditor() {
        MainActivity activity = editor();
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
        // A fresh editor is needed because the first one is already finishing.
        activity = editor();
        activity.findViewById(R.id.img_background).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultForRequest1000SetsTheCanvasBackground() {
        MainActivity activity = editor();
        // Called directly with request code 1000 and a drawable id under "result", without a
        // started request.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("result", R.drawable.frame1));
        Bitmap background = ((BitmapDrawable) MainActivity.canvas.getBackground()).getBitmap();
        // Compares one pixel of the new background bitmap with the value the test expects from
        // frame1.
        assertEquals(0xFF2E7D32, background.getPixel(5, 5));
    }
}
