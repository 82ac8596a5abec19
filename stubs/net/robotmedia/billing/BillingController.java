// Stand-in for the robotmedia in-app billing library's BillingController: no store is reached,
// so every purchase comes back unpaid (the user cancelled), unless a test has called
// payNextPurchase(); then that purchase is reported PURCHASED and restored later.
package net.robotmedia.billing;

import android.content.Context;

import java.util.ArrayList;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingController {
	private static final ArrayList<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
	/**
	 * Static, so items paid in one test are restored in later ones in this JVM; the library
	 * restores from the store.
	 */
	private static final ArrayList<String> purchasedItems = new ArrayList<String>();
	private static boolean nextPurchasePaid;

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		for (AbstractBillingObserver o : new ArrayList<AbstractBillingObserver>(observers))
			o.onBillingChecked(true);
	}

	public static void checkSubscriptionSupported(Context context) {
		for (AbstractBillingObserver o : new ArrayList<AbstractBillingObserver>(observers))
			o.onSubscriptionChecked(true);
	}

	/** For tests only: the next purchase request is paid. */
	public static void payNextPurchase() {
		nextPurchasePaid = true;
	}

	public static void requestPurchase(Context context, String itemId) {
		boolean paid = nextPurchasePaid;
		nextPurchasePaid = false;
		if (paid)
			purchasedItems.add(itemId);
		for (AbstractBillingObserver o : new ArrayList<AbstractBillingObserver>(observers)) {
			o.onRequestPurchaseResponse(itemId, paid ? BillingRequest.ResponseCode.RESULT_OK : BillingRequest.ResponseCode.RESULT_USER_CANCELED);
			if (paid)
				o.onPurchaseStateChanged(itemId, Transaction.PurchaseState.PURCHASED);
		}
	}

	public static void restoreTransactions(Context context) {
		for (AbstractBillingObserver o : new ArrayList<AbstractBillingObserver>(observers)) {
			for (String itemId : purchasedItems)
				o.onPurchaseStateChanged(itemId, Transaction.PurchaseState.PURCHASED);
			o.onTransactionsRestored();
		}
	}
}
