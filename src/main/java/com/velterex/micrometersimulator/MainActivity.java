/*
 * Runs a landscape, full-screen micrometer simulator around a Kertas view whose world is a Latar
 * 460 units high, with the width scaled to the screen's aspect ratio. It also wires a navigation
 * drawer and an options menu, and shows the ad, purchase, consent and scoring dialogs. The static
 * kertas outlives the activity, so onCreate either reattaches it or replaces it, and the lifecycle
 * callbacks pause and resume it. Ads load only after the Mobile Ads SDK sets INITIALIZE and only
 * while DIBELI is false. A measurement goes from checkin or nav_tryto to inputNilai, then to
 * showScore, then to changeObject or GameOver, and each score is added to the static TotalScore.
 */
package com.velterex.micrometersimulator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.velterex.greenfoot.Kertas;
import com.velterex.greenfoot.MainSudut;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnNavigationItemSelectedListener so that onCreate can register the activity itself
 * for drawer item clicks, which then arrive in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Public and static, so it is shared across activities. While it is true, no ad is requested
     * or shown and the purchase prompts before answer entry are skipped. onCreate overwrites it
     * from BillingClass.isPurchased, so a value set by a rewarded ad lasts until the next
     * onCreate.
     */
    public static boolean DIBELI = false;
    /**
     * Volatile because the SDK callback writes it while the background thread started in onCreate
     * polls it.
     */
    public static volatile boolean INITIALIZE = false;
    /**
     * Static so that the view and its world survive activity recreation. Because of this, onCreate
     * must detach it from the previous layout before adding it again.
     */
    private static Kertas kertas = null;
    /**
     * True while a rewarded ad is loaded and not yet used or declined. It decides whether the
     * dialogs offer the "hide ads" button and whether a new world gets the video flag.
     */
    private boolean AdaRewardVideo = false;
    private int TIMERADS = 0;
    /**
     * Null whenever no rewarded ad is held. loadRewardedVideoAd requests one only while this is
     * null, so loads never overlap.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Created lazily by the first callBuyFlow call and reused for every later purchase.
     */
    private BillingClass mbillingClass;
    /**
     * Null whenever no interstitial is held. It is cleared on load failure and as soon as an ad is
     * shown, so the same ad is never shown twice.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Product ids registered with BillingClass; purchase state and the buy dialog's texts come
     * from inappid.
     */
    public static String inappid = "buy_micrometer", subappid = "sub_micrometer";
    /**
     * Static counter used modulo 4 to rotate through the interstitial unit ids; it grows by one
     * per issued request.
     */
    private static int countAds = 0;
    /**
     * Sum of every round's score for the process, reset only by REPLAY in GameOver.
     */
    private static double TotalScore = 0;

    /**
     * Chooses whether the answer dialog sits at the bottom of the screen; the dialog's neutral
     * button toggles it.
     */
    private boolean toBottom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = new DisplayMetrics();
        // Initialization finishes asynchronously; the callback only raises INITIALIZE, and the
        // polling thread further down reacts to it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                INITIALIZE = true;
            }
        });
        // test device IDs
        List<String> testDeviceIds = new ArrayList<>();
        String Tablet_01 = "3ACA12096A8F66429CFEEDAED52C02B2";
        String Nexus6_000 = "A3A21E8B0E9697B6401B4485AEE7B682";
        String Xiaomi4A = "337D5E6FA923968F868B63D497B0CAE6";
        // Requests from these registered devices receive test ads instead of live ones.
        testDeviceIds.add(Tablet_01);
        testDeviceIds.add(Nexus6_000);
        testDeviceIds.add(Xiaomi4A);

        RequestConfiguration.Builder configureAds = new RequestConfiguration.Builder();
        configureAds.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);

        // Both the under-age tag and the child-directed tag follow the same
        // SplashScreen.PERSONALIZED flag.
        if (SplashScreen.PERSONALIZED) {
            configureAds.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
            configureAds.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        } else {
            configureAds.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            configureAds.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        }

        configureAds.setTestDeviceIds(testDeviceIds).build();

        // Installed globally before any ad request, so that the rating cap, tags and test devices
        // apply to every load.
        MobileAds.setRequestConfiguration(configureAds.build());

        // The sizes are raw pixels; setNewLatar and the layout listener convert them to the
        // 460-high world scale.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int HEIGHTSCREEN = metrics.heightPixels, WIDTHSCREEN = metrics.widthPixels;

        boolean resumeYes = false;
        // First run in this process: create the view and its world together.
        if (kertas == null) {
            kertas = new Kertas(this);
            setNewLatar(WIDTHSCREEN, HEIGHTSCREEN);
        }
        // On recreation the static view still sits in the old activity's layout, and a view may
        // have only one parent, so it is detached first. If the view belongs to another activity's
        // context, it is replaced with a fresh Kertas and world, and the old world's state is
        // dropped.
        if (kertas != null && kertas.getParent() != null) {
            ((ViewGroup) kertas.getParent()).removeView(kertas);
            resumeYes = true;
            if (!kertas.getContext().equals(this)) {
                kertas = new Kertas(this);
                setNewLatar(WIDTHSCREEN, HEIGHTSCREEN);
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The container is sized to the full pixel screen before kertas is added; the real size is
        // read later, in the layout listener.
        final LinearLayout lay = findViewById(R.id.id_kertas);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lay.getLayoutParams();
        params.width = WIDTHSCREEN;
        params.height = HEIGHTSCREEN;
        lay.addView(kertas, params);
        // Only a reattached view was paused before, so only it is resumed here; a new view is not.
        if (resumeYes) kertas.resume();
        // Runs on every layout pass of the container and keeps the world's logical size matched to
        // the measured container.
        lay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (kertas != null) {
                    int hh = 460;
                    // Keeps the height fixed at 460 and scales the width by the container's aspect
                    // ratio. Example: a 1920x1080 container gives 1920*460/1080 = 817.78,
                    // truncated to 817.
                    int ww = (int) ((1.0 * lay.getWidth() * hh) / lay.getHeight());
                    // Resizes only when the size has changed, so repeated layout passes do
                    // nothing. The static Latar.WIDTHSCREEN and HEIGHTSCREEN keep the current size
                    // for setNewLatar after a reward.
                    if (Latar.WIDTHSCREEN != ww || Latar.HEIGHTSCREEN != hh) {
                        kertas.getWorld().setWidth(ww);
                        kertas.getWorld().setHeight(hh);
                        Latar.WIDTHSCREEN = ww;
                        Latar.HEIGHTSCREEN = hh;
                    }
                    // Keeps the drawer exactly as tall as the measured Kertas container.
                    // Setting the parameters asks for another layout, so only a new height is set.
                    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                    FrameLayout.LayoutParams drawerParams = (FrameLayout.LayoutParams) drawerLayout.getLayoutParams();
                    if (drawerParams.height != lay.getHeight()) {
                        drawerParams.height = lay.getHeight();
                        drawerLayout.setLayoutParams(drawerParams);
                    }
                }
            }
        });

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openCloseDrawer();
            }
        });
        findViewById(R.id.menu_right_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openOptionsMenu();
            }
        });
        // Purchase state must be known before deciding whether to start loading ads.
        DIBELI = BillingClass.isPurchased(inappid);

        if (!DIBELI) {
            // wait until the ads SDK is initialized before loading ads
            new Thread(new Runnable() {
                public void run() {
                    while (!INITIALIZE) {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException ex) {
                            break;
                        }
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            callIklan();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Toggles the start-side drawer; the toolbar's image button uses it.
     */
    public void openCloseDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Builds a new Latar world and installs it in kertas. onCreate passes pixel sizes; the reward
     * handler passes Latar's logical sizes, where the formula keeps the width: 817*460/460 = 817.
     */
    public void setNewLatar(final int WIDTHSCREEN, final int HEIGHTSCREEN) {
        final int hh = 460;
        int ww = (int) ((1.0 * WIDTHSCREEN * hh) / HEIGHTSCREEN);
        // The world's hooks post their work with runOnUiThread, so the dialog code runs on the UI
        // thread whatever thread the world calls them from.
        Latar latar = new Latar(ww, hh) {
            @Override
            public void playVideo() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        setHideOption();
                    }
                });
            }

            @Override
            public void cekVideo() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!DIBELI && mInterstitialAd != null) {
                            // nextInt(2) returns 0 or 1, so about one call in two shows the ad
                            // notice, and only when the app is unpaid and an interstitial is
                            // already loaded.
                            int rnd = new Random().nextInt(2);
                            if (rnd == 0) showAdvert();
                        }
                    }
                });
            }

            @Override
            public void callEdugameapp() {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://blog.example"));
                startActivity(intent);
            }
        };

        kertas.setModeRataan(1);
        kertas.setWorld(latar);
        // If a rewarded ad loaded before this world existed, its onAdLoaded reached only the
        // previous world, so the flag is copied onto the new one here.
        if (AdaRewardVideo && !DIBELI) ((Latar) kertas.getWorld()).setADAVIDEO(true);
        latar.prepare();
        // Loads nothing before INITIALIZE or for paid users; the polling thread in onCreate covers
        // the early case.
        callIklan();
    }

    /**
     * Both loaders check readiness, purchase state and whether an ad is already held, so calling
     * this repeatedly is harmless.
     */
    private void callIklan() {
        requestNewInterstitial();
        loadRewardedVideoAd();
    }

    private void requestNewInterstitial() {
        if (INITIALIZE) {
            if (!DIBELI && mInterstitialAd == null) {
                String[] adsid = {
                        "ca-app-pub-0000000000000000/0000000001"
                        ,"ca-app-pub-0000000000000000/0000000002"
                        ,"ca-app-pub-0000000000000000/0000000003"
                        ,"ca-app-pub-0000000000000000/0000000004"
                };
                AdRequest adRequest = new AdRequest.Builder().build();
                // countAds%4 picks the unit: requests 1 to 4 use indexes 0 to 3, and request 5
                // returns to index 0. The counter advances whether or not the load later succeeds.
                InterstitialAd.load(this, adsid[countAds%4], adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Left null on failure so that a later callIklan can try again.
                        mInterstitialAd = null;
                    }
                });
                countAds++;
            }
        }
    }

    /**
     * Callers must check that mInterstitialAd is non-null; showAdvert does so before calling.
     */
    private void showInterstitial() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared once shown. In this class a new interstitial is requested only when
                // callIklan runs again, from onCreate or setNewLatar.
                mInterstitialAd = null;
            }
            @Override
            public void onAdDismissedFullScreenContent() {}
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {}
        });
        mInterstitialAd.show(this);
    }
    /**
     * Uses the rewarded unit id from the string resources; the same guards as the interstitial
     * loader prevent parallel or needless loads.
     */
    private void loadRewardedVideoAd() {
        if (INITIALIZE) {
            if (!DIBELI && mRewardedVideoAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this, getResources().getString(R.string.admobsid6), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedVideoAd = null;
                        // Clearing the flag means the dialogs stop offering the reward option.
                        AdaRewardVideo = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;
                        AdaRewardVideo = true;
                        // Adds the video button to the current world straight away if one exists;
                        // a world built later gets the flag through setNewLatar.
                        if (kertas.getWorld() != null) ((Latar) kertas.getWorld()).addTombolVideo();
                    }
                });
            }
        }
    }

    /**
     * The world's playVideo hook and the ad and checking dialogs all lead here. Declining removes
     * the reward option; accepting plays the rewarded ad.
     */
    private void setHideOption() {
        AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        View dialogCenter = myDialogInflater.inflate(R.layout.hideadsoption, null);
        myDialog.setView(dialogCenter);
        myDialog.setTitle("Hide Ads");
        myDialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AdaRewardVideo = false;
                if (kertas.getWorld() != null) ((Latar) kertas.getWorld()).hideTombolVideo();
            }
        });
        myDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {// reward ads
                if (mRewardedVideoAd != null) {
                    mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad shows, so the same rewarded ad cannot be
                            // played twice and the video button goes away.
                            mRewardedVideoAd = null;
                            AdaRewardVideo = false;
                            if (kertas.getWorld() != null) ((Latar) kertas.getWorld()).hideTombolVideo();
                        }
                        @Override
                        public void onAdDismissedFullScreenContent() {}
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}
                    });
                    mRewardedVideoAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            // Earning the reward sets DIBELI, and the world is then rebuilt at its
                            // current logical size. Because DIBELI is now true, the new world gets
                            // no video flag and callIklan loads nothing more. The current object
                            // is replaced.
                            DIBELI = true;
                            AdaRewardVideo = false;
                            setNewLatar(Latar.WIDTHSCREEN, Latar.HEIGHTSCREEN);
                        }
                    });
                }
            }
        });
        AlertDialog dialog = myDialog.create();
        // Showing a dialog on a finishing activity has no valid window, so each dialog is shown
        // only while the activity is alive.
        if (!isFinishing()) dialog.show();
    }

    /**
     * Exit dialog, shown on Back and from the try_exit menu item. Its buttons either end the
     * process or leave for a store page.
     */
    private void setToExit() {
        AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        View dialogCenter = myDialogInflater.inflate(R.layout.rate_us, null);
        myDialog.setView(dialogCenter);
        ImageView btnRateUs = dialogCenter.findViewById(R.id.rate_us);
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.micrometersimulator"));

                startActivity(intent);
            }
        });
        myDialog.setNeutralButton("Game Mode", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.screwgaugegames"));

                startActivity(intent);

                // The process is killed right after the intent is handed to the system, so the
                // simulator does not stay in the background.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // The "No Ads" purchase button is added only for unpaid users.
        if (!DIBELI) myDialog.setNegativeButton("No Ads", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                BuyApp();
            }
        });
        myDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AlertDialog dialog = myDialog.create();
        if (!isFinishing()) dialog.show();
    }

    /**
     * Paid users get only a snackbar. Otherwise the product's title, description and price, read
     * from BillingClass for inappid, fill a dialog that cannot be cancelled by tapping outside and
     * that starts the buy flow on "Buy".
     */
    public void BuyApp() {
        if (DIBELI) {
            showSnackbar("You are paid user!");
            return;
        }
        String title = BillingClass.getTitle(inappid);
        String desc = BillingClass.getDescription(inappid);
        String harga = BillingClass.getPrice(inappid);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.app_name));
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setCancelable(false);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        View dialogCenter = myDialogInflater.inflate(R.layout.buylayout, null);
        TextView tjudul = dialogCenter.findViewById(R.id.judul);
        tjudul.setText(title);
        TextView tdesc = dialogCenter.findViewById(R.id.desc);
        tdesc.setText(desc);
        TextView tharga = dialogCenter.findViewById(R.id.price);
        tharga.setText(harga);

        dialog.setView(dialogCenter);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Buy", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callBuyFlow(inappid);
            }
        });
        if (!isFinishing()) dialog.show();
    }

    /**
     * First call: creates BillingClass, registers both ids and starts setup. onSetupFinished then
     * calls this method again on the UI thread, and since mbillingClass is now set, that second
     * pass calls Buy(id). Later calls go straight to Buy.
     */
    public void callBuyFlow(final String id) {
        if (mbillingClass == null) {
            mbillingClass = new BillingClass(this){
                @Override
                public void requestSnackbar(final String txt) {
                    // BillingClass callbacks can arrive off the UI thread, so the snackbar and the
                    // buy retry are posted to it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showSnackbar(txt);
                        }
                    });
                }
                @Override
                public void onSetupFinished() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            callBuyFlow(id);
                        }
                    });
                }
            };
            mbillingClass.addInnAppId(inappid);
            mbillingClass.addSubAppId(subappid);
            mbillingClass.setup();
        }
        else mbillingClass.Buy(id);
    }

    @Override
    protected void onPause() {
        // The view is paused before the superclass call, so the world stops before the activity
        // leaves the foreground.
        if (kertas != null) kertas.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (kertas != null) kertas.resume();
    }

    @Override
    public void onDestroy() {
        // Because kertas is static and outlives this activity, it is paused here as well, so a
        // destroyed activity leaves no running world behind.
        if (kertas != null) kertas.pause();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // While the drawer is open, Back only closes it; otherwise the default handling runs.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For configuration changes handled without recreating the activity, the view recomputes
        // its screen bounds.
        if (kertas != null) kertas.setBoundScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog. The key goes on to the superclass only while the drawer is
        // open, so that onBackPressed closes the drawer and does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setToExit();
            if (!((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Warns before an interstitial. When a rewarded ad is ready, a neutral button offers hiding
     * ads instead. OK shows the interstitial only if it is still loaded when pressed.
     */
    private void showAdvert() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Advertisement");
        dialog.setMessage("The ad will be shown!"+(AdaRewardVideo?" or you can hide the Ads for one session by Rewarded Ads.":""));
        dialog.setCancelable(false);
        dialog.setIcon(R.mipmap.ic_launcher);
        if (AdaRewardVideo) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Hide Ads by see Reward Ad", new DialogInterface.OnClickListener() { // reward ads
            public void onClick(DialogInterface dialog, int whichButton) {
                setHideOption();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (mInterstitialAd != null) showInterstitial();
            }
        });
        if (!isFinishing()) dialog.show();
    }

    /**
     * Compares the entered value with the world's answer. Example: answer 5.25 and entry 5.2 give
     * error 0.05, score 1.95 and grade Average. An error above 2 gives a negative score that
     * lowers TotalScore, so error 3 adds -1.
     */
    private void showScore(double nilai) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Scoring");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setCancelable(false);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        View dialogCenter = myDialogInflater.inflate(R.layout.score_board, null);
        // "#.###" prints at most three decimals and drops trailing zeros, so 2.0 shows as "2" and
        // 1.95 as "1.95".
        DecimalFormat df = new DecimalFormat("#.###");
        TextView txtJawabanmu = dialogCenter.findViewById(R.id.youranswer);
        txtJawabanmu.setText(df.format(nilai));
        TextView txtAnswer = dialogCenter.findViewById(R.id.realanswer);
        txtAnswer.setText(df.format(((Latar) kertas.getWorld()).getAnswer()));
        double error = Math.abs(((Latar) kertas.getWorld()).getAnswer() - nilai);
        TextView txterror = dialogCenter.findViewById(R.id.error_result);
        txterror.setText(df.format(error));
        double score = 2 - error; // the smaller the error, the higher the score, at most 2
        TextView txtscore = dialogCenter.findViewById(R.id.scores);
        txtscore.setText(df.format(score));
        TotalScore += score;
        TextView txtalltotal = dialogCenter.findViewById(R.id.allscores);
        txtalltotal.setText(df.format(TotalScore));
        // The ranges cover every non-negative error once: above 1 is Poor, above 0.01 up to 1 is
        // Average, above 0.005 up to 0.01 is Good, and 0.005 or less is Excellent.
        if(error > 1){
            TextView txtgrade = dialogCenter.findViewById(R.id.grade);
            txtgrade.setText("Poor");
        }else if(error > 0.01 && error <= 1){
            TextView txtgrade = dialogCenter.findViewById(R.id.grade);
            txtgrade.setText("Average");
        }else if(error > 0.005 && error <= 0.01){
            TextView txtgrade = dialogCenter.findViewById(R.id.grade);
            txtgrade.setText("Good");
        }else if(error <= 0.005){
            TextView txtgrade = dialogCenter.findViewById(R.id.grade);
            txtgrade.setText("Excellent");
        }
        dialog.setView(dialogCenter);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Next Object", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Moves to a new object and keeps TotalScore adding up across rounds.
                if (kertas != null) ((Latar) kertas.getWorld()).changeObject();
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "QUIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GameOver();
                dialog.dismiss();
            }
        });
        if (!isFinishing()) dialog.show();
    }
    
    /**
     * Final summary of TotalScore. REPLAY zeroes the total and loads a new object; QUIT ends the
     * process.
     */
    private void GameOver(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("End of Game");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setCancelable(false);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        View dialogCenter = myDialogInflater.inflate(R.layout.game_over, null);
        DecimalFormat df = new DecimalFormat("#.###");
        TextView txtEndScore = dialogCenter.findViewById(R.id.end_score);
        txtEndScore.setText(df.format(TotalScore));
        dialog.setView(dialogCenter);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "REPLAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TotalScore = 0;
                if (kertas != null) ((Latar) kertas.getWorld()).changeObject();
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "QUIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        if (!isFinishing()) dialog.show();
    }

    /**
     * Answer entry. The neutral button label names the position the dialog will move to; pressing
     * it flips toBottom and rebuilds the dialog by calling this method again.
     */
    private void inputNilai() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Your Measurement Result:");
        dialog.setIcon(R.mipmap.ic_launcher);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        View dialogCenter = myDialogInflater.inflate(R.layout.inputanswer, null);
        dialog.setView(dialogCenter);
        final EditText input = dialogCenter.findViewById(R.id.insert_result);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, toBottom?"CENTER":"BOTTOM", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                toBottom = !toBottom;
                inputNilai();
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An empty field is ignored, and the dialog closes without scoring.
                if (input != null && !input.getText().toString().isEmpty()) {
                    double nilai = MainSudut.isDouble(input.getText().toString(), 0);
                    showScore(nilai);
                }
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            // The gravity is set on the dialog's window before show, so the dialog opens at the
            // bottom instead of moving after it appears.
            if (toBottom) dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }

    /**
     * OK clears the stored consent state through ConsentInformation.reset; Cancel leaves it
     * unchanged.
     */
    private void resetConsentDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Reset Consent Satus");
        alertDialog.setCancelable(false);
        LayoutInflater myDialogInflater = LayoutInflater.from(this);
        final View dialogCenter = myDialogInflater.inflate(R.layout.notification, null);
        TextView txtNote = dialogCenter.findViewById(R.id.note_text);
        txtNote.setText("This option is to reset your preference about General Data Protection Regulation (GDPR) of personal data and privacy of European Union (EU) citizens that collect by this app. By clicking the OK button, the preference will be reset and you will be asked again when you use this application next times");
        alertDialog.setView(dialogCenter);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                        consentInformation.reset();
                        showSnackbar("Consent status reseted!");
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The snackbar is anchored on the drawer layout and uses the theme's primary colors for its
     * background and action text.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), msg, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        snackbar.setAction("Action", null);
        snackbar.show();
    }

    /**
     * Items with no matching case, and every case that breaks, still reach the superclass; only
     * try_exit returns true here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.change_objects:
                if (kertas != null) ((Latar) kertas.getWorld()).changeObject();
                break;
            // Unpaid users whose world has a non-zero getCount() first get the purchase prompt
            // instead of answer entry; everyone else goes straight to inputNilai.
            case R.id.checkin:
                if (!DIBELI) {
                    if (((Latar) kertas.getWorld()).getCount() != 0) {
                        AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
                        myDialog.setTitle("Checking Measurement");
                        LayoutInflater myDialogInflater = LayoutInflater.from(this);
                        View dialogCenter = myDialogInflater.inflate(R.layout.purchase_dialog, null);
                        myDialog.setView(dialogCenter);
                        // The neutral reward option is offered only while a rewarded ad is ready;
                        // otherwise the dialog has a Cancel button that does nothing.
                        if (AdaRewardVideo) myDialog.setNeutralButton("Hide Ads by Watching Video", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                setHideOption();
                            }
                        });
                        else myDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                        myDialog.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                BuyApp();
                            }
                        });
                        AlertDialog dialog = myDialog.create();
                        if (!isFinishing()) dialog.show();
                    } else inputNilai();
                } else inputNilai();
                break;
            case R.id.reset_consent:
                ConsentInformation consentInformation = ConsentInformation.getInstance(this.getApplicationContext());
                // Resetting consent is offered only where the consent library reports an EEA or
                // unknown location; elsewhere a snackbar explains that it is not needed.
                if (consentInformation.isRequestLocationInEeaOrUnknown())
                    resetConsentDialog();
                else {
                    showSnackbar("You not need this action, because you are not in European Economic Area (EEA) or unknown");
                }
                break;
            case R.id.review_app:
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(viewIntent);
                break;
            case R.id.our_app:
                Intent viewIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                startActivity(viewIntent2);
                break;
            case R.id.try_exit:
                setToExit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_howto) {
            Intent myIntent = new Intent(MainActivity.this, HowActivity.class);
            // HowActivity receives 1 for paid users and 0 otherwise under the key VIEW_ADS.
            myIntent.putExtra("VIEW_ADS", (DIBELI ? 1 : 0));
            startActivity(myIntent);
        }else if (id == R.id.nav_tryto) {
            if (!DIBELI) {
                if (((Latar) kertas.getWorld()).getCount() != 0) {
                    AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
                    myDialog.setTitle("Checking Measurement");
                    LayoutInflater myDialogInflater = LayoutInflater.from(this);
                    View dialogCenter = myDialogInflater.inflate(R.layout.purchase_dialog, null);
                    myDialog.setView(dialogCenter);
                    if (AdaRewardVideo) myDialog.setNeutralButton("Hide Ads by Watching Video", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            setHideOption();
                        }
                    });
                    else myDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    myDialog.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            BuyApp();
                        }
                    });
                    AlertDialog dialog = myDialog.create();
                    if (!isFinishing()) dialog.show();
                } else inputNilai();
            } else inputNilai();
        } else if (id == R.id.nav_privacy) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getResources().getString(R.string.privacyurl)));
            startActivity(myIntent);
        } else if (id == R.id.nav_video) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=3kZK83cZbbI"));
            startActivity(myIntent);
        } else if (id == R.id.nav_profile) {
            Intent myIntent = new Intent(MainActivity.this, AboutActivity.class);
            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ex) {}

            if (pinfo != null) myIntent.putExtra("SHOW_ADS", "Version : "+pinfo.versionName+(DIBELI?" purchased":""));
            startActivity(myIntent);

        } else if (id == R.id.nav_buy) {
            BuyApp();
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // With this flag, the share chooser is cleared from the task when the task is reset,
            // so relaunching the app does not return to it.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share URL"));
        } else if (id == R.id.nav_edugameapp) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://blog.example"));
            startActivity(myIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }
}
