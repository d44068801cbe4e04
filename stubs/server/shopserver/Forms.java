/* The shop server stand-in: reads url-encoded query strings and form posts. */
package shopserver;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class Forms {

	static Map<String, String> parse(String encoded) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (encoded == null || encoded.isEmpty()) {
			return form;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
