/*
 * Shows a two-column grid of bundled GIF resources, with ad banners and interstitials around it. A
 * tap on a cell opens the pager screen; every fifth tap is routed through an interstitial first. A
 * tap on a cell's share area resolves a file under the public Pictures folder. If the file exists,
 * it is shared; otherwise a background task copies the raw resource there and then shares it. The
 * shareFile field is the state passed along this chain: the share click sets it, DownloadImageTask
 * writes it, and shareGif reads it.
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
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.landeza.internet.application.development.FireworkGIF.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import pl.droidsonroids.gif.GifImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.FullScreenContentCallback;
import unnamed.ImageResources;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import unnamed.SelectedPosition;

public class FireHB_GIFActivity extends Activity {

    public RecyclerView recyclerView;
    /**
     * Holds the path for the most recent share tap only. A second tap before a download finishes
     * replaces it, and the running task then writes to the newer path.
     */
    public File shareFile;
    public RelativeLayout dataLayout;
    public BannerView bannerView;

    /**
     * Stays null until the load callback delivers an ad. It is set back to null after a failed
     * load or after the shown ad is dismissed.
     */
    public InterstitialAd interstitialAd;
    public Interstitial appnextInterstitial;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firehb_activity_gif);
        dataLayout= findViewById(R.id.linerdata);
        bannerView = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);

        // Connectivity gates only the banner area. Offline, the data layout and banner are hidden,
        // but both interstitial loads below are still requested.
        if (isNetworkAvailable()){
            dataLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.println(Log.ASSERT, "onAdClosed", "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Log.println(Log.ASSERT, "onAdFailedToLoad", "onAdFailedToLoad"+error.toString()+"/ /"+error.getMessage());

                    // When the main banner fails, it is hidden and the fallback BannerView is
                    // shown and loaded in its place. Only one of the two banners is visible at a
                    // time.
                    adView.setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.loadAd(new BannerAdRequest());
                }

                @Override
                public void onAdClicked() {
                    Log.println(Log.ASSERT, "onAdClicked", "onAdClicked");
                }

                @Override
                public void onAdLoaded() {
                    Log.println(Log.ASSERT, "onadloaded", "onadloded");
                }

                @Override
                public void onAdOpened() {
                    Log.println(Log.ASSERT, "onAdOpened", "onAdOpened");
                }
            });

        }else {
            dataLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        // Runs on every create, whatever the connectivity, so an interstitial may already be ready
        // by the first tap.
        loadInterstitialAds();


        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter indexes this array by grid position. DownloadImageTask indexes a fresh call
        // to the same accessor by that position, so both must return the same order.
        recyclerView.setAdapter(new ImageAdapter(this, ImageResources.getGifResIds()));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns true only for an active network that is connected or connecting. No active network,
     * as in airplane mode, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives asynchronously into the interstitialAd field. Until then the field
        // stays null, and click handling falls through to the other network.
        InterstitialAd.load(
            this,
                getString(R.string.interstitial_full_screen),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG123", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        FireHB_GIFActivity.this.interstitialAd = interstitialAd;
                        Log.i("TAG123", "onAdLoaded");
                    }
                });


        // Readiness of this ad is checked only at click time, through isAdLoaded.
        appnextInterstitial = new Interstitial(this,getString(R.string.placement_id_appnext));
        appnextInterstitial.loadAd();

    }

    // Grid view recyclerview adapter
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        public Activity activity;
        public int[] imageResources;
        public LayoutInflater inflater;

        public ImageAdapter(Activity context, int[] imageResources) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.activity = context;
            this.imageResources = imageResources;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context, so the inflater stored in the constructor is not
            // used here.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.firehb_adapter_gif, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Keeps the holder out of the recycle pool, so its GIF view and the listeners bound to
            // this position are not handed to another position.
            holder.setIsRecyclable(false);
            holder.gifView.setImageResource(imageResources[position]);
            holder.mainFrame.setOnClickListener(new ImageClickListener(this, position));

            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    // Builds Pictures/<app_name>/. A resource id of 123, for example, later
                    // becomes the file 123.gif in that folder.
                    String folderPath = externalStorageDirectory + File.separator + getResources().getString(R.string.app_name) + File.separator;
                    File file = new File(folderPath);
                    if (!file.exists()) {
                        // mkdir creates only the last path segment. If it fails, the copy below
                        // throws and is caught inside the task.
                        file.mkdir();
                    }
                    shareFile = new File(folderPath, imageResources[position] + ".gif");
                    // A GIF copied on an earlier tap is shared straight away, with no second copy
                    // or progress dialog.
                    if (shareFile.exists()) {
                        shareFromActivity(FireHB_GIFActivity.this);
                    } else {
                        // No arguments are passed. The task reads the position given to its
                        // constructor instead.
                        new DownloadImageTask(position).execute(new String[0]);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return ImageAdapter.this.imageResources.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public GifImageView gifView;
            public RelativeLayout mainFrame;
            public RelativeLayout shareLayout;

            public ViewHolder(View view) {
                super(view);
                gifView = view.findViewById(R.id.gifView);
                mainFrame = view.findViewById(R.id.mainFrame);
                shareLayout = view.findViewById(R.id.layoutShare);
            }
        }


        /**
         * Bound once per cell with that cell's position. The position decides whether an ad is
         * shown before the pager opens.
         */
        private class ImageClickListener implements View.OnClickListener {
            private final int position;
            private final ImageAdapter adapter;


            ImageClickListener(ImageAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
            // Every fifth item shows an interstitial before opening the pager
            if (position % 5 == 0) {
                    // The primary interstitial has priority. Once it is shown and dismissed, the
                    // field is null, so later eligible taps use the other network until a new load
                    // succeeds.
                    if (interstitialAd!=null) {
                        interstitialAd.show(FireHB_GIFActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            interstitialAd = null;
                            // The pager opens only after dismissal, so the user returns from the
                            // ad to the chosen GIF.
                            showAfterAd(ImageClickListener.this, position);
                        }
                    });


                } else {
                        // If neither interstitial is ready, the tap still opens the pager at once,
                        // so the tap is never lost.
                        if (appnextInterstitial.isAdLoaded()){
                                appnextInterstitial.showAd();


                            appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                                @Override
                                public void onAdClosed() {
                                    showAfterAd(ImageClickListener.this, position);
                                }
                            });



                        }
                        else {
                            openPager(position);
                        }

                    }
                }
                else{
                    // Positions 0, 5, 10 and so on take the ad branch above. A tap on position 7
                    // gives 7 % 5 = 2 and comes straight here.
                    openPager(position);
                }
            }

            /**
             * Hands the position over through the static SelectedPosition field, not an Intent
             * extra, so it must be set before the activity starts.
             */
            private void openPager(int position) {
                SelectedPosition.position = position;
                startActivity(new Intent(getApplicationContext(), FireHB_GIFPagerActivity.class));
            }

            private void showAfterAd(ImageClickListener imageClickListener, int position) {
                imageClickListener.openPager(position);
            }
        }


    }
    private void shareFromActivity(FireHB_GIFActivity activity) {
        activity.shareGif();
    }

    /**
     * Copies the selected raw resource into shareFile off the UI thread. It returns the absolute
     * path on success or null on any exception.
     */
    public class DownloadImageTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public int position;

        public DownloadImageTask(int position) {
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable dialog blocks interaction until onPostExecute dismisses it, on both
            // the success path and the failure path.
            progressDialog = new ProgressDialog(FireHB_GIFActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Indexes ImageResources.getGifResIds() again, the list the adapter was built from.
            try (InputStream is = FireHB_GIFActivity.this.getResources().openRawResource(ImageResources.getGifResIds()[position]);
                 FileOutputStream fos = new FileOutputStream(shareFile)) {
                BufferedInputStream buffered = new BufferedInputStream(is);
                ByteArrayOutputStream alldata = new ByteArrayOutputStream();
                // Reads one byte at a time into memory, then writes the whole GIF in a single
                // call. The full file is held in memory at once.
                while (true) {
                    int b = buffered.read();
                    if (b == -1)
                        break;
                    alldata.write(b);
                }
                fos.write(alldata.toByteArray());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // No partial copy is left to be shared by a later tap; null tells onPostExecute.
                shareFile.delete();
                return null;
            }
            // Reached only after the write and flush succeed. This non-null path tells
            // onPostExecute to go on and share.
            return shareFile.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String share_path) {
            super.onPostExecute(share_path);
            // On failure, the dialog is closed and nothing is shared.
            if (share_path == null) {
                progressDialog.dismiss();
                return;
            }
            // Registers the new file with the media store so galleries can list it. The empty
            // listener means sharing does not wait for the scan to finish.
            MediaScannerConnection.scanFile(FireHB_GIFActivity.this, new String[]{share_path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            progressDialog.dismiss();
            shareFromActivity(FireHB_GIFActivity.this);
        }
    }

    // Share main File
    public final void shareGif() {
        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The authority is the package name plus a fixed suffix. FileProvider accepts it only if
        // it matches a declared provider whose paths cover shareFile.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".my.package.name.provider", shareFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type, read-permission flag and content URI let the receiving app open the
        // GIF. The text extra adds the app name and a store listing built from the package name.
        shareIntent.setType("*/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + shareBody);
        startActivity(shareIntent);
    }
}
