package mo.offers.lib.core.utils;

import a.a.g;
import a.a.r;
import a.b_2;
import a.e.b.f;
import a.i.e;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import mo.offers.lib.data.App;

public final class AppConverter {

	public static final AppConverter INSTANCE;
	private static final String APP_DATA_SPLITTER = "+|-|+";
	private static final String APP_SPLITTER = "||@\\|/@||";
	private static final String HOST_SPLITTER = ",";

	static {
		INSTANCE = new AppConverter();
	}

	public final List<App> convert(String data) {
		f.b(data, "data");
		List out = (List) (new ArrayList());
		if(((CharSequence) data).length() != 0) {
			try {
				List t = e.b((CharSequence) data, new String[]{APP_SPLITTER}, false, 0, 6, (Object) null);
				Iterable indices = g.a((Collection) t);
				Collection splitApps = (Collection) (new ArrayList(g.a(indices, 10)));
				Iterator iterator = indices.iterator();

				while(iterator.hasNext()) {
					final int it = ((r) iterator).b();
					splitApps.add(e.b((CharSequence) t.get(it), new String[]{APP_DATA_SPLITTER}, false, 0, 6, (Object) null));
				}

				for(iterator = ((List) splitApps).iterator(); iterator.hasNext(); ) {
					List splitAppData = (List) iterator.next();
					out.add(new App((String) splitAppData.get(0),
							(String) splitAppData.get(1),
							(String) splitAppData.get(2),
							Integer.parseInt((String) splitAppData.get(3)),
							(String) splitAppData.get(4),
							true,
							true));
				}
			} catch (Exception ex) {
				String exceptionMsg = "EXCEPTION: " +  ex.getMessage();
				System.out.println(exceptionMsg);
			}
		}

		return out;
	}

	public final String getHOST_SPLITTER() {
		return HOST_SPLITTER;
	}

	public final b_2<String, String> getHosts(String hostStr) {
		f.b(hostStr, "hostStr");
		b_2 hosts;
		b_2 emptyHosts;
		try {
			hosts = new b_2(e.b((CharSequence) hostStr, new String[]{HOST_SPLITTER}, false, 0, 6, (Object) null).get(0), e.b((CharSequence) hostStr, new String[]{HOST_SPLITTER}, false, 0, 6, (Object) null).get(1));
		} catch (Exception ex) {
			emptyHosts = new b_2("", "");
			hosts = emptyHosts;
		}

		return hosts;
	}

	private AppConverter() {
	}
}
