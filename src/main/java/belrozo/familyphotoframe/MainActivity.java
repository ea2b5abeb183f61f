/*
 * Lets the user build a picture from a frame. The launching intent supplies the frame drawable id
 * and an index into Utils.frames_Cordinates. After the first layout pass, setframes scales that
 * index's slot rectangles to the canvas and adds a placeholder image view for each slot to
 * canvasView1. Tapping a slot opens the system picker, and the result lands in whichever slot
 * imageViewtemp holds; from then on the slot is moved, pinched and rotated through onTouch.
 * Toolbar buttons switch between effect, sticker and opacity panels, add text stickers from a
 * dialog, and save main_laoyout as a PNG before showing an interstitial ad and opening
 * FullScreen_activity.
 */
package belrozo.familyphotoframe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belrozo.familyphotoframe.belrozo.constant.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for every toolbar and effect button and for the canvas, and as the
 * touch listener for each slot once a photo has been requested for it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Toolbar buttons and effect thumbnails; img_gallery shows the frame drawable, and its alpha
     * follows the opacity seek bar.
     */
    ImageView img_gallery, img_background,
            img_text, img_effect, img_sticker, img_main_gallery, img_save,
            img_back, img_effect_normal, img_effect_gray,
            img_effect_bright, img_effect_dark, img_effect_gama,
            img_effect_green, img_effect_blue, img_effect_gray1, img_effect_gray2, img_effect_gray3, img_effect_gray4, img_opacity;
    /**
     * Layout params of the slot being touched, captured on ACTION_DOWN and mutated by both the
     * drag and the zoom branches of onTouch.
     */
    FrameLayout.LayoutParams parms;
    /**
     * Comma-separated slot rectangles, each written as x0:y0:x1:y1 in pixels of the frame bitmap,
     * as parsed by findDimensionListFrontImage.
     */
    String frameCoordinates;
    ProductAdapter productAdapter;
    ArrayList<Integer> stickers = new ArrayList<>();
    ArrayList<String> fontlist = new ArrayList<>();
    RecyclerView recyclerView1;
    int red_color = 0, green_color = 0, blue_color = 0;
    int height1, width1;
    /**
     * Holds the frame background and the text stickers added by showdialog; slots go into
     * canvasView1 instead.
     */
    public static FrameLayout canvas;
    /**
     * Absolute path of the last saved PNG; assigned only after compression succeeded. Being
     * static, it outlives this activity instance.
     */
    public static String path;
    public static FrameLayout canvasView1;
    /**
     * Request code for the image picker; onActivityResult also handles code 1000, which carries a
     * background resource id.
     */
    private static final int SELECT_PICTURE = 1;
    private String selectedImagePath;
    int startheight, startwidth;
    Random mRandom = new Random();
    RelativeLayout main_laoyout;
    /**
     * Initial colour offered by the text colour picker, opaque white.
     */
    private int currentBackgroundColor = 0xffffffff;
    /**
     * Index into Utils.frames_Cordinates taken from the "position" extra, 0 when absent; setframes
     * reads it, so it must be set first.
     */
    int cordination_position;
    /**
     * Size of the text field at the moment the gradient button is pressed, used to size the
     * gradient.
     */
    private int mWidth, mHeight;
    GradientManager mGradientManager;
    Shader shader;
    List<String> list;
    FontlistAdapter fontlistAdapter;
    Custom_Text_Adapter adapter;
    HorizontalScrollView horizontal_scrollview;
    LinearLayout linear_layout_seekbar;
    SeekBar seekbar1;
    private InterstitialAd mInterstitialAdMob;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private Bitmap operation;
    /**
     * Slot rectangles already scaled to canvas pixels, replaced on each setframes pre-draw pass.
     */
    ArrayList<Coordinates> coordinatesArrayList = new ArrayList<>();
    /**
     * Target slot for picker results and effect buttons; set to the last slot created, then
     * updated by each slot tap or touch.
     */
    ImageView imageViewtemp;
    private Bitmap bmp;
    BitmapDrawable abmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        canvas = findViewById(R.id.canvasView);
        canvasView1 = findViewById(R.id.canvasView1);


        main_laoyout = findViewById(R.id.main_laoyout);

        img_gallery = findViewById(R.id.img_gallery);
        img_effect = findViewById(R.id.img_effect);
        img_text = findViewById(R.id.img_text);
        img_sticker = findViewById(R.id.img_sticker);
        img_background = findViewById(R.id.img_background);
        img_main_gallery = findViewById(R.id.img_main_gallery);
        img_save = findViewById(R.id.img_save);
        img_back = findViewById(R.id.img_back);
        img_effect_normal = findViewById(R.id.img_effect_normal);
        img_effect_gray = findViewById(R.id.img_effect_gray);
        img_effect_bright = findViewById(R.id.img_effect_bright);
        img_effect_dark = findViewById(R.id.img_effect_dark);
        img_effect_gama = findViewById(R.id.img_effect_gama);
        img_effect_green = findViewById(R.id.img_effect_green);
        img_effect_blue = findViewById(R.id.img_effect_blue);
        img_effect_gray1 = findViewById(R.id.img_effect_gray1);
        img_effect_gray2 = findViewById(R.id.img_effect_gray2);
        img_effect_gray3 = findViewById(R.id.img_effect_gray3);
        img_effect_gray4 = findViewById(R.id.img_effect_gray4);
        horizontal_scrollview = findViewById(R.id.horizontal_scrollview);
        linear_layout_seekbar = findViewById(R.id.linear_layout_seekbar);
        seekbar1 = findViewById(R.id.seekbar1);
        img_opacity = findViewById(R.id.img_opacity);
        // Appends the stickers and fonts that the sticker adapter and the text dialog's spinner
        // show.
        intialise_arraylist();
        // Renders each effect thumbnail with the same filter its button later applies to a slot.
        effects_images();
        img_background.setOnClickListener(this);
        img_text.setOnClickListener(this);
        img_effect.setOnClickListener(this);
        img_sticker.setOnClickListener(this);
        img_main_gallery.setOnClickListener(this);
        img_save.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_effect_normal.setOnClickListener(this);
        img_effect_gray.setOnClickListener(this);
        img_effect_bright.setOnClickListener(this);
        img_effect_dark.setOnClickListener(this);
        img_effect_gama.setOnClickListener(this);
        img_effect_green.setOnClickListener(this);
        img_effect_blue.setOnClickListener(this);
        img_effect_gray1.setOnClickListener(this);
        img_effect_gray2.setOnClickListener(this);
        img_effect_gray3.setOnClickListener(this);
        img_effect_gray4.setOnClickListener(this);
        img_opacity.setOnClickListener(this);
        canvas.setOnClickListener(this);
        // The ad must be assigned before loadAdmobAd, which loads into this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();


        // The same id becomes the canvas background, the img_gallery image and the bitmap
        // setframes measures; it falls back to 0 when the extra is missing.
        int id = getIntent().getIntExtra("bg_frame", 0);

        cordination_position = getIntent().getIntExtra("position", 0);
        Log.e("value", cordination_position + "");
        canvas.setBackgroundResource(id);

        img_gallery.setImageResource(id);

        setframes(id);


        recyclerView1 = findViewById(R.id.recyclerView1);
        productAdapter = new ProductAdapter(getApplicationContext(), stickers);
        recyclerView1.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView1.setAdapter(productAdapter);

        // Opacity panel: moving the bar fades the frame overlay in img_gallery.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // With an int argument the ImageView setAlpha(int) overload is chosen, which takes
                // 0 (transparent) to 255 (opaque), so progress maps directly onto that range.
                img_gallery.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Builds an interstitial with the unit id from string resources; it stays unloaded until
     * loadAdmobAd runs, and closing it requests the next one so a later save has an ad ready.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }

        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the ad only when one has finished loading; otherwise it does nothing and the save flow
     * goes on regardless.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180. With
     * pointer 0 at (100,100) and pointer 1 at (0,0), atan2(100,100) gives 45. Callers use it only
     * while a second pointer is down.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; pointers at (0,0) and (30,40) give
     * 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Appends without clearing, so a second call would list every sticker and font twice. The
     * fontlist order is what the spinner positions in showdialog map to: position 0 is the default
     * typeface and 1 to 10 load asset fonts.
     */
    public void intialise_arraylist() {


        stickers.add(R.drawable.sticker1);
        stickers.add(R.drawable.sticker2);
        stickers.add(R.drawable.sticker3);
        stickers.add(R.drawable.sticker4);
        stickers.add(R.drawable.sticker5);
        stickers.add(R.drawable.sticker6);
        stickers.add(R.drawable.sticker7);
        stickers.add(R.drawable.sticker8);
        stickers.add(R.drawable.sticker9);
        stickers.add(R.drawable.sticker10);
        stickers.add(R.drawable.sticker11);
        stickers.add(R.drawable.sticker12);
        stickers.add(R.drawable.sticker13);
        stickers.add(R.drawable.sticker14);
        stickers.add(R.drawable.sticker15);
        stickers.add(R.drawable.sticker16);
        stickers.add(R.drawable.sticker17);
        stickers.add(R.drawable.sticker18);
        stickers.add(R.drawable.sticker19);

        fontlist.add("normal");
        fontlist.add("opensans_bold");
        fontlist.add("opensans_bolditalic");
        fontlist.add("opensans_boldextrabold");
        fontlist.add("opensans_extrabolditalic");
        fontlist.add("opensans_italic");
        fontlist.add("opensans_light");
        fontlist.add("opensans_lightitalic");
        fontlist.add("opensans_regular");
        fontlist.add("opensans_semibold");
        fontlist.add("opensans_semibolditalic");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // The picked photo goes into imageViewtemp, the slot last tapped or touched, not
                // necessarily the one that launched the picker.
                Uri selectedImageUri = data.getData();
                imageViewtemp.setImageURI(selectedImageUri);
                // FIT_XY stretches the photo to the slot's exact size regardless of aspect ratio,
                // replacing the placeholder's CENTER scaling.
                imageViewtemp.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewtemp.setVisibility(View.VISIBLE);
            }
            // Result from a background chooser: the new drawable id comes back under "result" and
            // replaces the canvas background, with 0 when absent.
            if (requestCode == 1000) {
                int bgnewid = data.getIntExtra("result", 0);
                canvas.setBackgroundResource(bgnewid);


            }
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.img_background:
                // Finishes this activity, discarding the current layout.
                finish();
                break;

            case R.id.img_text:
                recyclerView1.setVisibility(View.GONE);
                horizontal_scrollview.setVisibility(View.GONE);
                linear_layout_seekbar.setVisibility(View.GONE);
                showdialog();
                break;

            case R.id.img_effect:
                horizontal_scrollview.setVisibility(View.VISIBLE);
                linear_layout_seekbar.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
                break;

            // Effect buttons act on imageViewtemp; before any slot is touched, that is the last
            // slot setframes created.
            case R.id.img_effect_normal:
                {
                    Effects.applyEffectNone(imageViewtemp);
                }


                break;

            case R.id.img_effect_gray:
                {
                    Effects.applyEffect1(imageViewtemp);
                }

                break;

            case R.id.img_effect_bright:
                {
                    Effects.applyEffect2(imageViewtemp);
                }
                break;

            case R.id.img_effect_dark:
                {
                    Effects.applyEffect3(imageViewtemp);
                }

                break;

            case R.id.img_effect_gama:
            {
                Effects.applyEffect4(imageViewtemp);
            }
            break;

            case R.id.img_effect_green:
            {
                Effects.applyEffect5(imageViewtemp);
            }
            break;

            case R.id.img_effect_blue:
            {
                Effects.applyEffect6(imageViewtemp);
            }
            break;

            case R.id.img_effect_gray1:
            {
                Effects.applyEffect7(imageViewtemp);
            }
            break;

            case R.id.img_effect_gray2:
            {
                Effects.applyEffect8(imageViewtemp);
            }
            break;

            case R.id.img_effect_gray3:
            {
                Effects.applyEffect9(imageViewtemp);
            }
            break;
            case R.id.img_effect_gray4:
            {
                Effects.applyEffect10(imageViewtemp);
            }
            break;


            case R.id.img_sticker:
                recyclerView1.setVisibility(View.VISIBLE);
                horizontal_scrollview.setVisibility(View.GONE);
                linear_layout_seekbar.setVisibility(View.GONE);
                break;


            case R.id.img_opacity:
                linear_layout_seekbar.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                horizontal_scrollview.setVisibility(View.GONE);
                break;

            // Uses the same request code as a slot tap, so the chosen photo replaces the image in
            // the current imageViewtemp slot instead of creating a new one.
            case R.id.img_main_gallery:
                linear_layout_seekbar.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
                horizontal_scrollview.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                break;

            case R.id.img_save:
                {

                    // The panels are hidden before the layout is rendered to a bitmap.
                    recyclerView1.setVisibility(View.GONE);
                    horizontal_scrollview.setVisibility(View.GONE);
                    linear_layout_seekbar.setVisibility(View.GONE);
                    // Output folder named after Glob.app_name at the root of external storage,
                    // created on first save.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/" + Glob.app_name);

                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }

                    // The drawing cache renders main_laoyout with all its children, including
                    // slots, stickers and frame overlay, into one bitmap.
                    main_laoyout.setDrawingCacheEnabled(true);
                    main_laoyout.buildDrawingCache();
                    Bitmap bmI = main_laoyout.getDrawingCache();
                    // The file name is the current time in milliseconds, so saves made at least a
                    // millisecond apart never collide.
                    String file_name = System.currentTimeMillis() + ".png";

                    try {
                        FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + Glob.app_name + "/" + file_name);
                        bmI.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        // path is set only after compress returned, so a failed write leaves the
                        // previous value.
                        path = Environment.getExternalStorageDirectory() + "/" + Glob.app_name + "/" + file_name;
                        fos.flush();
                        fos.close();
                        Toast.makeText(getApplicationContext(), "image save successully", Toast.LENGTH_LONG).show();
                        // The ad is shown only if loaded, and the full-screen viewer is started
                        // either way.
                        showAdmobInterstitial();
                        startActivity(new Intent(this, FullScreen_activity.class));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_LONG).show();
                    } finally {

                        main_laoyout.destroyDrawingCache();
                    }


                }


                break;

            // Tapping the empty canvas dismisses whichever panel is open.
            case R.id.canvasView:
                linear_layout_seekbar.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
                horizontal_scrollview.setVisibility(View.GONE);
                break;

            case R.id.img_back:

                onBackPressed();
                break;
        }
    }

    /**
     * Builds a text dialog where each control updates the EditText preview and a new
     * StickerTextView together. The sticker joins the canvas only when done is pressed; cancelling
     * drops it. Each call creates a new sticker and new listeners.
     */
    public void showdialog() {

        final StickerTextView textview_sticker = new StickerTextView(this);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_textview);


        final EditText text = dialog.findViewById(R.id.edt_text);
        SeekBar bar = dialog.findViewById(R.id.seekbar_size);
        Spinner spinner = dialog.findViewById(R.id.spinner);

        Button button = dialog.findViewById(R.id.btn_new);

        RadioGroup rg = dialog.findViewById(R.id.rg);
        ImageView img_done = dialog.findViewById(R.id.img_done);


        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The gradient is sized to the text field's current on-screen size; nextInt(3)
                // returns 0, 1 or 2, choosing linear, radial or sweep.
                mWidth = text.getWidth();
                mHeight = text.getHeight();
                Point size = new Point(mWidth, mHeight);
                mGradientManager = new GradientManager(getApplicationContext(), size);
                int number = (mRandom.nextInt(3));
                if (number == 0) {
                    shader = mGradientManager.getRandomLinearGradient();
                } else if (number == 1) {
                    shader = mGradientManager.getRandomRadialGradient();
                } else {
                    shader = mGradientManager.getRandomSweepGradient();
                }

                text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                text.getPaint().setShader(shader);

                // The sticker gets the same shader object, so it matches the preview.
                textview_sticker.setShader(shader);
            }
        });
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // TextView setTextSize(float) reads the value as scaled pixels, so progress 20
                // means 20sp on both views.
                text.setTextSize(i);
                TextSize = TextSize * i * 10;
                textview_sticker.setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Normal clears the mask filter. Emboss and deboss each build an EmbossMaskFilter from a
        // light direction, ambient level, specular exponent and blur radius; their different
        // direction vectors give a raised or a sunken look.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_normal) {
                    text.getPaint().setMaskFilter(null);
                    textview_sticker.setMaskFilter(null);
                } else if (checkedId == R.id.rb_emboss) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1f, 5f, 1f}, 0.8f, 8, 7f);
                    text.getPaint().setMaskFilter(emboss);
                    textview_sticker.setMaskFilter(emboss);
                } else if (checkedId == R.id.rb_deboss) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{0, -1f, .5f}, 0.8f, 13, 7f);
                    text.getPaint().setMaskFilter(emboss);
                    textview_sticker.setMaskFilter(emboss);
                }


            }

        });

        // Spinner positions follow fontlist order, which the switch below relies on.
        fontlistAdapter = new FontlistAdapter(getApplicationContext(), fontlist);
        spinner.setAdapter(fontlistAdapter);



        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("position", i + "");

                // Position 0 restores the default typeface with null; every other case loads its
                // font file from assets again on each selection.
                switch (i) {
                    case 1:
                        Typeface tf1 = Typeface.createFromAsset(getAssets(), "font/opensans_bold.ttf");
                        text.setTypeface(tf1);
                        textview_sticker.setTypeface(tf1);
                        break;
                    case 2:
                        Typeface tf2 = Typeface.createFromAsset(getAssets(), "font/opensans_bolditalic.ttf");
                        text.setTypeface(tf2);
                        textview_sticker.setTypeface(tf2);
                        break;
                    case 3:
                        Typeface tf3 = Typeface.createFromAsset(getAssets(), "font/opensans_extrabold.ttf");
                        text.setTypeface(tf3);
                        textview_sticker.setTypeface(tf3);
                        break;
                    case 4:
                        Typeface tf4 = Typeface.createFromAsset(getAssets(), "font/opensans_extrabolditalic.ttf");
                        text.setTypeface(tf4);
                        textview_sticker.setTypeface(tf4);
                        break;

                    case 5:
                        Typeface tf5 = Typeface.createFromAsset(getAssets(), "font/opensans_italic.ttf");
                        text.setTypeface(tf5);
                        textview_sticker.setTypeface(tf5);
                        break;
                    case 6:
                        Typeface tf6 = Typeface.createFromAsset(getAssets(), "font/opensans_light.ttf");
                        text.setTypeface(tf6);
                        textview_sticker.setTypeface(tf6);
                        break;
                    case 7:
                        Typeface tf7 = Typeface.createFromAsset(getAssets(), "font/opensans_lightitalic.ttf");
                        text.setTypeface(tf7);
                        textview_sticker.setTypeface(tf7);
                        break;
                    case 8:
                        Typeface tf8 = Typeface.createFromAsset(getAssets(), "font/opensans_regular.ttf");
                        text.setTypeface(tf8);
                        textview_sticker.setTypeface(tf8);
                        break;
                    case 9:
                        Typeface tf9 = Typeface.createFromAsset(getAssets(), "font/opensans_semibold.ttf");
                        text.setTypeface(tf9);
                        textview_sticker.setTypeface(tf9);
                        break;
                    case 10:
                        Typeface tf10 = Typeface.createFromAsset(getAssets(), "font/opensans_semibolditalic.ttf");
                        text.setTypeface(tf10);
                        textview_sticker.setTypeface(tf10);
                        break;
                    case 0:
                        text.setTypeface(null);
                        textview_sticker.setTypeface(null);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Tapping the colour swatch opens a flower-style colour wheel seeded with
        // currentBackgroundColor.
        ImageView colorPickerView = dialog.findViewById(R.id.colorPickerView);
        colorPickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ColorPickerDialogBuilder
                        .with(dialog.getContext())
                        .setTitle("Choose color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                // The colour is applied on each selection, not on OK; because the
                                // cancel button does nothing, cancelling keeps the last colour
                                // tried.
                                text.setTextColor(selectedColor);
                                textview_sticker.setTextcolor(selectedColor);

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });


        adapter = new Custom_Text_Adapter(getApplicationContext(), fontlist);

        // Empty input gives the sticker the text "Enter Text"; otherwise two spaces are appended
        // to the typed text. The sticker is added to canvas, above the slots layer, and the dialog
        // closes.
        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (text.getText().length() == 0) {
                    textview_sticker.setText("Enter Text");
                } else {
                    textview_sticker.setText(text.getText() + "  ");
                }
                canvas.addView(textview_sticker);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Pairs each thumbnail with the filter its onClick case applies, so the previews show what the
     * buttons will do.
     */
    public void effects_images() {
        Effects.applyEffectNone(img_effect_normal);
        Effects.applyEffect1(img_effect_gray);
        Effects.applyEffect2(img_effect_bright);
        Effects.applyEffect3(img_effect_dark);
        Effects.applyEffect4(img_effect_gama);
        Effects.applyEffect5(img_effect_green);
        Effects.applyEffect6(img_effect_blue);
        Effects.applyEffect7(img_effect_gray1);
        Effects.applyEffect8(img_effect_gray2);
        Effects.applyEffect9(img_effect_gray3);
        Effects.applyEffect10(img_effect_gray4);
    }


    /**
     * Touch modes: DRAG starts with the first finger, ZOOM needs a second finger more than 10 px
     * away, and NONE follows a pointer lift until the next ACTION_DOWN.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    public static int TextSize = 100;

    /**
     * Parses the frame's rectangle string into scaled coordinates. For example, "10:20:110:220"
     * with ratios 2 and 0.5 gives X0 20, Y0 10, X1 220, Y1 110. Each comma-separated entry needs
     * four colon-separated numbers; a malformed entry throws out of this method.
     */
    ArrayList<Coordinates> findDimensionListFrontImage(float ScalRatiox, float ScalRatioy, String coordinates) {
        ArrayList<Coordinates> dimension_list = new ArrayList<>();
        dimension_list.clear();
        list = Arrays.asList(coordinates.split(","));

        for (int i = 0; i < list.size(); i++) {
            List<String> arrays = Arrays.asList(list.get(i).split(":"));
            Log.i("arrays", list.get(i));
            Coordinates c = new Coordinates();
            c.X0 = Float.parseFloat(arrays.get(0)) * ScalRatiox;
            c.Y0 = Float.parseFloat(arrays.get(1)) * ScalRatioy;
            c.X1 = Float.parseFloat(arrays.get(2)) * ScalRatiox;
            c.Y1 = Float.parseFloat(arrays.get(3)) * ScalRatioy;
            dimension_list.add(c);
        }
        return dimension_list;

    }


    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float oldRot = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;
    /**
     * dx and dy are the offset between the raw touch point and the slot's margins at ACTION_DOWN,
     * so the slot keeps the same spot under the finger while dragging.
     */
    float dx = 0, dy = 0, x = 0, y = 0;
    float angle = 0;
    /**
     * Last applied scale, also added to the margins while zooming.
     */
    float scalediff;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        ImageView view1 = (ImageView) view;
        imageViewtemp = view1;
        ((BitmapDrawable) view1.getDrawable()).setAntiAlias(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                parms = (FrameLayout.LayoutParams) view1.getLayoutParams();
                // Raw screen coordinates are used because coordinates relative to the view shift
                // as the view itself moves. With raw x 300 and left margin 100, dx is 200; a later
                // move to 350 gives a margin of 150.
                dx = event.getRawX() - parms.leftMargin;
                dy = event.getRawY() - parms.topMargin;
                mode = DRAG;
                // Timestamp compared on ACTION_UP to tell a tap from a drag.
                lastTouchDown = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
            {
                // a short tap picks a new photo for this slot
                if (System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHOLD) {
                    Log.w("App", "You clicked!");
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);


                }
                break;
            }
            // A second finger switches to zoom only if the two fingers are more than 10 px apart;
            // very close fingers would make the distance ratio jump. oldRot is the angle that the
            // next move's rotation is measured from.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    mode = ZOOM;
                }
                oldRot = rotation(event);
                break;
            // Lifting either finger ends the zoom, and the remaining finger does not drag until a
            // fresh ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the slot by rewriting its margins inside the container from the current
                // raw position minus the stored offset.
                if (mode == DRAG) {
                    x = event.getRawX();
                    y = event.getRawY();


                    parms.leftMargin = (int) (x - dx);
                    parms.topMargin = (int) (y - dy);
                    parms.rightMargin = 0;
                    parms.bottomMargin = 0;

                    parms.rightMargin = parms.leftMargin + (5 * parms.width);
                    parms.bottomMargin = parms.topMargin + (10 * parms.height);


                    view1.setLayoutParams(parms);

                } else if (mode == ZOOM) {
                    // Zoom only acts with exactly two pointers; extra fingers pause it.
                    if (event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        // The rotation applied is the change since the previous move, and oldRot
                        // moves forward each time. Angles of 30 then 35 rotate the view by 5 more
                        // degrees, which rotationBy adds to its current rotation.
                        angle = newRot - oldRot;
                        oldRot = newRot;
                        x = event.getRawX();
                        y = event.getRawY();
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            // Scale follows the change in finger spacing relative to the current
                            // scale. With oldDist 100, newDist 150 and scaleX 1.0 the result is
                            // 1.5. Results at or below 0.6 are dropped, so the view never shrinks
                            // below that; an applied result makes newDist the next oldDist.
                            float scale = newDist / oldDist * view1.getScaleX();
                            if (scale > 0.6) {
                                oldDist = newDist;
                                scalediff = scale;
                                view1.setScaleX(scale);
                                view1.setScaleY(scale);
                            }
                        }
                        // Zero duration makes the rotation take effect at once on each move event.
                        view1.animate().rotationBy(angle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                        x = event.getRawX();
                        y = event.getRawY();

                        // During zoom the slot keeps following the first pointer with the
                        // ACTION_DOWN offset, shifted by scalediff pixels.
                        parms.leftMargin = (int) ((x - dx) + scalediff);
                        parms.topMargin = (int) ((y - dy) + scalediff);
                        parms.rightMargin = 0;
                        parms.bottomMargin = 0;
                        parms.rightMargin = parms.leftMargin + (5 * parms.width);
                        parms.bottomMargin = parms.topMargin + (10 * parms.height);

                        view1.setLayoutParams(parms);
                    }
                }
                break;
        }
        return true;
    }

    private float startX;
    private float startY;

    /**
     * Milliseconds: a down and up within 200 ms count as a tap even if the finger moved slightly.
     */
    private int CLICK_ACTION_THRESHOLD = 200;
    long lastTouchDown = 0;


    /**
     * Slot creation waits for a pre-draw callback because the canvas has no measured size before
     * layout. The listener removes itself first, so the slots are added once instead of on every
     * frame.
     */
    public void setframes(int frameresources) {
        frameCoordinates = Utils.frames_Cordinates[cordination_position];

        canvas.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                canvas.getViewTreeObserver().removeOnPreDrawListener(this);

                float scalex;
                float scaley;
                float canvasview_width = canvas.getMeasuredWidth();
                float canvasview_height = canvas.getMeasuredHeight();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Setting the target density to DENSITY_DEFAULT makes the decoded size independent
                // of the device's screen density; the scale ratios are taken against this size.
                options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;

                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), frameresources, options);
                int bitmapWidth = bitmap1.getWidth();
                int bitmapHeight = bitmap1.getHeight();


                // X and Y scale separately. A 1080-px-wide canvas over a 540-px-wide bitmap gives
                // scalex 2.0, so a slot edge at 100 lands at 200.
                scalex = canvasview_width / bitmapWidth;
                scaley = canvasview_height / bitmapHeight;

                coordinatesArrayList = findDimensionListFrontImage(scalex, scaley, frameCoordinates);
                Log.e("scalx", scalex + "");
                Log.e("scaly", scaley + "");


                // Each rectangle becomes a container 10 px wider and taller than its image view,
                // placed by top-left margins. For X0 20 and X1 220, the image is 200 px wide and
                // the container 210 px.
                for (int k = 0; k < coordinatesArrayList.size(); k++) {
                    float XelementLength = coordinatesArrayList.get(k).X1 - coordinatesArrayList.get(k).X0;
                    float YelementLength = coordinatesArrayList.get(k).Y1 - coordinatesArrayList.get(k).Y0;
                    final ImageView imageView = new ImageView(MainActivity.this);
                    final FrameLayout frameLayout = new FrameLayout(MainActivity.this);


                    // Placeholder icon drawn unscaled at the slot's centre until a photo is
                    // picked.
                    imageView.setImageResource(R.drawable.gallery);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);

                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) XelementLength + 10, (int) YelementLength + 10);
                    final FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int) XelementLength, (int) YelementLength);

                    layoutParams.setMargins((int) coordinatesArrayList.get(k).X0, (int) coordinatesArrayList.get(k).Y0, 0, 0);
                    frameLayout.setLayoutParams(layoutParams);
                    imageView.setLayoutParams(layoutParams1);

                    frameLayout.addView(imageView);

                    // Slots go into canvasView1, a separate layer from canvas, which holds the
                    // text stickers.
                    canvasView1.addView(frameLayout);

                    // After the loop, imageViewtemp is the last slot created, which is what
                    // effects use until another slot is tapped.
                    imageViewtemp = imageView;
                    // The first tap remembers the slot, opens the picker and attaches the touch
                    // listener; from then on onTouch consumes the slot's events, so later picks
                    // come from its short-tap path.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageViewtemp = imageView;
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                            imageView.setOnTouchListener(MainActivity.this);

                        }
                    });

                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

    }

}
