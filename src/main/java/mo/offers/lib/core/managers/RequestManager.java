/*
 * Sends URL-encoded form POSTs on new background threads and reports each outcome through the
 * onSuccess or onFail callbacks. getHost asks a randomly chosen BASE_URL entry for a pair of
 * hosts. getApps and applyInstall post to HOST_URL instead, so the caller has to store a host with
 * Companion.setHOST_URL first. getApps races its request against a six-second timer that shares
 * one AtomicBoolean, so only one answer gets through. On a timeout it retries through
 * reloadFailedApps, which spends from the static tryOuts budget shared by every instance.
 */
package mo.offers.lib.core.managers;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import mo.offers.lib.core.utils.AppConverter;
import mo.offers.lib.data.App;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class RequestManager {

	public static final Companion Companion = new Companion(null);
	/**
	 * Candidate servers for getHost, which picks one at random on each call; Companion.setBASE_URL
	 * can replace the whole array.
	 */
	private static String[] BASE_URL = new String[]{"https://primary.example", "https://secondary.example", "https://tertiary.example"};
	/**
	 * Empty until set; getApps and applyInstall build their URL as this value followed by the
	 * path.
	 */
	private static String HOST_URL = "";
	/**
	 * Static, so every instance shares one retry budget. Each timed-out getApps spends one, so
	 * from 2 a first call can make up to three attempts before onFail. Nothing in this file
	 * restores the count.
	 */
	private static int tryOuts = 2;
	/**
	 * Holds the response of the latest getApps request; the worker thread reads the status and
	 * body back from this field.
	 */
	HttpResponse appsResponse;

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final String[] getBASE_URL() {
			return BASE_URL;
		}

		public final String getHOST_URL() {
			return HOST_URL;
		}

		public final int getTryOuts() {
			return tryOuts;
		}

		public final void setBASE_URL(String[] baseUrls) {
			Intrinsics.checkParameterIsNotNull(baseUrls, "<set-?>");
			BASE_URL = baseUrls;
		}

		public final void setHOST_URL(String hostUrl) {
			Intrinsics.checkParameterIsNotNull(hostUrl, "<set-?>");
			HOST_URL = hostUrl;
		}

		public final void setTryOuts(int count) {
			tryOuts = count;
		}
	}

	/**
	 * Builds the POST from baseUrl + path and sends it on a new DefaultHttpClient, blocking the
	 * calling thread until the response arrives.
	 */
	final HttpResponse buildRequest(String baseUrl, String path, Map<String, String> params) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response;
		String key;
		try {
			HttpPost httpPost = new HttpPost(baseUrl + path);
			List nameValuePairs = new ArrayList();
			Iterator iterator = params.keySet().iterator();

			// Each map entry becomes one form field, so the params {package=a, installs=1} are
			// sent as the body package=a&installs=1.
			while(iterator.hasNext()) {
				key = (String)iterator.next();
				nameValuePairs.add(new BasicNameValuePair(key, (String)params.get(key)));
			}

			httpPost.setEntity((HttpEntity)(new UrlEncodedFormEntity(nameValuePairs)));
			response = client.execute((HttpUriRequest)httpPost);
		} catch (Exception ex) {
			// Any failure, such as a bad URL or an I/O error, gives null. Every caller here treats
			// null as a failed request.
			response = (HttpResponse)null;
		}

		return response;
	}

	/**
	 * Only the getApps timer reaches this. It retries while tryOuts is positive and decrements it
	 * first; otherwise it gives up with onFail.
	 */
	final void reloadFailedApps(String appPackage, Function1<? super List<App>, Unit> onSuccess, Function0<Unit> onFail) {
		if(RequestManager.Companion.getTryOuts() > 0) {
			RequestManager.Companion.setTryOuts(RequestManager.Companion.getTryOuts() - 1);
			this.getApps(appPackage, onSuccess, onFail);
		} else {
			onFail.invoke();
		}

	}

	// Runs answer unless the request or its timer has answered already: each request answers once.
	final void answerOnce(AtomicBoolean answered, Function0<Unit> answer) {
		if(answered.compareAndSet(false, true)) {
			answer.invoke();
		}
	}

	// Calls onExceededTime if the request has not answered after six seconds; a later answer is then dropped.
	final void waitForRequest(final AtomicBoolean answered, final Function0<Unit> onExceededTime) {
		// Starts the thread at once as a non-daemon thread with default priority.
		kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, (Function0)(new Function0() {
			public Object invoke() {
				this.execute();
				return Unit.INSTANCE;
			}

			public final void execute() {
				try {
					Thread.sleep(6000L);
				} catch (InterruptedException ex) {
					// If the sleep is interrupted, this thread ends without answering, so the
					// request's own outcome is the only answer.
					throw new RuntimeException(ex);
				}
				// If the request answered within the six seconds, the flag is already set and this
				// does nothing.
				RequestManager.this.answerOnce(answered, onExceededTime);
			}
		}));
	}

	public final void applyInstall(final String appPackage, final Function0<Unit> onSuccess, final Function0<Unit> onFail) {
		Intrinsics.checkParameterIsNotNull(appPackage, "appPackage");
		Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
		Intrinsics.checkParameterIsNotNull(onFail, "onFail");
		kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, (Function0)(new Function0() {
			public Object invoke() {
				this.execute();
				return Unit.INSTANCE;
			}

			public final void execute() {
				try {
					HttpResponse response = RequestManager.this.buildRequest(RequestManager.Companion.getHOST_URL(), "/increaser.php", MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("package", appPackage), new kotlin.Pair("installs", String.valueOf(1))}));
					if(response != null) {
						try {
							if(response.getStatusLine().getStatusCode() == 200) {
								// parseBoolean is true only for "true" in any letter case, so a
								// body of "1" or "ok" still leads to onFail.
								if(Boolean.parseBoolean(EntityUtils.toString(response.getEntity()))) {
									onSuccess.invoke();
								} else {
									onFail.invoke();
								}
							} else {
								onFail.invoke();
							}
						} catch (IOException ioException) {
							onFail.invoke();
						}
					} else {
						onFail.invoke();
					}
				} catch (Exception ex) {
					onFail.invoke();
				}

			}
		}));
	}

	public final void getApps(final String appPackage, final Function1<? super List<App>, Unit> onSuccess, final Function0<Unit> onFail) {
		Intrinsics.checkParameterIsNotNull(appPackage, "appPackage");
		Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
		Intrinsics.checkParameterIsNotNull(onFail, "onFail");
		kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, (Function0)(new Function0() {
			public Object invoke() {
				this.execute();
				return Unit.INSTANCE;
			}

			public final void execute() {
				// A new flag for each attempt, so a retry is not blocked by the earlier attempt's
				// answer.
				AtomicBoolean answered = new AtomicBoolean();
				try {
					// The timer starts before the request is sent, so connect time counts toward
					// the six seconds. If it fires first, the retry starts while this request is
					// still running.
					RequestManager.this.waitForRequest(answered, (Function0)(new Function0() {
						public Object invoke() {
							this.execute();
							return Unit.INSTANCE;
						}

						public final void execute() {
							RequestManager.this.reloadFailedApps(appPackage, onSuccess, onFail);
						}
					}));
					RequestManager.this.appsResponse = RequestManager.this.buildRequest(RequestManager.Companion.getHOST_URL(), "/app_storage.php", MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("package", appPackage)}));
					if(RequestManager.this.appsResponse != null) {
						try {
							HttpResponse response = RequestManager.this.appsResponse;
							if(response != null) {
								StatusLine statusLine = response.getStatusLine();
								if(statusLine != null && statusLine.getStatusCode() == 200) {
									String responseString = EntityUtils.toString((response = RequestManager.this.appsResponse) != null?response.getEntity():(HttpEntity)null);
									// Claims the answer directly. If the timer already fired, the
									// parsed apps are dropped and the retry's result is used
									// instead.
									if(answered.compareAndSet(false, true)) {
										onSuccess.invoke(AppConverter.INSTANCE.convert(responseString.toString()));
									}
									return;
								}
							}
							// Reached when the response has no status line or its status is not
							// 200.
							RequestManager.this.answerOnce(answered, onFail);
						} catch (IOException ioException) {
							RequestManager.this.answerOnce(answered, onFail);
							return;
						}
					} else {
						RequestManager.this.answerOnce(answered, onFail);
						return;
					}
				} catch (Exception ex) {
					RequestManager.this.answerOnce(answered, onFail);
				}

			}
		}));
	}

	public final void getHost(final Function1<? super kotlin.Pair<String, String>, Unit> onSuccess, final Function0<Unit> onFail) {
		Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
		Intrinsics.checkParameterIsNotNull(onFail, "onFail");
		kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, (Function0)(new Function0() {
			public final void execute() {
				try {
					// nextInt(length) gives an index from 0 to length-1, so with three entries it
					// picks index 0, 1 or 2. An empty array makes nextInt throw, and the outer
					// catch turns that into onFail.
					HttpResponse response = RequestManager.this.buildRequest(RequestManager.Companion.getBASE_URL()[(new Random()).nextInt(RequestManager.Companion.getBASE_URL().length)], "/host.php", MapsKt.emptyMap());
					if(response != null) {
						try {
							if(response.getStatusLine().getStatusCode() == 200) {
								String responseString = EntityUtils.toString(response.getEntity());
								// getHosts never throws: a malformed body such as "a" becomes ("",
								// ""), which still goes to onSuccess.
								onSuccess.invoke(AppConverter.INSTANCE.getHosts(responseString.toString()));
								return;
							}
							onFail.invoke();
						} catch (IOException ioException) {
							onFail.invoke();
							return;
						}
					} else {
						onFail.invoke();
						return;
					}
				} catch (Exception ex) {
					onFail.invoke();
				}

			}

			public Object invoke() {
				this.execute();
				return Unit.INSTANCE;
			}
		}));
	}
}
