package mo.offers.lib.core.managers;

import a.a.s;
import a.e.a.a_2;
import a.e.a.b_2;
import a.e.b.d;
import a.e.b.f;
import a.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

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
	private static String[] BASE_URL = new String[]{"http://primary.example", "http://secondary.example", "http://tertiary.example"};
	private static String HOST_URL = "";
	private static int tryOuts = 2;
	HttpResponse appsResponse;

	public static final class Companion {

		private Companion() {
		}

		public Companion(d marker) {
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
			f.b(baseUrls, "<set-?>");
			BASE_URL = baseUrls;
		}

		public final void setHOST_URL(String hostUrl) {
			f.b(hostUrl, "<set-?>");
			HOST_URL = hostUrl;
		}

		public final void setTryOuts(int count) {
			tryOuts = count;
		}
	}

	final HttpResponse buildRequest(String baseUrl, String path, Map<String, String> params) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response;
		String key;
		try {
			HttpPost httpPost = new HttpPost(baseUrl + path);
			List nameValuePairs = new ArrayList();
			Iterator iterator = params.keySet().iterator();

			while(iterator.hasNext()) {
				key = (String)iterator.next();
				nameValuePairs.add(new BasicNameValuePair(key, (String)params.get(key)));
			}

			httpPost.setEntity((HttpEntity)(new UrlEncodedFormEntity(nameValuePairs)));
			response = client.execute((HttpUriRequest)httpPost);
		} catch (Exception ex) {
			response = (HttpResponse)null;
		}

		return response;
	}

	final void reloadFailedApps(String appPackage, b_2<? super List<App>, f_2> onSuccess, a_2<f_2> onFail) {
		if(RequestManager.Companion.getTryOuts() > 0) {
			RequestManager.Companion.setTryOuts(RequestManager.Companion.getTryOuts() - 1);
			this.getApps(appPackage, onSuccess, onFail);
		} else {
			onFail.invoke();
		}

	}

	// Calls onExceededTime if no successful response has arrived after six seconds.
	final void waitForRequest(final a_2<f_2> onExceededTime) {
		a.c.a_2.a(false, false, null, null, 0, (a_2)(new a_2() {
			public Object invoke() {
				this.execute();
				return f_2.a;
			}

			public final void execute() {
				try {
					Thread.sleep(6000L);
				} catch (InterruptedException ex) {
					throw new RuntimeException(ex);
				}
				if(RequestManager.this.appsResponse == null) {
					onExceededTime.invoke();
				} else {
					HttpResponse response = RequestManager.this.appsResponse;
					if(response != null) {
						StatusLine statusLine = response.getStatusLine();
						if(statusLine != null && statusLine.getStatusCode() == 200) {
							return;
						}
					}
					onExceededTime.invoke();
				}
			}
		}), 31, (Object)null);
	}

	public final void applyInstall(final String appPackage, final a_2<f_2> onSuccess, final a_2<f_2> onFail) {
		f.b(appPackage, "appPackage");
		f.b(onSuccess, "onSuccess");
		f.b(onFail, "onFail");
		a.c.a_2.a(false, false, null, null, 0, (a_2)(new a_2() {
			public Object invoke() {
				this.execute();
				return f_2.a;
			}

			public final void execute() {
				try {
					HttpResponse response = RequestManager.this.buildRequest(RequestManager.Companion.getHOST_URL(), "/increaser.php", s.a(new a.b_2[]{new a.b_2("package", appPackage), new a.b_2("installs", String.valueOf(1))}));
					if(response != null) {
						try {
							if(response.getStatusLine().getStatusCode() == 200) {
								if(Boolean.parseBoolean(EntityUtils.toString(response.getEntity()))) {
									onSuccess.invoke();
								} else {
									onFail.invoke();
								}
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
		}), 31, (Object)null);
	}

	public final void getApps(final String appPackage, final b_2<? super List<App>, f_2> onSuccess, final a_2<f_2> onFail) {
		f.b(appPackage, "appPackage");
		f.b(onSuccess, "onSuccess");
		f.b(onFail, "onFail");
		a.c.a_2.a(false, false, null, null, 0, (a_2)(new a_2() {
			public Object invoke() {
				this.execute();
				return f_2.a;
			}

			public final void execute() {
				try {
					RequestManager.this.waitForRequest((a_2)(new a_2() {
						public Object invoke() {
							this.execute();
							return f_2.a;
						}

						public final void execute() {
							RequestManager.this.reloadFailedApps(appPackage, onSuccess, onFail);
						}
					}));
					RequestManager.this.appsResponse = RequestManager.this.buildRequest(RequestManager.Companion.getHOST_URL(), "/app_storage.php", s.a(new a.b_2[]{new a.b_2("package", appPackage)}));
					if(RequestManager.this.appsResponse != null) {
						try {
							HttpResponse response = RequestManager.this.appsResponse;
							if(response != null) {
								StatusLine statusLine = response.getStatusLine();
								if(statusLine != null && statusLine.getStatusCode() == 200) {
									String responseString = EntityUtils.toString((response = RequestManager.this.appsResponse) != null?response.getEntity():(HttpEntity)null);
									onSuccess.invoke(AppConverter.INSTANCE.convert(responseString.toString()));
									return;
								}
							}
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
		}), 31, (Object)null);
	}

	public final void getHost(final b_2<? super a.b_2<String, String>, f_2> onSuccess, final a_2<f_2> onFail) {
		f.b(onSuccess, "onSuccess");
		f.b(onFail, "onFail");
		a.c.a_2.a(false, false, null, null, 0, (a_2)(new a_2() {
			public final void execute() {
				try {
					HttpResponse response = RequestManager.this.buildRequest(RequestManager.Companion.getBASE_URL()[(new Random()).nextInt(RequestManager.Companion.getBASE_URL().length)], "/host.php", s.a());
					if(response != null) {
						try {
							if(response.getStatusLine().getStatusCode() == 200) {
								String responseString = EntityUtils.toString(response.getEntity());
								onSuccess.invoke(AppConverter.INSTANCE.getHosts(responseString.toString()));
								return;
							}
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
				return f_2.a;
			}
		}), 31, (Object)null);
	}
}
