package com.solsarex.danrockdave.davif.naruto_wallpapersanime;

import android.Manifest;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.master.glideimageview.GlideImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//ThemeActivity extends MainActivity para usar as mesmas características da MainActivity
public class ThemeActivity extends MainActivity {

    GlideImageView theme_preview;
    ImageView save_btn, download_btn, back_btn;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs MainActivity's whole onCreate first, including its grid and banner setup.
        // activity_theme then replaces that layout, so the lookups below resolve against the new
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded now so the interstitial has time to be ready when save is pressed. It is shown
        // only if isLoaded() is true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //ASKING FOR PERMISSIONS
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);

        theme_preview = findViewById(R.id.theme_preview);
        save_btn = findViewById(R.id.save_btn);
        back_btn = findViewById(R.id.back_btn);
        download_btn = findViewById(R.id.download_btn);

        // The intent is kept when the screen is recreated, so its extras are read on every create.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            picturePosition = null;
        } else {
            picturePosition = extras.getString("PATH_PICTURE");
            // Throws NumberFormatException if the extra is missing (null) or not a number.
            int number = Integer.parseInt(picturePosition);
            // LOADING PREVIEWS TEXTS AND IMAGES WITH INTENT DATA !
            if (picturePosition.equals(number+"")){// this is the deal, I'm giving the intent's data (string) and comparing with the int number. If they're equal, I'll get the picture I need with the validation above
                // number must be within 0..link.length-1, or this throws
                // ArrayIndexOutOfBoundsException.
                setImagem(link[number]);
            }
        }
    }

    /**
     * Shows a preview of url and binds the save and download buttons to that same URL. The
     * listeners exist only after this call.
     */
    void setImagem (final String url){
        // VISUALIZE THE EXAMPLE OF THE CHOSEN WALLPAPER PICTURE
        Glide
                .with(this.getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        theme_preview.setImageDrawable(new BitmapDrawable(resource));
                    }
                });
        // IMPLEMENT THE SET WALLPAPER ONCLICKLISTENER TO
        // THE IMAGE IN THE PREVIEW AND HANDLE THE ACTION
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallpaper is set whether or not the ad was shown.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The insterstitial wasn't loaded yet.");
                }

                final WallpaperManager wallManager = WallpaperManager.getInstance(getApplicationContext());
                Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                // The URL stream is read on its own thread, off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The raw downloaded bytes go straight to the wallpaper. An IOException is
                            // only logged.
                            InputStream in = new URL(url).openStream();
                            try {
                                wallManager.setStream(in);
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });

        // BACK BUTTONS
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // DOWNLOAD BUTTONS
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // START PREPARING TO DOWNLOAD
                String root = Environment.getExternalStorageDirectory().toString();
                // Files go under the external storage root in WallpapersNaruto. Writing there
                // depends on the WRITE_EXTERNAL_STORAGE request made in onCreate.
                File myDir = new File(root + "/WallpapersNaruto/");
                if (!myDir.isDirectory()) {
                    myDir.mkdirs();
                }
                // Named after the grid position, e.g. "7.png". Downloading the same wallpaper
                // again overwrites the file. A null picturePosition gives "null.png".
                String fname = "" + picturePosition + ".png";
                final File file = new File(myDir, fname);
                final String path = file.getAbsolutePath();
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                // DOWNLOADING
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = new URL(url).openStream();
                            FileOutputStream fOut = null;
                            try {
                                // decodeStream returns null for undecodable data. compress then throws, and
                                // the catch below handles it.
                                Bitmap bmp = BitmapFactory.decodeStream(in);
                                fOut = new FileOutputStream(file);
                                // Always re-encoded as PNG, whatever the source format. PNG is lossless, so
                                // the quality value 100 is ignored.
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                                fOut.flush();
                            } finally {
                                in.close();
                                if (fOut != null) fOut.close();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ThemeActivity.this, "Baixado com sucesso!", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            // A failure is logged and told to the user, in place of the success toast.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ThemeActivity.this, "Falha ao baixar!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }


}
