/*
 * Bridges the robotmedia billing library to the game through an Android Handler: an anonymous
 * observer turns each billing callback into a Message whose what is one of the BM_MSG_ codes, so
 * the results are handled on the handler's thread. Init registers that observer and starts the
 * billing and subscription support checks, and DeInit unregisters it. Purchase and
 * RestoreTransactions only start requests; their outcomes arrive later as messages.
 */
package com.IXLELOR.MegaCasinoSlot;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingManager 
{
	/**
	 * Codes placed in Message.what. For the two check codes obj is a Boolean; for the other two it
	 * is a String-keyed Map holding "item_id" plus "state" or "response".
	 */
	public static final int BM_MSG_SUB_CHECKED = 3;
	public static final int BM_MSG_RESPONSE = 2;
	public static final int BM_MSG_STATE_CHANGE = 1;
	public static final int BM_MSG_BILLING_CHECKED = 0;
	private Activity mA;
	private AbstractBillingObserver mBillingObserver;

	public BillingManager(Activity pA, final Handler handler)
	{
		mA = pA;
		mBillingObserver = new AbstractBillingObserver(mA) 
		{
			public void onBillingChecked(boolean supported) {
				handler.sendMessage(handler.obtainMessage(BM_MSG_BILLING_CHECKED, Boolean.valueOf(supported)));
			}

			public void onSubscriptionChecked(boolean supported) {
				handler.sendMessage(handler.obtainMessage(BM_MSG_SUB_CHECKED, Boolean.valueOf(supported)));
			}

			public void onPurchaseStateChanged(String itemId,
											   Transaction.PurchaseState state) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("item_id", itemId);
				map.put("state", state);
				handler.sendMessage(handler.obtainMessage(BM_MSG_STATE_CHANGE, map));
			}

			public void onRequestPurchaseResponse(String itemId,
												  BillingRequest.ResponseCode response) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("item_id", itemId);
				map.put("response", response);
				handler.sendMessage(handler.obtainMessage(BM_MSG_RESPONSE, map));
			}
		};

	}

	public void Init()
	{
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(mA);
		BillingController.checkSubscriptionSupported(mA);
	}
	public void DeInit()
	{
		BillingController.unregisterObserver(mBillingObserver);
	}

	/**
	 * Restore is requested only while the observer reports that transactions are not yet restored,
	 * so the toast does not repeat after that.
	 */
	public void RestoreTransactions() {
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(mA);
			Toast.makeText(mA, "Restoring transactions", Toast.LENGTH_LONG).show();
		}
	}
	public void Purchase(String id) {
		BillingController.requestPurchase(mA, id);
	}
}
