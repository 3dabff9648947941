/*
 * Turns the plain-text server replies into objects. convert cuts the text into records on
 * APP_SPLITTER, cuts each record into fields on APP_DATA_SPLITTER, and builds an App from the
 * first five fields, parsing the fourth as an int and passing true for both flags. getHosts reads
 * the first two comma-separated values as a Pair.
 */
package mo.offers.lib.core.utils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
		Intrinsics.checkParameterIsNotNull(data, "data");
		List out = (List) (new ArrayList());
		if(((CharSequence) data).length() != 0) {
			try {
				// Both delimiters are matched as literal text, not as regexes. A trailing
				// APP_SPLITTER leaves an empty final record.
				List t = StringsKt.split((CharSequence) data, new String[]{APP_SPLITTER}, false, 0);
				Iterable indices = CollectionsKt.getIndices((Collection) t);
				Collection splitApps = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10)));
				Iterator iterator = indices.iterator();

				while(iterator.hasNext()) {
					final int it = ((IntIterator) iterator).nextInt();
					splitApps.add(StringsKt.split((CharSequence) t.get(it), new String[]{APP_DATA_SPLITTER}, false, 0));
				}

				// A bad record, with fewer than five fields or a non-numeric fourth field, throws
				// and stops the loop. Apps added before it are kept, so
				// "a+|-|+b+|-|+c+|-|+5+|-|+e||@\|/@||" returns one App and then fails on the empty
				// record.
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

	public final Pair<String, String> getHosts(String hostStr) {
		Intrinsics.checkParameterIsNotNull(hostStr, "hostStr");
		Pair hosts;
		try {
			// "a,b,c" gives ("a", "b"), and any extra values are ignored. "a" alone throws on
			// get(1) and falls back to ("", "").
			hosts = new Pair(StringsKt.split((CharSequence) hostStr, new String[]{HOST_SPLITTER}, false, 0).get(0), StringsKt.split((CharSequence) hostStr, new String[]{HOST_SPLITTER}, false, 0).get(1));
		} catch (Exception ex) {
			hosts = new Pair("", "");
		}

		return hosts;
	}

	private AppConverter() {
	}
}
