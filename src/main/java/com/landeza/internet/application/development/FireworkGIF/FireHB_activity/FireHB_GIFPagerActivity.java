/*
 * Full-screen swipeable viewer for the app's GIF resources, opened at the index ImageClickListener
 * left in SelectedPosition. onCreate builds the pager from ImageResources.getGifResIds, sets up an
 * AdMob banner with an Appnext banner as fallback, and wires the back and share buttons. A share
 * button goes through onShareOptionSelected and shareIfInstalled to saveGifAndShare, which names a
 * file after the current page's resource id. If that file is absent, SaveGifTask copies the raw
 * resource there first and then calls shareGifTo. savedGifFile is the shared state, and
 * saveGifAndShare must assign it before SaveGifTask or shareGifTo reads it.
 */
package com.landeza.internet.application.development.FireworkGIF.FireHB_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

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

import pl.droidsonroids.gif.GifImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import androidx.core.content.FileProvider;
import unnamed.ImageResources;
import unnamed.PageTransformerEffect;
import unnamed.SelectedPosition;
import androidx.viewpager.widget.PagerAdapter;

public class FireHB_GIFPagerActivity extends Activity {

    public ViewPager viewPager;
    public GifPagerAdapter pagerAdapter;
    /**
     * Starts as SelectedPosition.position and follows onPageSelected afterwards; the save and
     * share path reads viewPager.getCurrentItem() instead of this field.
     */
    public int currentPage;
    /**
     * Target of the current save or share; reassigned on every share tap, and deleted by
     * SaveGifTask when the copy fails.
     */
    public File savedGifFile;
    public AdView adMobView;
    public BannerView bannerView;
    /**
     * Wraps the AdMob banner; the whole container is hidden when there is no network at startup.
     */
    public RelativeLayout layoutData;

    public static AdView getAdView(FireHB_GIFPagerActivity fireHB_gifPagerActivity) {
        return fireHB_gifPagerActivity.adMobView;
    }

    /**
     * Called from SaveGifTask.onPostExecute on the main thread once the file has been written.
     */
    public static void shareGifAfterSave(FireHB_GIFPagerActivity fireHB_gifPagerActivity, String targetPackage) {
        fireHB_gifPagerActivity.shareGifTo(targetPackage);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * becomes false so the caller can show its install toast instead. When the package exists, the
     * save or share starts before true is returned.
     */
    public boolean shareIfInstalled(String packageName) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            saveGifAndShare(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks connectivity once, at call time; isConnectedOrConnecting also treats a network that
     * is still connecting as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each page is a freshly inflated GifImageView, and the pager position indexes gifResIds
     * directly, so position 3 shows gifResIds[3].
     */
    public class GifPagerAdapter extends PagerAdapter {
        public Context context;
        public int[] gifResIds;
        public LayoutInflater inflater;

        public GifPagerAdapter(Context context, int[] gifResIds) {
            this.context = context;
            this.gifResIds = gifResIds;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.gifResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so a view matches its key
            // only when they are the same object.
            return view.equals(obj);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View page = this.inflater.inflate(R.layout.firehb_adapter_sliding_gif, viewGroup, false);
            ((GifImageView) page.findViewById(R.id.gifView)).setImageResource(this.gifResIds[position]);
            viewGroup.addView(page, 0);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // Removes the same view that instantiateItem added, so pages that leave the pager's
            // window do not pile up in the container.
            viewGroup.removeView((View) obj);
        }

        // POSITION_NONE: pages are always recreated
        @Override
        public int getItemPosition(Object obj) {
            return POSITION_NONE;
        }
    }

    /**
     * Builds the folder path and names the file after the decimal value of the current page's
     * resource id. Each GIF therefore maps to one stable file, and sharing the same page again
     * reuses it without copying.
     */
    public final void saveGifAndShare(String targetPackage) {
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + getResources().getString(R.string.app_name) + File.separator;
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdir();
        }
        // The page is taken from viewPager.getCurrentItem(), not from currentPage.
        this.savedGifFile = new File(folderPath, ImageResources.getGifResIds()[this.viewPager.getCurrentItem()] + ".gif");
        // An existing file is shared at once; otherwise SaveGifTask writes it on a background
        // thread and shares from onPostExecute.
        if (this.savedGifFile.exists()) {
            shareGifTo(targetPackage);
        } else {
            // doInBackground ignores its params, so an empty array is enough.
            new SaveGifTask(targetPackage).execute(new String[0]);
        }
    }

    public final void shareGifTo(String targetPackage) {
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // getUriForFile throws IllegalArgumentException if savedGifFile lies outside the paths
        // configured for this authority, and the authority string must match the provider's
        // exactly.
        Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", this.savedGifFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any ACTION_SEND receiver match; setPackage below narrows delivery
        // to one app.
        intent.setType("*/*");
        // An empty package lets the user pick any app
        if (!targetPackage.equals("")) {
            intent.setPackage(targetPackage);
        }
        // Without it, the receiver cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        // The caption carries the app name and a store listing URL built from this app's package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + playStoreLink);
        startActivity(intent);
    }

    /**
     * Codes 1 to 5 and 7 each require one installed package and show an install toast when it is
     * missing; 6 shares with no package, and other codes do nothing. onCreate binds the buttons to
     * codes 1, 2, 3, 7 and 6.
     */
    public void onShareOptionSelected(int option) {
        switch (option) {
            case 1:
                if (!shareIfInstalled("com.whatsapp")) {
                    Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                if (!shareIfInstalled("com.instagram.android")) {
                    Toast.makeText(this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                if (!shareIfInstalled("com.facebook.katana")) {
                    Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                if (!shareIfInstalled("com.facebook.orca")) {
                    Toast.makeText(this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 5:
                if (!shareIfInstalled("com.bsb.hike")) {
                    Toast.makeText(this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 6:
                saveGifAndShare("");
                return;
            case 7:
                if (!shareIfInstalled("com.twitter.android")) {
                    Toast.makeText(this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.firehb_activity_gif_pager);
        // layoutData wraps the AdMob banner; both are hidden together when offline.
        this.layoutData = findViewById(R.id.linerdata);
        this.bannerView = findViewById(R.id.banner);


        this.adMobView = findViewById(R.id.adView);

        // The AdMob banner is requested only when online, and the Appnext banner is loaded only
        // after AdMob reports a load failure.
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
                    // On failure the AdMob view leaves the layout, and the Appnext banner is shown
                    // and requested in its place.
                    getAdView(FireHB_GIFPagerActivity.this).setVisibility(View.GONE);

                    FireHB_GIFPagerActivity.this.bannerView.setVisibility(View.VISIBLE);
                    FireHB_GIFPagerActivity.this.bannerView.loadAd(new BannerAdRequest());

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


        // ImageClickListener writes this from a grid cell position before starting this activity.
        // Because that image index is used directly as a GIF index, getImageResIds and
        // getGifResIds must list matching items in the same order.
        this.currentPage = SelectedPosition.position;
        this.viewPager = findViewById(R.id.viewPager);
        // Pager positions index getGifResIds, the same array that saveGifAndShare and SaveGifTask
        // index with getCurrentItem, so the page shown and the file saved stay aligned.
        this.pagerAdapter = new GifPagerAdapter(this, ImageResources.getGifResIds());
        this.viewPager.setAdapter(this.pagerAdapter);
        // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        this.viewPager.setCurrentItem(this.currentPage, true);
        // The true argument asks ViewPager to draw pages in reverse order while this transformer
        // is applied.
        this.viewPager.setPageTransformer(true, new PageTransformerEffect());
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes.
                FireHB_GIFPagerActivity.this.currentPage = position;
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_GIFPagerActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_GIFPagerActivity.this.onShareOptionSelected(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_GIFPagerActivity.this.onShareOptionSelected(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_GIFPagerActivity.this.onShareOptionSelected(3);
            }
        });
        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_GIFPagerActivity.this.onShareOptionSelected(7);
            }
        });
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireHB_GIFPagerActivity.this.onShareOptionSelected(6);
            }
        });
    }

    /**
     * Copies the current GIF's raw resource into savedGifFile off the main thread. A
     * non-cancelable progress dialog stays up until the copy ends, and a successful copy is then
     * shared to packageName.
     */
    public class SaveGifTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        /**
         * Passed on to shareGifTo; an empty string sends the share with no target package.
         */
        public String packageName;

        public SaveGifTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String doInBackground(String... params) {
            // try-with-resources closes both streams before the catch block runs, so a partial
            // file is already closed when it is deleted.
            try (InputStream openRawResource = FireHB_GIFPagerActivity.this.getResources().openRawResource(ImageResources.getGifResIds()[FireHB_GIFPagerActivity.this.viewPager.getCurrentItem()]);
                 FileOutputStream fileOutputStream = new FileOutputStream(FireHB_GIFPagerActivity.this.savedGifFile)) {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads one byte at a time into memory until read returns -1 at end of stream, so
                // the whole GIF is held in memory and written with a single write.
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
                FireHB_GIFPagerActivity.this.savedGifFile.delete();
                return null;
            }
            // A non-null path tells onPostExecute the copy succeeded.
            return FireHB_GIFPagerActivity.this.savedGifFile.getAbsolutePath();
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(FireHB_GIFPagerActivity.this);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            // A failed copy only dismisses the dialog; nothing is shared and no message is shown.
            if (path == null) {
                this.progressDialog.dismiss();
                return;
            }
            // Registers the new file with the media store so gallery apps can list it; the empty
            // listener means sharing does not wait for the scan.
            MediaScannerConnection.scanFile(FireHB_GIFPagerActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String scannedPath, Uri uri) {
                }
            });
            this.progressDialog.dismiss();
            // Shares with the package captured when the task was created, after the dialog is
            // gone.
            FireHB_GIFPagerActivity.shareGifAfterSave(FireHB_GIFPagerActivity.this, this.packageName);
        }
    }
}
