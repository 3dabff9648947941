/*
 * Android service that polls every four seconds. On each pass it broadcasts an Intent carrying the
 * package name for each app in AppsManager's list that has getShow() and getSendInstalled() true
 * and is installed on the device. The runnable posts itself again after each pass, and the loop
 * stops only when onDestroy removes it.
 */
package mo.offers.lib.core.services;

import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Iterator;

import mo.offers.lib.core.managers.AppsManager;
import mo.offers.lib.core.managers.OffersManager;
import mo.offers.lib.data.App;

public final class AppsChecker extends Service {

	private Runnable runner = this.initRunner();
	private Handler handler = new Handler();

	private final Runnable initRunner() {
		return (Runnable) (new Runnable() {
			public final void run() {
				if(!AppsManager.Companion.getApps().isEmpty()) {
					Iterator iterator = AppsManager.Companion.getApps().iterator();

					while(iterator.hasNext()) {
						App app = (App)iterator.next();
						// Non-short-circuit &, so isAppInstalled queries the package manager for
						// every app, including ones whose flags are false.
						if(app.getShow() & AppsChecker.this.isAppInstalled(app.getAppPackage()) & app.getSendInstalled()) {
							Intent i = new Intent(OffersManager.Companion.getFILTER());
							i.putExtra(OffersManager.Companion.getAPP_PACKAGE(), app.getAppPackage());
							AppsChecker.this.sendBroadcast(i);
						}
					}
				}

				AppsChecker.this.handler.postDelayed(AppsChecker.this.runner, 4000L);
			}
		});
	}

	private final boolean isAppInstalled(String appPackage) {
		boolean installed = false;

		try {
			// getPackageInfo throws when the package is not installed; any exception leaves the
			// result false.
			this.getApplicationContext().getPackageManager().getPackageInfo(appPackage, 0);
			installed = true;
		} catch (Exception ignored) {
			;
		}

		return installed;
	}

	public IBinder onBind(Intent intent) {
		// Binding is not supported: a bind request throws a NullPointerException.
		Intrinsics.throwNpe();
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing the pending run first keeps repeated starts from stacking several polling loops
		// on the handler.
		this.handler.removeCallbacks(this.runner);
		this.handler.postDelayed(this.runner, 4000L);
		return Service.START_STICKY;
	}

	public void onDestroy() {
		this.handler.removeCallbacks(this.runner);
		super.onDestroy();
	}
}
