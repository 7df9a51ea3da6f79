/*
 * Hosts the image grid that leads into the GIF pager and owns state that other classes in this
 * package read. ImageClickListener and AdDismissCallback read and clear interstitialAd and
 * appnextInterstitial. A cell's share listener sets savedImageFile, which SaveImageTask and
 * shareImage read. onCreate sets up the same AdMob banner with Appnext fallback as the pager,
 * loads both interstitials, then attaches ImageAdapter. A share tap either shares a file that is
 * already saved or has SaveImageTask copy the raw resource first and share from onPostExecute.
 */
package com.landeza.internet.application.development.FireworkGIF.FireHB_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.landeza.internet.application.development.FireworkGIF.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.core.content.FileProvider;
import com.squareup.picasso.Picasso;
import unnamed.ImageResources;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Two-column grid of still images. Tapping a cell opens FireHB_GIFPagerActivity. The share icon
 * saves the image to Pictures/<app name>/<resource id>.png and sends it with ACTION_SEND.
 */
public class FireHB_ImageActivity extends Activity {

    public RecyclerView recyclerView;
    /**
     * Reassigned on each share tap; the most recent tap decides which file SaveImageTask writes
     * and shareImage sends.
     */
    public File savedImageFile;
    public AdView adMobView;
    public BannerView bannerView;
    public RelativeLayout layoutData;

    public static AdView getAdView(FireHB_ImageActivity fireHB_imageActivity) {
        return fireHB_imageActivity.adMobView;
    }

    /**
     * Lets SaveImageTask.onPostExecute and the cell share listener call shareImage.
     */
    public static void shareFromActivity(FireHB_ImageActivity fireHB_imageActivity) {
        fireHB_imageActivity.shareImage();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Null until the AdMob load succeeds, after a failed load, and after AdDismissCallback clears
     * it once it has been shown; ImageClickListener then moves on to the Appnext check.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in loadInterstitialAd. ImageClickListener calls isAdLoaded on it directly, so
     * loadInterstitialAd must run before any cell can be tapped.
     */
    public Interstitial appnextInterstitial;


    /**
     * Starts both interstitial loads. The AdMob result arrives later through the callback, so
     * interstitialAd stays null until then, while the Appnext object exists as soon as this
     * returns.
     */
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                FireHB_ImageActivity.this.interstitialAd = interstitialAd;
                Log.i("TAG123", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG123", loadAdError.getMessage());
                FireHB_ImageActivity.this.interstitialAd = null;

            }
        });
        appnextInterstitial = new Interstitial(this, getString(R.string.placement_id_appnext));
        appnextInterstitial.loadAd();


    }

    /**
     * Follows the pager's copy-then-share flow, but indexes getImageResIds with the position
     * captured at tap time instead of reading a pager.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public int position;

        public SaveImageTask(int position) {
            this.position = position;
        }

        @Override
        public String doInBackground(String... params) {
            // Both streams are closed before the catch block runs, so the partial file can be
            // deleted there.
            try (InputStream openRawResource = FireHB_ImageActivity.this.getResources().openRawResource(ImageResources.getImageResIds()[this.position]);
                 FileOutputStream fileOutputStream = new FileOutputStream(FireHB_ImageActivity.this.savedImageFile)) {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads one byte at a time into memory until -1 marks end of stream, then writes
                // everything in one call.
                while (true) {
                    int read = bufferedInputStream.read();
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(read);
                }
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // No partial copy is left to be shared later; null tells onPostExecute.
                FireHB_ImageActivity.this.savedImageFile.delete();
                return null;
            }
            return FireHB_ImageActivity.this.savedImageFile.getAbsolutePath();
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(FireHB_ImageActivity.this);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            // On failure the dialog is dismissed and nothing is shared.
            if (path == null) {
                this.progressDialog.dismiss();
                return;
            }
            // The media scan runs without waiting, and sharing does not depend on it finishing.
            MediaScannerConnection.scanFile(FireHB_ImageActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String scannedPath, Uri uri) {
                }
            });
            this.progressDialog.dismiss();
            // shareImage reads savedImageFile, which the share tap assigned before starting this
            // task.
            FireHB_ImageActivity.shareFromActivity(FireHB_ImageActivity.this);
        }
    }

    /**
     * Takes no package, so any app that accepts ACTION_SEND with this type may receive the image,
     * and the read-URI flag lets it open the content URI.
     */
    public final void shareImage() {
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", this.savedImageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + playStoreLink);
        startActivity(intent);
    }

    /**
     * Binds each grid cell to imageResIds[position]. hostActivity must be a FireHB_ImageActivity,
     * because ImageClickListener and AdDismissCallback cast it to one.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public Activity hostActivity;
        public int[] imageResIds;
        public LayoutInflater inflater;

        public ImageAdapter(Activity context, int[] imageResIds) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.hostActivity = context;
            this.imageResIds = imageResIds;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.firehb_adapter_image, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder viewHolder, int position) {
            // Holders are discarded rather than reused, so listeners bound to a position never
            // serve another position.
            viewHolder.setIsRecyclable(false);
            // Picasso loads the drawable by resource id asynchronously into the cell's ImageView.
            Picasso.with(this.hostActivity).load(this.imageResIds[position]).into(viewHolder.imageView);
            // A new listener on each bind captures this position, which ImageClickListener uses
            // both for its interstitial rule and as the pager's starting page.
            viewHolder.mainFrame.setOnClickListener(new ImageClickListener(this, position));
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Image files get a .png suffix and the pager's files get .gif, so the two
                    // never overwrite each other in the shared folder.
                    String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + FireHB_ImageActivity.this.getResources().getString(R.string.app_name) + File.separator;
                    File file = new File(folderPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    FireHB_ImageActivity.this.savedImageFile = new File(folderPath, ImageAdapter.this.imageResIds[position] + ".png");
                    // A file saved earlier is shared as it is; only a missing file is copied by
                    // SaveImageTask, which shares when done.
                    if (FireHB_ImageActivity.this.savedImageFile.exists()) {
                         FireHB_ImageActivity.shareFromActivity(FireHB_ImageActivity.this);
                    } else {
                        new SaveImageTask(position).execute(new String[0]);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return this.imageResIds.length;
        }

        /**
         * Holds the three views each bind touches: the image, the clickable frame and the share
         * area.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public RelativeLayout mainFrame;
            public RelativeLayout shareLayout;

            public ImageViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                this.mainFrame = view.findViewById(R.id.mainFrame);
                this.shareLayout = view.findViewById(R.id.layoutShare);
            }
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.firehb_activity_image);
        this.layoutData = findViewById(R.id.linerdata);
        this.bannerView = findViewById(R.id.banner);


        this.adMobView = findViewById(R.id.adView);

        if (isNetworkAvailable()) {
            this.layoutData.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adMobView.loadAd(adRequest);
            this.adMobView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.println(Log.ASSERT, "onAdClosed", "onAdClosed");

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.println(Log.ASSERT, "onAdFailedToLoad", "onAdFailedToLoad" + adError.toString() + "/ /" + adError.getMessage());
                    getAdView(FireHB_ImageActivity.this).setVisibility(View.GONE);

                    FireHB_ImageActivity.this.bannerView.setVisibility(View.VISIBLE);
                    FireHB_ImageActivity.this.bannerView.loadAd(new BannerAdRequest());

                }

                @Override
                public void onAdLoaded() {
                    Log.println(Log.ASSERT, "onadloaded", "onadloded");

                }

                @Override
                public void onAdClicked() {
                    Log.println(Log.ASSERT, "onAdClicked", "onAdClicked");

                }

                @Override
                public void onAdOpened() {
                    Log.println(Log.ASSERT, "onAdOpened", "onAdOpened");

                }
            });

        } else {
            this.layoutData.setVisibility(View.GONE);
            this.adMobView.setVisibility(View.GONE);

        }

        // Interstitials start loading before the adapter is attached, so appnextInterstitial is
        // already set when the first cell can be tapped.
        this.loadInterstitialAd();
        this.recyclerView = findViewById(R.id.recyclerView);
        // Two columns filled row by row in array order, so positions 0 and 1 form the first row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setAdapter(new ImageAdapter(this, ImageResources.getImageResIds()));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_ImageActivity.this.onBackPressed();
            }
        });
    }



}
