/*
 * Hosts the native game engine and connects it to the Android services it needs: Play Games
 * sign-in, leaderboards and achievements, in-app purchases, ads and consent, the photo gallery,
 * vibration, sharing and web links. Static methods reach the running activity through mAct, and
 * most of them post a MSG_ code to mHandler so that sign-in, screens, purchases and shutdown
 * happen on the main thread. Results go back to the engine through the static native methods,
 * which carry prices, purchased gold, reward gold, picked pictures and sign-in changes. onCreate
 * must run first, because it sets mAct, the sign-in client, the billing connection and the ad
 * wrapper. The clear count and achievement flags are kept in shared preferences as one
 * comma-separated string.
 */
package com.evvolia.numcolking;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.AgreeManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NumberColorActivity extends Cocos2dxActivity {
    /**
     * Sent URL-encoded as the gameid form field of the POST in doReward.
     */
    public final String GAMEID = "1321";

    private static final String TAG = "NumberColorActivity";

    public AgreeManager agrManager;
    public GdprManager gdprManager;
    public MoreManager moreManager;

    /**
     * Set in onCreate only when the activity is the task root. Every static do* method, the
     * handler and the native callbacks go through it, so they fail before that point and are
     * caught where a try block surrounds them.
     */
    public static NumberColorActivity mAct;
    public static final int REQUEST_GALLERY = 1000;
    public static final int RC_GALLERY = 1001;
    /**
     * Absolute path of the capture file in the app's files directory. onActivityResult decodes the
     * picked picture from it, and when it is empty doGalleryCall refuses to start the gallery.
     */
    public static String g_strImgName = "";

    static {
        // Loads the engine library from the static initializer, so the native methods declared
        // below are bound before any instance exists.
        try {
            System.loadLibrary("MyGame");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final int LIMIT_ADSIZE = 130;
    String mStrCountry="", mStrLang="";

    /**
     * Index of the picture slot waiting for a gallery result, or -1 when none is pending.
     * MSG_GALLERY sets it, and onActivityResult reads it and resets it to -1 in its finally block.
     */
    public int mIdx=-1;
    /**
     * Set only by onConnected and cleared by onDisconnected. isSignedIn also needs this flag, so a
     * cached account from an earlier session is not enough on its own.
     */
    public boolean mbGooLogin = false;
    public final byte J_GOO               = 103;

    private static final int RC_UNUSED = 5001;
    private static final int RC_SIGN_IN = 9001;

    static final int RC_REQUEST = 10001;

    public final byte MESSAGE_LEN = 2;

    private GoogleSignInClient mGoogleSignInClient = null;
    private GoogleSignInAccount mSignedInAccount = null;
    private AchievementsClient mAchievementsClient = null;
    private LeaderboardsClient mLeaderboardsClient = null;
    public boolean mbReqLeaderboard = false;    // to show leader board
    public boolean mbReqAchievement = false;    // to show achievement

    /**
     * Number of finished pictures. It is loaded from preferences in onCreate, raised by each
     * MSG_PIC_DONE while signed in, and submitted as the leaderboard score.
     */
    public int mClearCnt = 0;
    /**
     * Flag 1 means the achievement was already handled. Indexes 0 to 5 stand for the first
     * picture, 3, 10, 100 and 200 pictures, and the 300-step incremental one, in the order
     * ach_leader_saved_proc checks them.
     */
    public byte[] mbyAchieve = new byte[6];     // need modify if there is more achievement
    public int  mGold = 0;
    public int  mItem = 0;
    public byte mReview = 0;
    String mPackageName = "";

    /**
     * Values of Message.what that the static entry points post to mHandler and
     * MyHandler.handleMessage switches on; MSG_GOLDITEM_CHANGE and MSG_PIC_DONE share a case.
     */
    public static final int MSG_LOGIN      = 101;
    public static final int MSG_LOGOUT     = 102;
    public static final int MSG_LEADERBOARD= 103;
    public static final int MSG_ACHIEVEMENT= 104;
    public static final int MSG_GOLDITEM_CHANGE  = 105;
    public static final int MSG_PIC_DONE   = 106;
    public static final int MSG_GALLERY    = 110;
    public static final int MSG_CHARGE     = 120;
    public static final int MSG_EXIT       = 150;

    Admob mAdmob = null;

    // Admob ad unit ids
  private final String AD_BANNER_ID = "";
  private final String AD_MIDDLE_ID = "";
  private final String AD_INTER_ID = "";
    public boolean bAdmobLoadOn = false;

    /**
     * Product IDs sent to billing. The position of each ID is the key: doCharge takes an index
     * into this array, and the price string and purchase crediting both use the same order.
     */
    public final String ITEM_CODE[] = new String[]{
            "numcolking_gold_3000",
            "numcolking_gold_5000",
            "numcolking_gold_10000",
            "numcolking_gold_30000",
            "numcolking_gold_50000",
            "numcolking_gold_100000" };

    /**
     * Gold credited for the product at the same index of ITEM_CODE. For example, buying
     * "numcolking_gold_10000" (index 2) passes 11000 to setCharge, so these amounts need not equal
     * the number in the ID.
     */
    public final int GOLD_NUM[] = new int[] {
            3000,
            5000,
            11000,
            36000,
            65000,
            150000 };

    /**
     * Becomes false when the billing service disconnects, and from then on doCharge drops
     * requests. Only onCreate sets it back to true.
     */
    public boolean mbChargeOk = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An early return leaves mAct, the sign-in client, billing, ads and preferences untouched
        // for this instance, so the static entry points keep acting on whichever instance set mAct
        // earlier, or on nothing.
        if (!isTaskRoot())  return; // skip initialization when this is not the task root

        //-------------------------------------------------------------------------
        // Java Part
        //---------------
        mGoogleSignInClient = null;
        mSignedInAccount = null;
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mIdx = -1;
        mbReqLeaderboard = false;
        mbReqAchievement = false;
        mClearCnt = 0;
        // Clears the flags before preferences are read, so a missing or unreadable save leaves
        // every achievement marked as not yet handled.
        for (short i = 0; i < mbyAchieve.length; i++)
            mbyAchieve[i] = 0;

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // To get device Country and Language code
        try {
            // The full locale, for example "en_US", is what goes to the engine as its language
            // argument. mStrLang keeps only the language part, for example "en", and is used for
            // the "ko" checks.
            String locale = Locale.getDefault().toString();

            mStrLang = Locale.getDefault().getLanguage();
            // Country code of the network the device is registered on, which can be empty without
            // a SIM. It is also passed to MoreManager.init further down.
            mStrCountry = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkCountryIso();

            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Passed as bytes in the platform default charset. If any step before this throws, the
            // native call never happens.
            setCountryLangVername(mStrCountry.getBytes(), locale.getBytes(), pi.versionName.getBytes());
        } catch (Exception e) {
            // On failure both values become empty, so the "ko" comparisons later take the
            // non-Korean branches.
            mStrCountry = mStrLang = "";
        }

        // To get vibrator
        try {
            // The vibrator service is fetched once here, and doVibrator checks it for null before
            // each use.
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {     mVibrator = null;   }

        // To get Shared preference data
        try {
            mPackageName = getApplication().getPackageName();

            // The preferences file and its single key both use the package name. The value is
            // written by ach_leader_saved_proc as the clear count followed by six flags.
            SharedPreferences pref = getSharedPreferences(mPackageName, MODE_PRIVATE);
            String savedData = pref.getString(mPackageName, "");

            if (savedData != null && !savedData.isEmpty())
            {
                // For example, "12,1,1,1,0,0,0" splits into 7 parts (mbyAchieve.length + 1),
                // giving a clear count of 12 with flags 0 to 2 set. A lone "12" sets only the
                // count, and any other number of parts is ignored. A part that is not a number
                // stops loading through the empty catch, and anything assigned before it stays.
                String[] strarr = savedData.split(",");
                if (strarr.length == 1) {       // only the clear count was saved
                    mClearCnt = Integer.parseInt(savedData);
                }
                else if (strarr.length == (mbyAchieve.length + 1)) {    // clear count followed by the achievement flags
                    mClearCnt = Integer.parseInt(strarr[0]);
                    for (short i = 0; i < mbyAchieve.length; ++i)
                        mbyAchieve[i] = (byte)Integer.parseInt(strarr[i + 1]);
                }
            }
        } catch (Exception e) {}

        mbGooLogin = false;
        // Asks for the games sign-in scope. The client is used by signIn, signOut and
        // signInSilently, and each of them does nothing while it is null.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

        //-------------------------------------------------------------------------
        // C++ Part
        //-------------
        mAct = this;    // Save Android Activity

        // The ad wrapper is created here, but its ad units are only built after init_admob has
        // finished MobileAds initialization.
        mAdmob = new Admob(mAct);
        bAdmobLoadOn = false;

        try{
            // Any later failure to get the files directory leaves the name empty, which turns off
            // the gallery feature in doGalleryCall.
            g_strImgName = getFilesDir().getPath() + "/MobiCapture.jpg";  // user save image name
        } catch (Exception e) {     g_strImgName = "";  }

        mbChargeOk = true;
        // Sets up billing with three callbacks: one for the connection state, one for product
        // details and prices, and one for completed purchases. The connection callback starts the
        // other two queries only when setup reports OK.
        PaymentManager.getInstance(mAct).initialize(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Sets the product list before querying purchases and details, so both queries
                    // cover all six ITEM_CODE entries.
                    PaymentManager.getInstance(mAct).resetmSkuIdList(Arrays.asList(ITEM_CODE));
                    PaymentManager.getInstance(mAct).queryPurchases();
                    PaymentManager.getInstance(mAct).getSkuDetailsAsync();
                }
            }
            // A dropped connection only turns off charging; nothing here reconnects.
            @Override
            public void onBillingServiceDisconnected() {    mbChargeOk = false; }
        }, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetails) {
                // Keeps one slot per ITEM_CODE position. Details that are not one-time "inapp"
                // products, or whose ID is not in ITEM_CODE, leave the slots unchanged.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                if (skuDetails == null) return;

                String[] priceArr = new String[ITEM_CODE.length];
                for (ProductDetails details : skuDetails) {
                    if (!details.getProductType().equals("inapp")) continue;
                    if (details.getOneTimePurchaseOfferDetails() == null) continue;
                    String price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();

                    for (int i = 0; i < ITEM_CODE.length; i++) {
                        if (!details.getProductId().equals(ITEM_CODE[i])) continue;
                        priceArr[i] = price;
                        break;
                    }
                }

                // All or nothing: if any of the six products has no formatted price, nothing is
                // sent, so the engine never gets a partial price list.
                boolean missingPrice = false;
                for (int i = 0; i < ITEM_CODE.length; i++) {
                    if (priceArr[i] == null || priceArr[i].length() == 0) {
                        missingPrice = true;
                        break;
                    }
                }
                if (missingPrice) return;

                // Joins the prices in ITEM_CODE order with "|", for example "p0|p1|p2|p3|p4|p5"
                // for six prices, and the engine reads them by position.
                String sSendPrice = "";
                for (int i = 0; i < ITEM_CODE.length; i++) {
                    if (i == 0)     sSendPrice = priceArr[i];
                    else            sSendPrice += ("|" + priceArr[i]);
                }
                byte[] byPrice = sSendPrice.getBytes();
                setChargePrices(byPrice);
            }
        }, new PurchaseListener() {
            @Override
            public void onSuccess(Purchase purchase) {
                // Each product ID in the purchase that matches ITEM_CODE credits its GOLD_NUM
                // amount; unknown IDs are skipped. A purchase listing two known products calls
                // setCharge twice.
                try {
                    List<String> products = purchase.getProducts();
                    for (int j = 0; j < products.size(); ++j) {
                        for (int i = 0; i < ITEM_CODE.length; ++i)
                            if (products.get(j).equals(ITEM_CODE[i])) {
                                setCharge( GOLD_NUM[i] );
                                break;
                            }
                    }
                } catch (Exception e) {}
            }
            @Override
            public void onFail() {}
        });

        // The instance is obtained for its side effect of starting analytics; the returned object
        // is not kept.
        FirebaseAnalytics.getInstance(this);

        this.moreManager = new MoreManager();
        // Passes the network country code read above, so it is empty when that read failed.
        this.moreManager.init(mAct, "AOS_PACKAGE", "", 1, mStrCountry);
        this.gdprManager = new GdprManager();
        this.gdprManager.init(this);
        this.agrManager = new AgreeManager();
        this.agrManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads resume before sign-in starts. Silent sign-in runs on every resume and ends in
        // onConnected or onDisconnected, and both of these notify the engine.
        if (mAdmob != null)
            mAdmob.resume();

        signInSilently();
    }

    @Override
    protected void onPause() {
        if (mAdmob != null)
            mAdmob.pause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override       // permission result for the gallery request
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the gallery request is handled. A granted permission opens the picker directly,
        // because the MSG_GALLERY handler returned early to wait for this answer.
        if (requestCode == REQUEST_GALLERY) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // matches neither branch, so galleryCancel is not called then.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(mAct, GalleryPicView.class);
                mAct.startActivityForResult(intent, RC_GALLERY);  //RC_GALLERY
            }
            else if (grantResults.length == 1
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                try {
                    // Shows the refusal notice in Korean when the device language is "ko" and in
                    // English otherwise. The catch repeats the English text if the Korean path
                    // throws.
                    if (mStrLang.equals("ko"))
                        doToastMessage("해당 기능을 사용하기 위해서는 퍼미션 권한을 허용해야 이용이 가능합니다.");
                    else
                        doToastMessage("You have to allow the permission for smooth game play.");
                } catch (Exception e1) {
                    doToastMessage("You have to allow the permission for smooth game play.");
                }

                // Tells the engine the picture request ended without a picture. mIdx is left as
                // set.
                galleryCancel(); // esc
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in result is handled whatever the resultCode is. A cancelled or failed sign-in
        // surfaces as an ApiException, which resets the state through onDisconnected and shows its
        // message, or "Error..." when there is none.
        if (requestCode == RC_SIGN_IN) {        // Google Play Login
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                onDisconnected();
                String message = apiException.getMessage();
                if (message == null || message.isEmpty())
                    message = "Error...";
                doToastMessage( message );
            }
        } else if (resultCode == RESULT_OK) {   // image picked from the gallery (ignored when no index is set)
            if (requestCode == RC_GALLERY) {
                // A result that arrives when no slot is pending is dropped without calling
                // galleryCancel.
                if (mIdx == -1) return;
                ByteArrayOutputStream stream = null;
                Bitmap bitmap = null, newBitmap = null;
                try {
                    stream = new ByteArrayOutputStream();
                    bitmap = BitmapFactory.decodeFile(g_strImgName);
                    // Forces the picture to 600x600 whatever its aspect ratio. If decodeFile
                    // returned null because the file is missing or unreadable, this call throws,
                    // and the catch below cancels the request. PNG is lossless, so the quality
                    // value of 100 has no effect.
                    newBitmap = Bitmap.createScaledBitmap(bitmap, 600, 600, true); // 600 predetermined value
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The encoded PNG bytes and their length go to the engine together with the
                    // pending slot index.
                    byte[] byteArray = stream.toByteArray();

                    // pass the PNG data to native code
                    picPngData(mIdx, byteArray, byteArray.length);
                } catch (OutOfMemoryError oom) {
                    galleryCancel(); // esc
                } catch (Exception e) {
                    galleryCancel(); // esc
                } finally {
                    if (bitmap != null)
                        bitmap.recycle();
                    if (newBitmap != null)
                        newBitmap.recycle();
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ignored) {}
                    }
                    // Clearing the index in finally, whether the upload worked or not, means a
                    // later RESULT_OK without a new MSG_GALLERY is ignored.
                    mIdx = -1;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A picker cancelled by the user also notifies the engine, but mIdx keeps its value
            // until the next MSG_GALLERY overwrites it.
            if (requestCode == RC_GALLERY) {
                galleryCancel(); // esc
            }
        }
    }

    /**
     * Both conditions must hold: a cached platform account and a successful onConnected in this
     * process. After onDisconnected this returns false even if the account is still cached.
     */
    private boolean isSignedIn() {  return (GoogleSignIn.getLastSignedInAccount(this) != null && mbGooLogin);  }

    /**
     * The result comes back through onActivityResult under RC_SIGN_IN.
     */
    public void signIn() {
        if (mGoogleSignInClient != null)
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        if (mGoogleSignInClient != null) {
            // onDisconnected runs whether or not sign-out succeeded, so the local state and the
            // engine always show signed out afterwards.
            mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                            Log.d(TAG, "signOut(): success");
                        else
                            handleException(task.getException(), "signOut() failed!");
                        onDisconnected();
                    }
                });
        }
    }

    public void signInSilently() {
        if (mGoogleSignInClient != null) {
            // Runs from onResume without showing any UI. Failure only clears the state through
            // onDisconnected, and requests queued in mbReqLeaderboard and mbReqAchievement are
            // dropped then.
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult());
                        } else {
                            onDisconnected();
                        }
                    }
                });
        }
    }

    // showLeaderboard
    public void showLeaderboard() {
        // mLeaderboardsClient is non-null only between onConnected and onDisconnected. A null
        // client throws here, and MyHandler's catch absorbs that when the call comes through
        // MSG_LEADERBOARD.
        mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(
        new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
            try {
                startActivityForResult(intent, RC_UNUSED);
            } catch (Exception e) {
            }
            }
        }).addOnFailureListener(
        new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            handleException(e, "leaderboards error");
            }
        });
    }

    // showAchievement
    public void showAchievement() {
        // Same flow as showLeaderboard with the achievements client; the screen is started under
        // RC_UNUSED, whose result onActivityResult does not handle.
        mAchievementsClient.getAchievementsIntent().addOnSuccessListener(
        new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
            try {
                startActivityForResult(intent, RC_UNUSED);
            } catch (Exception e) {
            }
            }
        }).addOnFailureListener(
        new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            handleException(e, "achievements error");
            }
        });
    }

    /**
     * Shows a toast only for an ApiException with a nonzero status code, using the status text of
     * the games client. Any other exception, or a null one, is ignored.
     */
    private void handleException(Exception e, String details) {
        // Handle exceptions from Google Play Games Services
        int status = 0;

        if (e instanceof ApiException) {
            status = ((ApiException) e).getStatusCode();
        }

        if (status != 0)
            doToastMessage(details + "(" + GamesClientStatusCodes.getStatusCodeString(status) + ")");
    }

    /**
     * Accounts are compared by reference, so the same account object delivered twice does nothing
     * the second time. A new object refreshes the clients, sets mbGooLogin and tells the engine.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;
            // update the clients
            mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
            mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
            // show the Play Games popups over the game view
            Games.getGamesClient(this, googleSignInAccount).setViewForPopups(getGLSurfaceView());
            mbGooLogin = true;

            // An empty byte array signals a change in sign-in state; onDisconnected sends the
            // same, so the engine has to check the state itself.
            setGooPlayMessage(new byte[0]);

            try {
                // Blocks the calling thread, which for these callbacks is the main thread, for 300
                // ms before the queued screens open.
                Thread.sleep(300);
            } catch (Exception e) {
            }

            // Serves the request that doLeaderboards or doAchievement queued before sending
            // MSG_LOGIN. Each flag is cleared first, so it is served only once.
            if (mbReqLeaderboard) {
                mbReqLeaderboard = false;
                showLeaderboard();
            }
            if (mbReqAchievement) {
                mbReqAchievement = false;
                showAchievement();
            }
        }
    }

    /**
     * Clears the clients and both queued screen requests, so a later sign-in will not open screens
     * asked for before this failure or sign-out.
     */
    private void onDisconnected() {
        mbGooLogin = false;
        mSignedInAccount = null;
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mbReqLeaderboard = false;
        mbReqAchievement = false;

        setGooPlayMessage(new byte[0]);
    }

    // Stores gold/item/review; for a finished picture also updates the leaderboard, achievements and saved data.
    public void ach_leader_saved_proc(Bundle data, int msg) {
        // Runs on the main thread through MyHandler. The callers checked sign-in when posting, and
        // it is checked again here because the state can change before the message is handled.
        if (data == null) return;

        // While signed out nothing is stored, not even gold, item or review.
        if (!isSignedIn()) {
        }
        else {
            mGold = data.getInt("gold");
            mItem = data.getInt("item");
            mReview = data.getByte("review");

            // A gold or item change only updates the stored values. The clear count and
            // achievements advance only for MSG_PIC_DONE.
            if(msg == MSG_GOLDITEM_CHANGE) {
                return;
            }

            try {
                // The count is raised before the score is submitted, so the first finished picture
                // submits 1.
                mClearCnt++;
                mLeaderboardsClient.submitScore(getString(R.string.leaderboard_pic), mClearCnt);

                if (mbyAchieve[0] == 0) {
                    mAchievementsClient.unlock(getString(R.string.achievement_first_done));
                    mbyAchieve[0] = 1;
                }

                // Each threshold unlocks once: for example, when the count reaches 10, index 2
                // unlocks and its flag stops later calls. A save that skipped thresholds unlocks
                // each unflagged lower one on the next picture.
                if (mbyAchieve[1] == 0 && 3 <= mClearCnt) {
                    mAchievementsClient.unlock(getString(R.string.achievement_pic_3));
                    mbyAchieve[1] = 1;
                }

                if (mbyAchieve[2] == 0 && 10 <= mClearCnt) {
                    mAchievementsClient.unlock(getString(R.string.achievement_pic_10));
                    mbyAchieve[2] = 1;
                }

                if (mbyAchieve[3] == 0 && 100 <= mClearCnt) {
                    mAchievementsClient.unlock(getString(R.string.achievement_pic_100));
                    mbyAchieve[3] = 1;
                }

                if (mbyAchieve[4] == 0 && 200 <= mClearCnt) {
                    mAchievementsClient.unlock(getString(R.string.achievement_pic_200));
                    mbyAchieve[4] = 1;
                }

                // Incremental achievement: the step count follows the clear count, for example 299
                // sets 299 steps, and at 300 or more it is set to 300 and flagged so no further
                // calls are made.
                if ( mbyAchieve[5] == 0 ) {
                    if( mClearCnt < 300 )
                        mAchievementsClient.setSteps(getString(R.string.achievement_pic_300), mClearCnt);
                    else {
                        mAchievementsClient.setSteps(getString(R.string.achievement_pic_300), 300);
                        mbyAchieve[5] = 1;
                    }
                }

                try {
                    // Writes the same seven-part comma format that onCreate parses, for example
                    // "5,1,1,0,0,0,0". commit writes synchronously, and a failure is swallowed
                    // without undoing the in-memory changes.
                    String sData = mClearCnt + "," + mbyAchieve[0] + "," + mbyAchieve[1]
                            + "," + mbyAchieve[2] + "," + mbyAchieve[3]
                            + "," + mbyAchieve[4] + "," + mbyAchieve[5];

                    SharedPreferences.Editor editor = getSharedPreferences(mPackageName, MODE_PRIVATE).edit();
                    editor.putString(mPackageName, sData);
                    editor.commit();
                } catch (Exception e) {}
            } catch (Exception e) {}
        }
    }

    /**
     * Builds the intent for the given product ID and starts it on the UI thread. Failures,
     * including a missing mAct when the outer try is reached, are swallowed.
     */
    public static void doGameCall(final String productId) {
        try {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = callShop.shopProductGoogle(productId);
                        mAct.startActivity(intent);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    /**
     * A null intent from the builder means nothing is started.
     */
    public static void doHomepageCall() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = callShop.shopHomepageGoogle(mAct);
                    if (intent != null)
                        mAct.startActivity(intent);
                } catch (Exception e) {}
            }
        });
    }

    public static void doFacebookEvvolia() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/examplegames"));
                    mAct.startActivity(webIntent);
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Uses the YouTube app when the package has a launch intent and falls back to a plain view
     * intent if that app cannot handle it. The fallback starts outside any try, so an exception
     * there escapes this Runnable.
     */
    public static void doYoutubeEvvolia() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://www.youtube.com/user/examplegames";
                boolean youtubeInst = mAct.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null;
                if (youtubeInst) {
                    try {
                        Intent evvoliaTubeIntent = new Intent(Intent.ACTION_VIEW);
                        evvoliaTubeIntent.setPackage("com.google.android.youtube");
                        evvoliaTubeIntent.setData(Uri.parse(url));
                        mAct.startActivity(evvoliaTubeIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent evvoliaTubeIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        mAct.startActivity(evvoliaTubeIntent);
                    }
                } else {
                    Intent evvoliaTubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mAct.startActivity(evvoliaTubeIntent);
                }
            }
        });
    }

    /**
     * Shares the app name as subject and the store listing link for this package as text, through
     * the system chooser.
     */
    public static void doEtcLink() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + "https://play.google.com/store/apps/details?id=" + mAct.getPackageName() + "\n");
                    mAct.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (Exception e) {}
            }
        });
    }

    public static void doHelp() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/lang/game/?game_idx=223"));
                    mAct.startActivity(webIntent);
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Shutdown runs on the main thread in MyHandler; it releases billing and ads but does not
     * finish the activity.
     */
    public static void doExit() {
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_EXIT); mAct.mHandler.sendMessage(msg);
        } catch (Exception e) {	}
    }

    /**
     * cNum is an index into ITEM_CODE. An index outside 0 to 5 throws in the handler and is caught
     * there, so no purchase starts. Requests made after billing disconnected are dropped here.
     */
    public static void doCharge(int cNum) {
        try {
            if (mAct.mbChargeOk) {
                Message msg = Message.obtain(mAct.mHandler, MSG_CHARGE);
                msg.arg1 = cNum;
                mAct.mHandler.sendMessage(msg);
            }
        } catch (Exception e) {}
    }
    public static native void setCharge(int num);
    public static native void setChargePrices(byte[] prices);

    /**
     * Runs the request on a new thread because network calls are not allowed on the main thread.
     * The result reaches the engine through setReward from that thread.
     */
    public static void doReward(String value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;

                try {
                    // Sends the value as idx and GAMEID as gameid, both URL-encoded, as a form
                    // body.
                    String form = "idx=" + URLEncoder.encode(value, "UTF-8") + "&gameid=" + URLEncoder.encode(mAct.GAMEID,"UTF-8");
                    urlConnection = (HttpURLConnection)new URL("https://gamedata.example:33364/GameData/GameReward.aspx").openConnection();
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(5000);// 5000:5 sec
                    urlConnection.setRequestMethod("POST");// Request method setting
                    urlConnection.setDoOutput(true);// Data transmission
                    urlConnection.setDoInput(true);// Data receiving
                    urlConnection.setUseCaches(false);
                    urlConnection.setDefaultUseCaches(false);
                    DataOutputStream writer = new DataOutputStream(urlConnection.getOutputStream());
                    writer.write(form.getBytes("UTF-8"));
                    writer.flush();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    // Only the first response line is read. For example "500" calls
                    // setReward(500), while "0", a negative value, an empty reply, text or any
                    // network error or timeout (5 s to connect, 5 s to read) calls setReward(-1).
                    String strResult = reader.readLine();
                    writer.close();
                    reader.close();
                    int nGold = Integer.parseInt(strResult);
                    if (nGold > 0) setReward(nGold);
                    else           setReward(-1);
                } catch (Exception e) {
                    setReward(-1);
                } finally {
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
            }
        }).start();
    }
    public static native void setReward(int gold);


    /**
     * Posted to the handler because starting the sign-in activity must happen on the main thread.
     */
    public static void doLogin() {
        try {   Message msg = Message.obtain(mAct.mHandler, MSG_LOGIN);     mAct.mHandler.sendMessage(msg); } catch (Exception e) {}
    }

    public static void doLogout() {
        try {   Message msg = Message.obtain(mAct.mHandler, MSG_LOGOUT);    mAct.mHandler.sendMessage(msg); } catch (Exception e) {}
    }

    /**
     * When signed out, the request is queued in mbReqLeaderboard and a login is started;
     * onConnected then opens the leaderboard, and a failed login clears the flag.
     */
    public static void doLeaderboards() {
        try {
            Message msg;
            if (mAct.isSignedIn()) {
                msg = Message.obtain(mAct.mHandler, MSG_LEADERBOARD);
            }
            else {
                mAct.mbReqLeaderboard = true;
                msg = Message.obtain(mAct.mHandler, MSG_LOGIN);
            }
            mAct.mHandler.sendMessage(msg);
        } catch (Exception e) {}
    }

    public static void doAchievement() {
        try {
            Message msg;
            if (mAct.isSignedIn()) {
                msg = Message.obtain(mAct.mHandler, MSG_ACHIEVEMENT);
            }
            else {
                mAct.mbReqAchievement = true;
                msg = Message.obtain(mAct.mHandler, MSG_LOGIN);
            }
            mAct.mHandler.sendMessage(msg);
        } catch (Exception e) {}
    }

    /**
     * Sent only while signed in; otherwise the values never reach ach_leader_saved_proc and are
     * not kept.
     */
    public static void doGoldItemChanges(int tgold, int titem, byte treview) {
        try {
            if (mAct.isSignedIn()) {
                Bundle data = new Bundle();
                data.putInt("gold", tgold);
                data.putInt("item", titem);
                data.putByte("review", treview);
                Message msg = Message.obtain(mAct.mHandler, MSG_GOLDITEM_CHANGE);
                msg.setData(data);
                mAct.mHandler.sendMessage(msg);
            }
        } catch (Exception e) {}
    }

    /**
     * Same payload as doGoldItemChanges, but MSG_PIC_DONE also makes the handler count the
     * picture, submit the score and update achievements.
     */
    public static void doPicDone(int tgold, int titem, byte treview) {
        try {
            if (mAct.isSignedIn()) {
                Bundle data = new Bundle();
                data.putInt("gold", tgold);
                data.putInt("item", titem);
                data.putByte("review", treview);
                Message msg = Message.obtain(mAct.mHandler, MSG_PIC_DONE);
                msg.setData(data);
                mAct.mHandler.sendMessage(msg);
            }
        } catch (Exception e) {}
    }

    /**
     * The slot index travels in the message bundle and becomes mIdx in the handler, which checks
     * permissions before opening the picker.
     */
    public static void doGalleryCall(int idx) {
        try {
            if (g_strImgName.length() == 0) // no image file name available
                return;

            Bundle data = new Bundle();
            data.putInt("idx", idx);

            Message msg = Message.obtain(mAct.mHandler, MSG_GALLERY);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);
        } catch (Exception e) {}
    }
    public static native void picPngData(int idx, byte[] out, int out_Len);
    public static native void galleryCancel();



    /**
     * Shown on the UI thread, so it can be called from any thread once mAct is set.
     */
    public static void doToastMessage(final String strMsg) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mAct, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The three flags go straight to the ad wrapper; doMiddleAdOff passes the same flags as this
     * method, so leaving the middle ad returns to this state.
     */
    public static void doBannerAdOn() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.admobsView(true, false, false);
        } catch (Exception e) {}
    }

    public static void doMiddleAdOn() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.admobsView(false, true, false);
        } catch (Exception e) {}
    }

    public static void doMiddleAdOff() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.admobsView(true, false, false);
        } catch (Exception e) {}
    }

    public static void doAllAdOff() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.admobsView(false, false, false);
        } catch (Exception e) {}
    }

    /**
     * Each ad call is skipped after MSG_EXIT, which sets mAdmob to null.
     */
    public static void doFullAdOn() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.fullOnlyView();
        } catch (Exception e) {}
    }

    public static void doRewardAdOn() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.showRewardAd();
        } catch (Exception e) {}
    }

    /**
     * Assigned in onCreate and left null when the service lookup fails, which turns doVibrator
     * into a no-op.
     */
    public Vibrator mVibrator = null;
    public static void doVibrator()
    {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAct.mVibrator != null)
                        mAct.mVibrator.vibrate(150);
                } catch (Exception e) {}
            }
        });
    }

    /**
     * The flag makes initialization run once per activity. onCreate resets it, and the ad units
     * are created only in the completion callback, after MobileAds is ready.
     */
    public void init_admob() {
        if (bAdmobLoadOn)   return;
        bAdmobLoadOn = true;

        // Logs each mediation adapter's status, then builds the banner, middle and full-screen ads
        // using the unit IDs from the fields above.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // 애드몹에서 받아온 슬롯을 붙여넣기하거나 전면광고 슬롯을 넣습니다.
                mAdmob.createBannerAd(AdSize.BANNER, Gravity.CENTER_HORIZONTAL |
                                Gravity.TOP, AD_BANNER_ID, LIMIT_ADSIZE, 1280);
                mAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER_HORIZONTAL |
                        Gravity.TOP, AD_MIDDLE_ID, null);
                mAdmob.createFullAd(AD_INTER_ID);
            }
        });
    }

    /////////////////////////
    // UMP
    // 옵션메뉴에서 개인정보 메뉴를 연결할 때만 쓰시면 됩니다.
    public static void ump_showPrivacyOptions() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.showPrivacyOptions();
        } catch (Exception e) {}
    }

    /////////////////////////
    // UMP
    // 메인에서 onCreate 가 되었을 때 consentRequest 을 재차 호출해서 광고가 표시되지 않으면
    // 얼른 UMP 을 받아와야 함
    public static void ump_consentRequest() {
        try {
            if (mAct.mAdmob != null)
                mAct.mAdmob.consentRequest();
        } catch (Exception e) {}
    }

    /////////////////////////
    // UMP
    // Whether the consent process has finished
    public static boolean ump_getConsentProcessEnd() {
        // Returns false when the ad wrapper is gone or the call throws, so callers cannot tell
        // that apart from unfinished consent.
        boolean ret = false;
        try {
            if (mAct.mAdmob != null)
                ret = mAct.mAdmob.getConsentProcessEnd();
        } catch (Exception e) {}
        return ret;
    }

    /////////////////////////
    // UMP
    // Returns the consent result
    public static boolean ump_getConsentOn() {
        boolean ret = false;
        try {
            if (mAct.mAdmob != null)
                ret = mAct.mAdmob.getConsentOn();
        } catch (Exception e) {}
        return ret;
    }



    /**
     * Engine callbacks implemented in the native library; setGooPlayMessage is called by
     * onConnected and onDisconnected, and setCountryLangVername by onCreate.
     */
    public static native void setSavedData(int tgold, int titem, byte treview);
    public static native void setCountryLangVername(byte[] country, byte[] lang, byte[] version);
    public static native void setRewardAdGold(int gold);
    public static native void setRewardAdLoaded();
    public static native void setGooPlayMessage(byte[] value);



    /**
     * Custom Handler
     * avoiding Memory Leak Warning
     */
    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so pending messages do not keep it alive. The cases below act
         * through the static mAct, and the weak reference only decides whether a message is
         * handled at all.
         */
        private final WeakReference<NumberColorActivity> mActivity;

        public MyHandler(NumberColorActivity activity) {
            mActivity = new WeakReference<NumberColorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages fall through to the default handling
            // and none of the cases run.
            NumberColorActivity activity = mActivity.get();

            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            // handle message
            try {
                switch (msg.what) {
                    // Each case runs on the main thread, and any exception thrown by a case is
                    // swallowed by the catch below.
                    case MSG_LOGIN: { mAct.signIn(); break; }
                    case MSG_LOGOUT: { mAct.signOut(); break; }
                    case MSG_LEADERBOARD: { mAct.showLeaderboard(); break; }
                    case MSG_ACHIEVEMENT: { mAct.showAchievement(); break; }
                    case MSG_GOLDITEM_CHANGE:
                    case MSG_PIC_DONE:
                        // Both codes share one handler, and msg.what lets ach_leader_saved_proc
                        // stop early for gold or item changes.
                        mAct.ach_leader_saved_proc(msg.getData(), msg.what); break;
                    case MSG_GALLERY: {
                        Bundle data = msg.getData();
                        // The slot index is stored before the permission checks, so it is still
                        // set when onRequestPermissionsResult or onActivityResult runs later.
                        mAct.mIdx = data.getInt("idx");

                        // Android 13 and later need READ_MEDIA_IMAGES, Android 6 to 12 need
                        // READ_EXTERNAL_STORAGE, and older versions skip the check and open the
                        // picker at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {    // Android 13 and above
                            if (mAct.mStrLang.equals("ko")) {
                                if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_MEDIA_IMAGES)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // For Korean users a rationale dialog appears before the
                                    // system prompt; confirming sends the request, and cancelling
                                    // notifies the engine.
                                    new AlertDialog.Builder(mAct)
                                            .setTitle("필수적 접근 권한")
                                            .setMessage("게임을 실행하는데 필요한 파일을 단말기에 저장하기 위해 이 권한이 필요합니다."
                                                    + "[기기 사진, 미디어, 파일 엑세스] 권한에 저장소를 사용할 수 있는 권한이포함되어 있으며, "
                                                    + "해당 권한이 없을 때 게임 이용에 필요한 정보를읽기/쓰기가 불가능하여 권한이 필요합니다."
                                                    + "[숫자로 색칠하기의 왕]은 위에서 언급한 기능을 위해서만 이 권한을 사용합니다.")
                                            .setCancelable(true)
                                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ActivityCompat.requestPermissions(mAct, new String[]{ Manifest.permission.READ_MEDIA_IMAGES }, REQUEST_GALLERY);
                                                }
                                            })
                                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    galleryCancel();
                                                }
                                            })
                                            .show();
                                    // Returning here skips super.handleMessage; the picker opens
                                    // later from onRequestPermissionsResult once the permission is
                                    // granted.
                                    return;
                                }
                            }
                            else {
                                if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_MEDIA_IMAGES)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mAct, new String[]{ Manifest.permission.READ_MEDIA_IMAGES }, REQUEST_GALLERY);
                                    return;
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {    // Android 6.0 and above
                            if (mAct.mStrLang.equals("ko")) {
                                if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    new AlertDialog.Builder(mAct)
                                            .setTitle("필수적 접근 권한")
                                            .setMessage("게임을 실행하는데 필요한 파일을 단말기에 저장하기 위해 이 권한이 필요합니다."
                                                    + "[기기 사진, 미디어, 파일 엑세스] 권한에 저장소를 사용할 수 있는 권한이포함되어 있으며, "
                                                    + "해당 권한이 없을 때 게임 이용에 필요한 정보를읽기/쓰기가 불가능하여 권한이 필요합니다."
                                                    + "[숫자로 색칠하기의 왕]은 위에서 언급한 기능을 위해서만 이 권한을 사용합니다.")
                                            .setCancelable(true)
                                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ActivityCompat.requestPermissions(mAct, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_GALLERY);
                                                }
                                            })
                                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    galleryCancel();
                                                }
                                            })
                                            .show();
                                    return;
                                }
                            }
                            else {
                                if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mAct, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_GALLERY);
                                    return;
                                }
                            }
                        }

                        // Reached only when the permission is already held or not needed; the
                        // result comes back under RC_GALLERY.
                        Intent intent = new Intent(mAct, GalleryPicView.class);
                        mAct.startActivityForResult(intent, RC_GALLERY);
                        break;
                    }
                    case MSG_CHARGE: {
                        // arg1 is the ITEM_CODE index set by doCharge; the purchase result arrives
                        // through the PurchaseListener registered in onCreate.
                        int key = msg.arg1;
                        PaymentManager.getInstance(mAct).purchase(mAct.ITEM_CODE[key]);
                        break;
                    }
                    case MSG_EXIT: {
                        // Billing is destroyed only if it finished initializing. Setting mAdmob to
                        // null turns every later ad call into a no-op.
                        if(PaymentManager.bInitialized) PaymentManager.getInstance(mAct).destroy();

                        if (mAct.mAdmob != null)    mAct.mAdmob.destroy();
                        mAct.mAdmob = null;

                        break;
                    }
                }
            } catch (Exception e) {}

            // Reached after every case except the MSG_GALLERY paths that return while waiting for
            // a permission.
            super.handleMessage(msg);
        }
    }

    /**
     * Created during construction on the main thread, so it uses the main looper and every posted
     * message runs on the UI thread.
     */
    public MyHandler mHandler = new MyHandler(this);
}
