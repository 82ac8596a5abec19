// Stand-in for the robotmedia in-app billing library's AbstractBillingObserver: the callbacks
// that BillingController sends, and whether transactions were restored.
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {
	/**
	 * Kept per observer here; the library keeps it in preferences.
	 */
	private boolean transactionsRestored_;

	public AbstractBillingObserver(Activity activity) {
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onSubscriptionChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

	public boolean isTransactionsRestored() {
		return transactionsRestored_;
	}

	public void onTransactionsRestored() {
		transactionsRestored_ = true;
	}
}
