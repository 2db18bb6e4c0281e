/*
 * Wraps the Google Play Billing client to load product details, track which products are owned and
 * start purchases. setup connects, and on success calculate chains three asynchronous queries:
 * in-app SKU details, subscription SKU details, then owned purchases of both types, each step
 * started from the previous step's callback. Product details and ownership flags live in two
 * static parallel lists shared by every instance and read by the static lookup methods. BERUBAH
 * marks that the id lists changed and the chain must run again. The empty hook methods are where a
 * subclass receives messages and completion events.
 */
package com.velterex.micrometersimulator;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClass
{
    private BillingClient billingClient;
    private Activity mActivity = null;
    
    private List<String> inappid = new ArrayList<String>();
    private List<String> subappid = new ArrayList<String>();
    /**
     * skudetails and pembelian stay index-aligned: every detail added gets a false flag at the
     * same index, and ownership is written into pembelian by that index.
     */
    private static List<SkuDetails> skudetails = new ArrayList<SkuDetails>();
    private static List<Boolean> pembelian = new ArrayList<Boolean>();
    /**
     * True until a full check chain completes; adding an id or calling resetAllCheck sets it
     * again. Being static, it is shared by all instances.
     */
    private static boolean BERUBAH = true;
    
    public BillingClass(Activity mAct)
    {
        mActivity = mAct;
    }
    
    /**
     * Empty here, like onSetupFinished, onSetupFailed and OnCheckPurchaseFinished; a subclass
     * overrides them to show messages or react to events.
     */
    public void requestSnackbar(String s)
    {
        
    }
    
    public void onSetupFinished() {}
    
    public void onSetupFailed() {}
    
    public void setup()
    {
        // With no activity no client is built, and SubCheck then returns before querying, so
        // calculate does nothing.
        if (mActivity==null) return;
        billingClient = BillingClient
            .newBuilder(mActivity)
            .enablePendingPurchases()
            .setListener(new BillingListener())
            .build();

        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == 
                    BillingClient.BillingResponseCode.OK)
                {
                    //check inapp
                    if (BERUBAH)
                        calculate();
                    
                    // Runs as soon as the connection is ready, before the asynchronous queries
                    // started by calculate have answered, so product data may still be empty here;
                    // OnCheckPurchaseFinished marks when it is loaded.
                    onSetupFinished();
                }
                else
                {        
                    requestSnackbar("Billing Response failed!: "+
                                    billingResult.getResponseCode());
                    onSetupFailed();
                }
            }
            
            @Override
            public void onBillingServiceDisconnected()
            {
                // Only reports the disconnection; no reconnect is attempted here, so a new setup
                // call is needed to query again.
                requestSnackbar("Checking billing service disconnection!");
            }
        });
    }
    
    /**
     * Each SubCheck starts its query in its constructor and calls nextTask from the callback, so
     * the anonymous overrides form the chain: INAPP details, then SUBS details, then
     * checkPurchased.
     */
    public void calculate()
    {
        if (BERUBAH)
        {
            new SubCheck(inappid,BillingClient.SkuType.INAPP)
            {
                public void nextTask()
                {
                    //check subs
                    new SubCheck(subappid,BillingClient.SkuType.SUBS)
                    {
                        public void nextTask()
                        {
                            checkPurchased();
                        }
                    };
                }
            };
        }
    }
    
    public void resetAllCheck()
    {
        // Replaces the shared lists rather than clearing them, so the next calculate reloads all
        // details with fresh false flags.
        skudetails = new ArrayList<SkuDetails>();
        pembelian = new ArrayList<Boolean>();
        BERUBAH = true;
    }
    
    /**
     * Only SKUs whose details are already loaded can be bought; an unknown or not yet loaded id
     * does nothing.
     */
    public void Buy(String skuid)
    {
        int k = -1;
        for (int i=0; i<skudetails.size(); i++)
        {
            if (skuid.equals(skudetails.get(i).getSku()))
            {
                k = i;
                break;
            }
        }
        if (k >= 0)
        {
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skudetails.get(k))
                    .build();
            billingClient.launchBillingFlow(mActivity, billingFlowParams);
        }
    }
    
    public class SubCheck
    {
        public void nextTask() {}
 
        public SubCheck(List<String> Skulist, String stype)
        {
            // If setup has not built the client, this returns without calling nextTask, so the
            // rest of the chain never runs.
            if (billingClient == null) return;
            
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(Skulist).setType(stype);
            SkuDetailsResponseListener inapplistener =
            new SkuDetailsResponseListener(){
                public void onSkuDetailsResponse(
                        BillingResult billingResult,
                        List<SkuDetails> skuDetailsList)
                {
                    if (billingResult.getResponseCode() 
                            == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                    {
                        for (SkuDetails skudetail : skuDetailsList)
                        {
                            // Details already in the list are skipped by SKU, so running the chain
                            // again after an id is added appends only new products and keeps
                            // existing ownership flags.
                            boolean ada = false;
                            for (int i=0; i<skudetails.size(); i++)
                            {
                                if (skudetails.get(i).getSku().equals(skudetail.getSku()))
                                {
                                    ada = true;
                                    break;
                                }
                            }
                            if (!ada)
                            {
                                skudetails.add(skudetail);
                                pembelian.add(false);
                            }
                        }
                    }
                    // nextTask runs even when the query fails or returns nothing, so a failed
                    // detail query does not stop the chain.
                    nextTask();
                }
            };
            billingClient.querySkuDetailsAsync(params.build(), inapplistener);
        }
    }
    
    private class BillingListener implements PurchasesUpdatedListener
    {
        /**
         * Called by the client after a purchase flow; only a successful result with a list marks
         * ownership, and other codes just produce a message.
         */
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases)
        {
            if (billingResult.getResponseCode() 
                    == BillingClient.BillingResponseCode.OK
                    && purchases != null)
            {
                for (Purchase purchase : purchases)
                {
                    handlePurchase(purchase);
                }
            }
            else if (billingResult.getResponseCode() == 
                     BillingClient.BillingResponseCode.USER_CANCELED)
            {
                requestSnackbar("User canceled purchase");
            }
            else if (billingResult.getResponseCode() == 
                     BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
                requestSnackbar("Item Owned");
            }
            else
            {
                requestSnackbar("Purchase failed!");
            }
        }
    }
    
    private void checkPurchased()
    {
        checkPurchased(BillingClient.SkuType.INAPP);
    }
    
    private void checkPurchased(final String ptype)
    {
        PurchasesResponseListener purchasesResponseListener = 
            new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult,
                                                 List<Purchase> purchases)
            {
                // Flags are set to true here and in handlePurchase and are never set back to
                // false; only resetAllCheck drops them. For example, a purchase whose SKU matches
                // the detail at index 3 sets pembelian[3] to true.
                for (int i=0; i<purchases.size(); i++)
                {
                    Purchase pur = purchases.get(i);
                    for (int j=0; j<pur.getSkus().size(); j++)
                    {
                        for (int k=0; k<skudetails.size(); k++)
                        {
                            if (pur.getSkus().get(j).equals(skudetails.get(k).getSku()))
                            {
                                pembelian.set(k, true);
                            }
                        }
                    }
                }
                
                // The INAPP pass starts the SUBS pass from its callback; only after the SUBS pass
                // does the check count as finished and BERUBAH turn false.
                if (ptype.equals(BillingClient.SkuType.INAPP))
                    checkPurchased(BillingClient.SkuType.SUBS);
                else
                {
                    BERUBAH = false;
                    OnCheckPurchaseFinished();
                }
            }
        };

        // query for purchases
        billingClient.queryPurchasesAsync(ptype,
                                          purchasesResponseListener);
    }
    
    public void OnCheckPurchaseFinished() {}
    
    private void handlePurchase(Purchase purchase)
    {
        // Pending purchases and other states leave the flags unchanged; only completed purchases
        // mark ownership and get acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            for (int i=0; i<purchase.getSkus().size(); i++)
            {
                for (int j=0; j<skudetails.size(); j++)
                {
                    if (purchase.getSkus().get(i).equals(skudetails.get(j).getSku()))
                    {
                        pembelian.set(j,true);
                        break;
                    }
                }
            }
            
            // Purchases not yet acknowledged are acknowledged here; the thank-you message is sent
            // from the response whatever its result code.
            if (!purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, 
                        new AcknowledgePurchaseResponseListener()
                {
                    @Override
                    public void onAcknowledgePurchaseResponse(
                            BillingResult billingResult)
                    {
                        requestSnackbar("Thank you for purchased Computational Lab app. You need restart this phone to hide all ads.");
                    }
                });
            }
        }
    }
    
    /**
     * Setting BERUBAH makes the next setup or calculate run the full chain, so the new id's
     * details are fetched.
     */
    public void addInnAppId(String a)
    {
        inappid.add(a);
        BERUBAH = true;
    }
    
    public void addSubAppId(String a)
    {
        subappid.add(a);
        BERUBAH = true;
    }
    
    /**
     * Returns false both for unowned products and for ids whose details are not loaded yet, since
     * the flag is found through the detail list index.
     */
    public static boolean isPurchased(String skuid)
    {
        for (int i=0; i<skudetails.size(); i++)
        {
            if (skudetails.get(i).getSku().equals(skuid))
            {
                return pembelian.get(i);
            }
        }
        return false;
    }
    
    /**
     * Like getDescription and getPrice, returns an empty string for an unknown id or until the
     * product's details are loaded.
     */
    public static String getTitle(String skuid)
    {
        for (int i=0; i<skudetails.size(); i++)
        {
            if (skudetails.get(i).getSku().equals(skuid))
            {
                return skudetails.get(i).getTitle();
            }
        }
        return "";
    }
    
    public static String getDescription(String skuid)
    {
        for (int i=0; i<skudetails.size(); i++)
        {
            if (skudetails.get(i).getSku().equals(skuid))
            {
                return skudetails.get(i).getDescription();
            }
        }
        return "";
    }
    
    public static String getPrice(String skuid)
    {
        for (int i=0; i<skudetails.size(); i++)
        {
            if (skudetails.get(i).getSku().equals(skuid))
            {
                return skudetails.get(i).getPrice();
            }
        }
        return "";
    }
    
    /**
     * Builds one string of every loaded detail followed by its ownership flag and hands it to
     * requestSnackbar.
     */
    public void printSKU()
    {
        String pan = "";
        for (int i=0; i<skudetails.size(); i++)
        {
            pan += skudetails.get(i).toString();
            pan += "pembelian:"+pembelian.get(i);
        }
        requestSnackbar(pan);
    }
}
